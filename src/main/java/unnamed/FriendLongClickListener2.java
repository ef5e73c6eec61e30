package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.FriendListAdapter;
import com.tencent.mobileqq.app.QQServiceEntry;

/** A long press on a friend's face in the friend list: the friend's menu (chat, profile, shortcut). */
public class FriendLongClickListener2 implements View.OnLongClickListener
{
	final FriendListAdapter adapter;

	public FriendLongClickListener2(FriendListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v)
	{
		QQServiceEntry.Tag tag = (QQServiceEntry.Tag) v.getTag();
		if (tag == null)
			return false;
		this.adapter.createItemDialog(tag.name, tag.uin).show();
		return true;
	}
}
