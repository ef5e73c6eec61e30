package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardRecentActivity;

/** The "share to QZone" row of the forward screen. */
public class ForwardRecentQzoneClickListener implements View.OnClickListener
{
	final ForwardRecentActivity activity;

	public ForwardRecentQzoneClickListener(ForwardRecentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.shareToQzone();
	}
}
