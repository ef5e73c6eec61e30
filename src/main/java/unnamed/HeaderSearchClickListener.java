package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.view.View;

/** The search entry of ContactActivity's header: opens the friend search. */
public class HeaderSearchClickListener implements View.OnClickListener
{
	final ContactActivity activity;

	public HeaderSearchClickListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.showSearchDialog();
	}
}
