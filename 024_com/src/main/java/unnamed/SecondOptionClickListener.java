package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AddContactActivity;
import com.tencent.mobileqq.activity.phone.PhoneFrameActivity;

/**
 * The local contacts row of AddContactActivity: opens the phone contacts list.
 */
public class SecondOptionClickListener implements View.OnClickListener
{
	final AddContactActivity activity;

	public SecondOptionClickListener(AddContactActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, PhoneFrameActivity.class));
	}
}
