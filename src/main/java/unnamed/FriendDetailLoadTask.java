package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import java.util.List;

/** Reads the account's friends (names and their spellings) for ContactActivity's friend search. */
public class FriendDetailLoadTask implements Runnable
{
	final ContactActivity activity;

	public FriendDetailLoadTask(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		String uin = this.activity.app.getCurrentAccountUin();
		if (uin == null)
			return;
		List details = this.activity.loadFriendDetails(uin);
		if (details != null)
			this.activity.allFriendDetails = details;
	}
}
