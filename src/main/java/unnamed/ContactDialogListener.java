package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.adapter.FriendListAdapter;

/**
 * The friend menu of the friend list (array friend_info_settings): 0 chats with the friend, 1 opens
 * the friend's profile, 2 puts a shortcut to the chat on the home screen.
 */
public class ContactDialogListener implements DialogInterface.OnClickListener
{
	final FriendListAdapter adapter;
	final String uin;

	public ContactDialogListener(FriendListAdapter adapter, String uin)
	{
		this.adapter = adapter;
		this.uin = uin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:
			this.adapter.activity.startActivity(new Intent(this.adapter.activity, ChatActivity.class)
					.putExtra("uin", this.uin).putExtra("uin type", 0));
			break;
		case 1:
			this.adapter.activity.startActivity(new Intent(this.adapter.activity, ProfileActivity.class)
					.putExtra("AllInOne", new ProfileActivity.AllInOne(this.uin, 1)));
			break;
		case 2:
			this.adapter.installShortcut(this.uin, null);
			break;
		}
	}
}
