/*
 * Supplies the avatar drawable of one account row, looked up by the account's uin through the
 * activity's app runtime.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.SubAccountBindActivity;
import com.tencent.mobileqq.util.ImageCreator;
import com.tencent.qphone.base.remote.SimpleAccount;

/** Makes the avatar of an account row of SubAccountBindActivity when ImageWorker needs it. */
public class AvatarImageListener implements ImageCreator
{
	final SubAccountBindActivity activity;
	final SimpleAccount account;

	public AvatarImageListener(SubAccountBindActivity activity, SimpleAccount account)
	{
		this.activity = activity;
		this.account = account;
	}

	@Override
	public Drawable createImage()
	{
		// Returns null while the activity has no app runtime, so the caller must allow for a
		// missing image.
		return this.activity.app == null ? null : this.activity.app.getFaceDrawable(this.account.getUin());
	}
}
