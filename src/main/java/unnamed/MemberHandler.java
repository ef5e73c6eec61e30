package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.selectmember.TroopMemberListInnerFrame;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The troop member page's handler: the members that its loader read (message 0: the member list,
 * the members by index letter, the section positions and keys) go to the list, and the loading
 * goes unless the server is still asked; messages 3 and 4 set the search bar's room for the index.
 */
public class MemberHandler extends Handler
{
	final TroopMemberListInnerFrame frame;

	public MemberHandler(TroopMemberListInnerFrame frame)
	{
		super(Looper.getMainLooper());
		this.frame = frame;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 0:
			Object[] data = (Object[]) msg.obj;
			if (data.length == 4) {
				this.frame.memberList = (List) data[0];
				this.frame.indexedMembers = (LinkedHashMap) data[1];
				this.frame.sectionPositions = (int[]) data[2];
				this.frame.sectionKeys = (String[]) data[3];
			}
			if (this.frame.adapter != null) {
				this.frame.adapter.notifyDataSetChanged();
			}
			if (!this.frame.isRequesting) {
				this.frame.activity.refreshView();
			}
			break;
		case 3:
			this.frame.searchBarLayout.setPadding(0, 0, 40, 0);
			break;
		case 4:
			this.frame.searchBarLayout.setPadding(0, 0, 0, 0);
			break;
		default:
			break;
		}
	}
}
