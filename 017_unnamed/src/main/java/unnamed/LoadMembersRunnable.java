/*
 * Background loader that fetches the troop's members and hands the list to the activity's handler
 * as an initial-load message.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

import java.util.List;

public class LoadMembersRunnable implements Runnable {
	final TroopMemberListActivity activity;
	public LoadMembersRunnable(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	public void run() {
        List<TroopMemberItem> members = this.activity.loadMembers(this.activity.troopUin);
        Message m = new Message();
        m.obj = members;
        // what 1 marks an initial load; a later what 2 message makes the handler drop
        // still-pending 1 messages.
        m.what = 1;
        this.activity.memberHandler.sendMessage(m);
	}
}
