/*
 * Confirm handler for the dialog that onDiscussionExtraResult raises for codes 10001 and 10002. It
 * deletes the recent-conversation entry found for memberUin with type 3000. It then returns result
 * -1 with isNeedFinish set and closes the options screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.proxy.RecentUserProxy;
import com.tencent.mobileqq.model.FriendManager;

class RemoveMemberClickListener implements
		DialogInterface.OnClickListener {
	final DiscussionOptionObserver owner;
	/**
	 * Holds the uin that onDiscussionExtraResult matched against activity.targetUin, not a member's uin.
	 */
	final String memberUin;

	RemoveMemberClickListener(DiscussionOptionObserver owner,
			String memberUin) {
		this.owner = owner;
		this.memberUin = memberUin;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		FriendManager localFriendManager = (FriendManager) owner.activity.app.getManager("FRIEND_MANAGER");
		localFriendManager.findFriend(memberUin);
		RecentUserProxy recentUserProxy = owner.activity.app.getProxyManager().getRecentUserProxy();
		// The lookup gets the uin together with type 3000, and whatever it returns goes straight
		// to deleteRecentUser.
		recentUserProxy.deleteRecentUser(recentUserProxy.findRecentUser(memberUin, 3000));
		Intent localIntent = new Intent();
		localIntent.putExtra("isNeedFinish", true);
		owner.activity.setResult(-1, localIntent);
		owner.activity.finish();
	}
}
