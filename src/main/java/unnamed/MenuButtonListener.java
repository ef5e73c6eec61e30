package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.view.View;

/** ContactActivity's menu button: opens the menu of the tab shown. */
public class MenuButtonListener implements View.OnClickListener
{
	final ContactActivity activity;

	public MenuButtonListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.openOptionsMenu();
	}
}
