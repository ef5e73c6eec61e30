package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;

/** The head area of ContactActivity's header: opens the account's own profile. */
public class HeadAreaClickListener implements View.OnClickListener
{
	final ContactActivity activity;

	public HeadAreaClickListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ProfileActivity.AllInOne all = new ProfileActivity.AllInOne(this.activity.app.getCurrentAccountUin(), 0);
		this.activity.startActivity(new Intent(this.activity, ProfileActivity.class).putExtra("AllInOne", all));
	}
}
