package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;

/** The long-press menu of a row of ContactActivity's recent list: 0 removes the row, 1 marks every conversation read. */
public class UinActionListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;
	final String uin;

	public UinActionListener(ContactActivity activity, String uin)
	{
		this.activity = activity;
		this.uin = uin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == 0)
			this.activity.removeRecentItem();
		else if (which == 1)
			this.activity.clearAllUnread();
	}
}
