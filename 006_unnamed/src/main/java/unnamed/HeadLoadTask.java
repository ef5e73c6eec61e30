/*
 * Runs on the observer's executor. It fetches the uin's face drawable from the activity's face
 * decoder, then passes it to HeadSetTask on the UI thread, where views may be touched.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.AccountManageActivity;

class HeadLoadTask implements Runnable
{
	final FriendInfoObserver2 owner;
	final String uin;
	final int position;

	HeadLoadTask(FriendInfoObserver2 owner, String uin, int position)
	{
		this.owner = owner;
		this.uin = uin;
		this.position = position;
	}

	public void run()
	{
		Drawable headdrawable = AccountManageActivity.getFaceDecoder(this.owner.activity).getFaceDrawable(0, this.uin, false, true);
		this.owner.activity.runOnUiThread(new HeadSetTask(this, headdrawable));
	}
}
