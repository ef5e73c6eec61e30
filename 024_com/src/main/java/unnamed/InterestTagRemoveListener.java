/*
 * Removes a tag by id when the popup reports it. It scans the tag container's child views for
 * chips whose tag info has that id. Each match is dropped from the chosen list, the container and
 * the count.
 */
package unnamed;

import com.tencent.mobileqq.nearby.interestTag.ChooseInterestTagActivity;
import com.tencent.mobileqq.nearby.interestTag.InterestTagInfo;

public class InterestTagRemoveListener implements TagRemoveCallback {
    final ChooseInterestTagActivity activity;

    public InterestTagRemoveListener(ChooseInterestTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterestTagRemoved(long tagId) {
        for (int i = 0; i < ChooseInterestTagActivity.getTagContainer(activity).getChildCount(); i++) {
            InterestTagInfo tinfo = (InterestTagInfo) ChooseInterestTagActivity.getTagContainer(activity).getChildAt(i).getTag();
            // Matching uses tagId rather than object identity, so a different info instance with
            // the same id still matches.
            if (tinfo != null && tagId == tinfo.tagId) {
                ChooseInterestTagActivity.getChoosedTags(activity).remove(tinfo);
                ChooseInterestTagActivity.removeTagView(activity, tinfo);
                ChooseInterestTagActivity.updateTagCount(activity, tinfo);
            }
        }
    }
}
