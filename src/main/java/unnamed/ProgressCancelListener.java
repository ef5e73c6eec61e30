package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.MayKnowManActivity;

/** Backing out of MayKnowManActivity's progress dialog before anything came closes the screen. */
public class ProgressCancelListener implements DialogInterface.OnCancelListener
{
	private final MayKnowManActivity activity;

	public ProgressCancelListener(MayKnowManActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (activity.visitors.isEmpty()) {
			activity.finish();
		}
	}
}
