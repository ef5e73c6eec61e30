package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.photo.PhotoListFlowActivity;

/** The user did not send the video over the mobile network: the dialog closes, the strip stays. */
public class ShortVideoCancelListener implements DialogInterface.OnClickListener
{
	final PhotoListFlowActivity activity;

	public ShortVideoCancelListener(PhotoListFlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
