package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AddContactActivity;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;

/**
 * The discussion row of AddContactActivity: picks the members of a new discussion (as the
 * discussion list's create button does); the screen opens its chat when it comes back (request
 * 1300).
 */
public class FifthOptionClickListener implements View.OnClickListener
{
	final AddContactActivity activity;

	public FifthOptionClickListener(AddContactActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent create = new Intent(this.activity, SelectMemberActivity.class);
		create.putExtra("param_type", 3000);
		create.putExtra("param_subtype", 0);
		create.putExtra("param_from", 1002);
		create.putExtra("param_entrance", 1);
		create.putExtra("param_max", 49);
		this.activity.startActivityForResult(create, 1300);
	}
}
