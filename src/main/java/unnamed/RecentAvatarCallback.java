package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.RecentListAdapter;

/** The face of a row of ContactActivity's recent list: the friend's face, or the troop's. */
public class RecentAvatarCallback implements RecentListAdapter.AvatarCallback
{
	final ContactActivity activity;

	public RecentAvatarCallback(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public Drawable getAvatar(String uin, int type)
	{
		if (type == 1)
			return this.activity.app.getTroopFaceDrawable(uin);
		return this.activity.app.getFaceDrawable(0, uin, false);
	}
}
