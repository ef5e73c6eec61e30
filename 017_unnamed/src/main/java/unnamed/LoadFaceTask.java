/*
 * Runs on FriendListChangeObserver's executor. It fetches the face drawable for one uin, then uses
 * runOnUiThread with SetFaceTask so the row at the saved index is updated on the UI thread.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.AccountManageActivity;

class LoadFaceTask implements Runnable {
	final FriendListChangeObserver owner;
	final String uin;
	final int index;

	LoadFaceTask(FriendListChangeObserver owner, String uin, int index) {
		this.owner = owner;
		this.uin = uin;
		this.index = index;
	}

	public void run() {
		Drawable drawable = AccountManageActivity._access$2500(owner.activity).getFaceDrawable(0, uin,
						false, true);
		owner.activity.runOnUiThread(new SetFaceTask(this,
						drawable));
	}

}
