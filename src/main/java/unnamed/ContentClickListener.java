package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

/** The header buttons of the people-nearby list (troops, coupons, visitors) go to the screen's onClick. */
public class ContentClickListener implements View.OnClickListener
{
	final NearPeopleActivity activity;

	public ContentClickListener(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.onClick(view);
	}
}
