package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AddContactActivity;

/** The add button beside the search field of ContactActivity's friend list: looks for a friend to add. */
public class FriendHeaderClickListener implements View.OnClickListener
{
	final ContactActivity activity;

	public FriendHeaderClickListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, AddContactActivity.class));
	}
}
