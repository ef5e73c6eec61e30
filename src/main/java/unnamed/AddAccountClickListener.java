package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.SubAccountBindActivity;
import com.tencent.mobileqq.activity.SubLoginActivity;

/**
 * The "add account" row of SubAccountBindActivity: opens the sub-account sign-in screen, where an
 * account that is not saved here is entered and bound.
 */
public class AddAccountClickListener implements View.OnClickListener
{
	final SubAccountBindActivity activity;

	public AddAccountClickListener(SubAccountBindActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, SubLoginActivity.class));
	}
}
