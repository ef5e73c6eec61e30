package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AddContactActivity;
import com.tencent.mobileqq.activity.contact.addcontact.ClassificationSearchActivity;

/**
 * The search row of AddContactActivity: opens the search for people and troops.
 */
public class FourthOptionClickListener implements View.OnClickListener
{
	final AddContactActivity activity;

	public FourthOptionClickListener(AddContactActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, ClassificationSearchActivity.class));
	}
}
