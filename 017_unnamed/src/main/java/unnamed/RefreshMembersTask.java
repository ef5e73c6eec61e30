/*
 * Background task that reloads the troop's members and posts them to the activity's handler as a
 * refresh message.
 */
package unnamed;

import android.os.Message;

import java.util.List;

class RefreshMembersTask implements Runnable {

	final TroopMemberObserver observer; 
	RefreshMembersTask(TroopMemberObserver observer) {
		this.observer = observer;
	}
	public void run()
    {
      List<TroopMemberItem> members = this.observer.activity.loadMembers(this.observer.activity.troopUin);
      Message m = new Message();
      m.obj = members;
      // what 2 makes the handler drop pending what 1 initial loads after applying this list.
      m.what = 2;
      this.observer.activity.memberHandler.sendMessage(m);
    }
}
