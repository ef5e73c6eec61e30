package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

/** A tap on the filter popup outside its rows closes it. */
public class PopupDismissClickListener implements View.OnClickListener
{
	final NearPeopleActivity activity;

	public PopupDismissClickListener(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.dismissMenu();
	}
}
