/*
 * Toggles a tag in the chosen set when the user picks it from the list. Any active search is
 * cleared first so the full list is shown again. A chosen tag is then removed or a new one added.
 * At the 8-tag cap, a toast is shown instead and a task is posted for 2800 ms, with a flag keeping
 * repeated picks from toasting again.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.nearby.interestTag.ChooseInterestTagActivity;
import com.tencent.mobileqq.nearby.interestTag.ChooseInterestTagActivity$14$1;
import com.tencent.mobileqq.nearby.interestTag.InterestTagInfo;

public class InterestTagSelectListener implements TagSelectCallback {


    public final ChooseInterestTagActivity activity;
    public InterestTagSelectListener(ChooseInterestTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(InterestTagInfo info) {
        ChooseInterestTagActivity.setEditState(activity, 0);
        SoftInputUtils.hideSoftInput(ChooseInterestTagActivity.getSearchEdit(activity));
        // Clearing the search box also fires the search watcher's text callbacks, which reset the
        // edit and sort state once more.
        if (!TextUtils.isEmpty(ChooseInterestTagActivity.getKeyword(activity))) {
            ChooseInterestTagActivity.getTagAdapter(activity).updateData(ChooseInterestTagActivity.getAllTags(activity), true);
            ChooseInterestTagActivity.updateTagState(activity, false, ChooseInterestTagActivity.getSortType(activity) != -1);
            ChooseInterestTagActivity.getSearchEdit(activity).setText("");
            ChooseInterestTagActivity.searchTag(activity, "");
        }
        // The selected check comes before the cap, so removing a tag always works even when 8 are
        // chosen.
        if (ChooseInterestTagActivity.isTagSelected(activity, info)) {
            ChooseInterestTagActivity.getChoosedTags(activity).remove(info);
            ChooseInterestTagActivity.removeTagView(activity, info);
        } else if (ChooseInterestTagActivity.getChoosedTags(activity).size() >= 8) {
            if (!ChooseInterestTagActivity.isTagLimitShown(activity)) {
                ChooseInterestTagActivity.showToast(activity, "最多只能添加8个标签哦");
                ChooseInterestTagActivity.setLimitShown(activity, true);
                ChooseInterestTagActivity.getHandler(activity).postDelayed(new ChooseInterestTagActivity$14$1(this), 2800);
            }
        } else {
            ChooseInterestTagActivity.getChoosedTags(activity).add(info);
            ChooseInterestTagActivity.addTagView(activity, info);
        }
    }

    @Override
    public boolean isTagSelected(InterestTagInfo info) {
        return ChooseInterestTagActivity.isTagSelected(activity, info);
    }
}
