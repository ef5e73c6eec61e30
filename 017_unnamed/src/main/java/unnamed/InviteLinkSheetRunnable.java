/*
 * Builds and shows the discussion invite-link action sheet: a copy button, a send-to-contact
 * button and a cancel button, with InviteLinkActionListener handling the clicks. The header
 * layout's two text views are filled with the link and its expiry time before the header is
 * attached.
 */
package unnamed;

import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.widget.ActionSheet;

class InviteLinkSheetRunnable implements Runnable {
    final DiscussionChangeObserver host;
    final long expireTime;
    final LinearLayout layout;
    InviteLinkSheetRunnable(DiscussionChangeObserver observer, long j, LinearLayout linearLayout) {
        this.host = observer;
        this.expireTime = j;
        this.layout = linearLayout;
    }

    public void run() {
        // The sheet is stored on the activity so the listener can dismiss it later, and it
        // replaces any earlier sheet.
        host.activity.actionSheet = ActionSheet.create(host.activity);
        host.activity.actionSheet.addButton("复制链接");
        host.activity.actionSheet.addButton("发送到联系人");
        host.activity.actionSheet.addCancelButton("取消");
        // The listener gets this runnable so it can read expireTime and reach the activity.
        host.activity.actionSheet.setOnButtonClickListener(new InviteLinkActionListener(this));
        if (host.activity.actionSheet != null) {
            ((TextView) this.layout.findViewById(2131297076)).setText(new StringBuilder("讨论组邀请链接：").append(host.activity.inviteLink).toString());
            // expireTime is in seconds
            ((TextView) this.layout.findViewById(2131297077)).setText("该链接将于 " + DateFormat.format("yyyy-MM-dd kk:mm", this.expireTime * 1000) + " 失效");
            // The header text is set before setHeaderView so the sheet opens with the current link
            // and expiry.
            host.activity.actionSheet.setHeaderView(this.layout, null);
        }
        host.activity.actionSheet.show();
    }
}
