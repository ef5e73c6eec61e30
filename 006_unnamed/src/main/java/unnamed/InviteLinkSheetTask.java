/*
 * Builds and shows the invite-link action sheet: a new ActionSheet is stored in
 * activity.actionSheet, given two buttons and a cancel button wired to InviteLinkActionListener,
 * and gets the inflated share panel, filled with the link and its expiry, as its custom title.
 */
package unnamed;

import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.widget.ActionSheet;

class InviteLinkSheetTask implements Runnable {
	final DiscussionOptionObserver owner;
	final long expireTime;
	final LinearLayout layout;

	InviteLinkSheetTask(DiscussionOptionObserver owner, long expireTime, LinearLayout sharePanel) {
		this.owner = owner;
		this.expireTime = expireTime;
		this.layout = sharePanel;
	}

	public void run() {
		owner.activity.actionSheet = ActionSheet.create(owner.activity);
		owner.activity.actionSheet.addButton("复制链接");
		owner.activity.actionSheet.addButton("发送到联系人");
		owner.activity.actionSheet.addCancelButton("取消");
		owner.activity.actionSheet
				.setOnButtonClickListener(new InviteLinkActionListener(this));

		if (owner.activity.actionSheet != null) {

			TextView textView1 = (TextView) layout
					.findViewById(R.id.invite_link_label);
			textView1.setText("讨论组邀请链接：" + owner.activity.inviteLink);

			TextView textView2 = (TextView) layout
					.findViewById(R.id.invite_expire_time);
			textView2.setText("该链接将于 "
					+ DateFormat.format("yyyy-MM-dd kk:mm", expireTime * 1000)
					+ " 失效");

			owner.activity.actionSheet.setCustomTitleView(layout, null);
		}
		// Any exception from show() is swallowed, so the sheet simply does not appear.
		try {
			owner.activity.actionSheet.show();
		} catch (Exception e2) {
		}
	}
}
