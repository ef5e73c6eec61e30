package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.adapter.FriendListAdapter;
import com.tencent.mobileqq.app.QQServiceEntry;

/** A tap on a friend's face in the friend list: opens the friend's profile. */
public class FriendClickListener2 implements View.OnClickListener
{
	final FriendListAdapter adapter;

	public FriendClickListener2(FriendListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		QQServiceEntry.Tag tag = (QQServiceEntry.Tag) v.getTag();
		if (tag == null)
			return;
		ProfileActivity.AllInOne all = new ProfileActivity.AllInOne(tag.uin, 1);
		this.adapter.activity.startActivity(new Intent(this.adapter.activity, ProfileActivity.class).putExtra("AllInOne", all));
	}
}
