/*
 * Routes clicks on the interest-tag chooser's buttons to the matching action. The confirm view
 * re-requests tags for the current keyword. The left view returns the chosen tags as the activity
 * result. The right view submits them as a single tag set, and the clear button reloads the
 * unfiltered list. All state lives in the activity and is reached through its static accessors, so
 * the listener holds only the activity reference.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.nearby.interestTag.ChooseInterestTagActivity;

import java.util.ArrayList;
import java.util.Collections;

public class ChooseInterestTagClickListener implements View.OnClickListener {
    final ChooseInterestTagActivity activity;

    public ChooseInterestTagClickListener(ChooseInterestTagActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Views are matched by reference, so each branch fires only for the exact view instance
        // the activity exposes.
        if (v == ChooseInterestTagActivity.getConfirmView(activity)) {
            // An empty keyword sends the sort type as the third argument, and a non-empty one
            // sends the search extra; both pass the same trailing arguments 30, 0, 0.
            if (TextUtils.isEmpty(ChooseInterestTagActivity.getKeyword(activity))) {
                ChooseInterestTagActivity.getTagPresenter(activity).requestTags(ChooseInterestTagActivity.getKeyword(activity), ChooseInterestTagActivity.getTagType(activity), ChooseInterestTagActivity.getSortType(activity), 30, 0, 0);
            } else {
                ChooseInterestTagActivity.getTagPresenter(activity).requestTags(ChooseInterestTagActivity.getKeyword(activity), ChooseInterestTagActivity.getTagType(activity), ChooseInterestTagActivity.getSearchExtra(activity), 30, 0, 0);
            }
            ChooseInterestTagActivity.updateTagState(activity, true, true);
        } else if (v == activity.leftView) {
            SoftInputUtils.hideSoftInput(ChooseInterestTagActivity.getSearchEdit(activity));
            // In select mode the back button leaves with no result; the chosen tags are returned
            // only outside select mode.
            if (ChooseInterestTagActivity.isSelectMode(activity)) {
                activity.finish();
                return;
            }
            Intent intent = activity.getIntent();
            if (intent == null) {
                intent = new Intent();
            }
            // The chosen list is reversed in place before it goes into the intent, so the
            // activity's own list stays reversed afterwards.
            Collections.reverse(ChooseInterestTagActivity.getChoosedTags(activity));
            intent.putParcelableArrayListExtra("choosed_interest_tags", ChooseInterestTagActivity.getChoosedTags(activity));
            intent.putExtra("interest_tag_type", ChooseInterestTagActivity.getTagType(activity));
            // -1 is Activity.RESULT_OK, so the caller receives the reversed tags together with the
            // tag type.
            activity.setResult(-1, intent);
            activity.finish();
        } else if (v == activity.rightViewText) {
            SoftInputUtils.hideSoftInput(ChooseInterestTagActivity.getSearchEdit(activity));
            if (ChooseInterestTagActivity.isSelectMode(activity)) {
                // Submitting needs at least one chosen tag; with an empty list only a toast is
                // shown and nothing is sent.
                if (ChooseInterestTagActivity.getChoosedTags(activity).isEmpty()) {
                    ChooseInterestTagActivity.showToast(activity, LocalizedText.get(2131702177));
                    return;
                }
                ChooseInterestTagActivity.showStatus(activity, 0, LocalizedText.get(2131702171), 0);
                // As on the back path, the list is reversed in place before being copied into the
                // tag set.
                Collections.reverse(ChooseInterestTagActivity.getChoosedTags(activity));
                InterestTagSet tagSet = new InterestTagSet(ChooseInterestTagActivity.getTagType(activity));
                tagSet.tags.addAll(ChooseInterestTagActivity.getChoosedTags(activity));
                // The list holds one set because only the current tag type is submitted.
                ArrayList<InterestTagSet> tagSetList = new ArrayList<>(1);
                tagSetList.add(tagSet);
                ChooseInterestTagActivity.getTagPresenter(activity).submitTags(tagSetList, 0, 1);
            }
        } else if (v == ChooseInterestTagActivity.getClearButton(activity)) {
            ChooseInterestTagActivity.getClearButton(activity).setText(LocalizedText.get(2131702194));
            // Reloads with an empty keyword. The last argument is 1 in select mode and 0
            // otherwise, whereas the confirm path always passes 0.
            ChooseInterestTagActivity.getTagPresenter(activity).requestTags("", ChooseInterestTagActivity.getTagType(activity), ChooseInterestTagActivity.getSortType(activity), 30, 0, ChooseInterestTagActivity.isSelectMode(activity) ? 1 : 0);
        }
    }
}
