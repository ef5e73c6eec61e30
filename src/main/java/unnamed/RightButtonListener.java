package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.GroupManagerActivity;

/** The title bar's right button of GroupManagerActivity (done): closes the screen. */
public class RightButtonListener implements View.OnClickListener
{
	final GroupManagerActivity activity;

	public RightButtonListener(GroupManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
