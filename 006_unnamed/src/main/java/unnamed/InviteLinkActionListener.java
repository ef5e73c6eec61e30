/*
 * Handles the invite-link action sheet buttons by building one invite text from the activity's
 * displayName and inviteLink plus the expiry time held by the InviteLinkSheetTask that created it.
 * Index 0 copies that text to the clipboard and index 1 hands it to ForwardRecentActivity; both
 * dismiss the sheet afterwards, and other indices do nothing here.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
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
	final InviteLinkSheetTask owner;

	InviteLinkActionListener(InviteLinkSheetTask owner) {
		this.owner = owner;
	}
	
	@SuppressLint("NewApi")
	public void OnClick(View paramView, int paramInt) {
		switch (paramInt) {
		case 0:
			// The counter increases on every press, even when the copy then fails.
			ChatOptionActivity.sCopyBtnCount++;
			
			// Copying needs a non-empty link and a positive expireTime; expireTime is treated as
			// seconds and multiplied by 1000 because DateFormat.format takes milliseconds.
			if (owner.owner.activity.inviteLink != null && owner.owner.activity.inviteLink.length() > 0
					&& owner.expireTime > 0) {
				String text = "点击链接加入讨论组\""+  owner.owner.activity.displayName + "\":\n"+
				owner.owner.activity.inviteLink +"\n该链接将于" +  
					DateFormat.format("yyyy-MM-dd kk:mm", owner.expireTime * 1000) + "失效";
				
				// Below API 11 only the older text ClipboardManager exists; from API 11 the
				// content ClipboardManager stores a ClipData labelled discussion_url. This version
				// check is why the NewApi lint warning is suppressed.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager ob = (ClipboardManager)owner.owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
					ob.setText(text);
				} else {
					android.content.ClipboardManager clip = (android.content.ClipboardManager)owner.owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setPrimaryClip(ClipData.newPlainText("discussion_url", text));
				}
				QQToast.makeText(owner.owner.activity, 2, "已复制讨论组链接", 0).showWithOffset(owner.owner.activity.getTitleBarHeight()); 
				
			} else {
				QQToast.makeText(owner.owner.activity, 2, "复制讨论组链接失败",  0).showWithOffset(owner.owner.activity.getTitleBarHeight());
			}
				
			owner.owner.activity.actionSheet.dismiss();
			break;
		case 1:
			ChatOptionActivity.sForwardBtnCount++;
			// Unlike copying, forwarding checks only the link, not expireTime; the result comes
			// back under request code 8.
			if(owner.owner.activity.inviteLink != null && owner.owner.activity.inviteLink.length() > 0){
				String text = "点击链接加入讨论组\""+  owner.owner.activity.displayName + "\":\n"+
						owner.owner.activity.inviteLink +"\n该链接将于" +  
							DateFormat.format("yyyy-MM-dd kk:mm", owner.expireTime * 1000) + "失效";
				Intent localIntent = new Intent(owner.owner.activity, ForwardRecentActivity.class);
				 localIntent.putExtra("forward_type", -1);
				 localIntent.putExtra("forward_text", text);
			     owner.owner.activity.startActivityForResult(localIntent,8);
			}
			owner.owner.activity.actionSheet.dismiss();
			break;
		}
	}

}
