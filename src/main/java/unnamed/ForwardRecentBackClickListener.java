package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardRecentActivity;

/** The back button of the forward screen: leaves it without choosing anyone. */
public class ForwardRecentBackClickListener implements View.OnClickListener
{
	final ForwardRecentActivity activity;

	public ForwardRecentBackClickListener(ForwardRecentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
