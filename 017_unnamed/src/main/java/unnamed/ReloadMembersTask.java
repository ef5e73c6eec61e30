/*
 * Background reload started by the observer once remark or member data arrives; it posts fresh
 * members only after both have loaded.
 */
package unnamed;

import android.os.Message;

import java.util.List;

class ReloadMembersTask implements Runnable {
	
	final TroopMemberObserver observer; 
	ReloadMembersTask(TroopMemberObserver observer) {
		this.observer = observer;
	}
	public void run() {
        try {
          // Both flags must be set, so the first of the two callbacks to finish posts nothing.
          if ((this.observer.activity.remarkLoaded) && (this.observer.activity.memberListLoaded)) {
            List<TroopMemberItem> members = this.observer.activity.loadMembers(this.observer.activity.troopUin);
            Message m = new Message();
            m.obj = members;
            m.what = 2;
            this.observer.activity.memberHandler.sendMessage(m);
          }
        }catch (Exception localException){
            
        }
      }
}
