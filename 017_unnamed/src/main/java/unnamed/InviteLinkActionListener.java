/*
 * Handles the two buttons of the invite-link action sheet built by InviteLinkSheetRunnable. Button
 * 0 copies a share text made from the discussion name, the link and its expiry time to the
 * clipboard. Button 1 opens ForwardRecentActivity with the same text. Both read the link and name
 * from the activity through the parent runnable, and both dismiss the sheet afterwards.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.format.DateFormat;
import android.view.View;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.ActionSheet;

class InviteLinkActionListener implements ActionSheet.OnButtonClickListener {
    final InviteLinkSheetRunnable parent;
    InviteLinkActionListener(InviteLinkSheetRunnable runnable) {
        this.parent = runnable;
    }

    @SuppressLint({"NewApi"})
    public void OnClick(View view, int i) {
        // Only button indexes 0 and 1 are handled; any other index leaves the switch with no
        // action.
        switch (i) {
            case 0:
                // The counter goes up on every press, whether or not the copy succeeds.
                ChatOptionActivity.sCopyBtnCount = ChatOptionActivity.sCopyBtnCount + 1;
                // Copying needs a non-empty link and a positive expireTime; otherwise a failure
                // toast is shown and the clipboard is left untouched.
                if (parent.host.activity.inviteLink == null || parent.host.activity.inviteLink.length() <= 0 || parent.expireTime <= 0) {
                    QQToast.makeText(parent.host.activity, 2, "复制讨论组链接失败", 0).show(parent.host.activity.getTitleBarHeight());
                } else {
                    // expireTime * 1000 gives the milliseconds DateFormat.format expects, and kk
                    // prints the hour as 1 to 24.
                    String str = "点击链接加入讨论组\"" + parent.host.activity.discussionName + "\":\n" + parent.host.activity.inviteLink + "\n该链接将于" + DateFormat.format("yyyy-MM-dd kk:mm", parent.expireTime * 1000) + "失效";
                    // Below API 11 only android.text.ClipboardManager exists; from 11 on, the
                    // content ClipboardManager takes a labelled ClipData clip instead.
                    if (Build.VERSION.SDK_INT < 11) {
                        ((ClipboardManager) parent.host.activity.getSystemService("clipboard")).setText(str);
                    } else {
                        ((android.content.ClipboardManager) parent.host.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("discussion_url", str));
                    }
                    QQToast.makeText(parent.host.activity, 2, "已复制讨论组链接", 0).show(parent.host.activity.getTitleBarHeight());
                }
                // The sheet is dismissed on both the failure and the success path.
                parent.host.activity.actionSheet.dismiss();
                break;
            case 1:
                ChatOptionActivity.sForwardBtnCount = ChatOptionActivity.sForwardBtnCount + 1;
                // Forwarding checks only the link, so a non-positive expireTime still goes into
                // the text.
                if (parent.host.activity.inviteLink != null && parent.host.activity.inviteLink.length() > 0) {
                    String str = "点击链接加入讨论组\"" + parent.host.activity.discussionName + "\":\n" + parent.host.activity.inviteLink + "\n该链接将于" + DateFormat.format("yyyy-MM-dd kk:mm", parent.expireTime * 1000) + "失效";
                    Intent intent = new Intent(parent.host.activity, ForwardRecentActivity.class);
                    intent.putExtra("forward_type", -1);
                    intent.putExtra("forward_text", str);
                    // Request code 8 lets the activity tell this forward apart when the result
                    // comes back.
                    parent.host.activity.startActivityForResult(intent, 8);
                }
                parent.host.activity.actionSheet.dismiss();
                break;
        }
    }
}
