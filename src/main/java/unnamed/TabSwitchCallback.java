package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import com.tencent.mobileqq.widget.CustomedTabWidget;

/** A tap on one of ContactActivity's tabs: slides to its page. */
public class TabSwitchCallback implements CustomedTabWidget.OnSwitchTabListener
{
	final ContactActivity activity;

	public TabSwitchCallback(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSwitchTab(int index)
	{
		this.activity.switchTab(index, true);
	}
}
