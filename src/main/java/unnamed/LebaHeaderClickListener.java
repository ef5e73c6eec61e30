package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AddContactActivity;

/** The add row at the top of ContactActivity's troop list: looks for a troop to join. */
public class LebaHeaderClickListener implements View.OnClickListener
{
	final ContactActivity activity;

	public LebaHeaderClickListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, AddContactActivity.class).putExtra("btroop", true));
	}
}
