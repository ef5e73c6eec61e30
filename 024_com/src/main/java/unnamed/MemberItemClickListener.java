/*
 * On an item click, passes the clicked row view to the activity's onMemberClick and then dismisses
 * the dialog. The handler runs while the dialog is still showing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.widget.AdapterView;

public class MemberItemClickListener implements ItemClickListener {
    final DiscussionMemberActivity activity;
    final Dialog dialog;

    public MemberItemClickListener(DiscussionMemberActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onMemberClick(view);
        dialog.dismiss();
    }
}
