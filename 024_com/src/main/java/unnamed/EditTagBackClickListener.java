package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EditTagActivity;

/** The back button of EditTagActivity's title bar: the same as the back key (asks when tags changed). */
public class EditTagBackClickListener implements View.OnClickListener
{
	final EditTagActivity activity;

	public EditTagBackClickListener(EditTagActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.onBackPressed();
	}
}
