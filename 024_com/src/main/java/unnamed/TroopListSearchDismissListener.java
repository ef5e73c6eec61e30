package unnamed;

import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.contact.TroopListActivity;

/**
 * TroopListActivity's search dialog closed: the next search makes a new one, and the content
 * slides back down by offset.
 */
public class TroopListSearchDismissListener implements DialogInterface.OnDismissListener
{
	final TroopListActivity activity;
	final int offset;
	final TranslateAnimation animation;

	public TroopListSearchDismissListener(TroopListActivity activity, int offset, TranslateAnimation animation)
	{
		this.activity = activity;
		this.offset = offset;
		this.animation = animation;
	}

	public void onDismiss(DialogInterface dialog)
	{
		this.activity.shareDialog = null;
		this.activity.contentLayout.startAnimation(this.animation);
	}
}
