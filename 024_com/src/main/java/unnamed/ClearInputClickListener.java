/*
 * Empties the activity's searchInput on click; setText("") reaches any TextWatcher on that field
 * like any other edit.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class ClearInputClickListener implements View.OnClickListener {
    final DiscussionMemberActivity activity;

    public ClearInputClickListener(DiscussionMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.setText("");

    }
}
