package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AddContactActivity;
import com.tencent.mobileqq.activity.phone.BindNumberActivity;

/**
 * The mobile number row of AddContactActivity: opens the phone number binding, through which friends are found by their numbers.
 */
public class FirstOptionClickListener implements View.OnClickListener
{
	final AddContactActivity activity;

	public FirstOptionClickListener(AddContactActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, BindNumberActivity.class));
	}
}
