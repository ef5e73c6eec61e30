package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.ProfileActivity;

/** The menu of a troop or friend of ContactActivity: 0 chats, 1 shows its profile. */
public class ItemDialogListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;
	final String name;
	final String uin;
	final int type;

	public ItemDialogListener(ContactActivity activity, String name, String uin, int type)
	{
		this.activity = activity;
		this.name = name;
		this.uin = uin;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == 0) {
			this.activity.startChatActivity(this.uin, this.type, this.name);
		} else if (which == 1) {
			ProfileActivity.AllInOne all = new ProfileActivity.AllInOne(this.uin, this.type == 1 ? 4 : 1);
			this.activity.startActivity(new Intent(this.activity, ProfileActivity.class).putExtra("AllInOne", all));
		}
	}
}
