/*
 * Removes friends whose uin is in the activity's excludeUins from each friend group, on a
 * background thread. It then stores the groups on the activity, posts FriendFilterUiUpdater to the
 * UI thread, and builds the activity's spelling index from the same groups. Each group's friends
 * list is replaced with a fresh list, so the group objects passed in are changed in place.
 */
package unnamed;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.business.datamodel.Friend;
import com.syteria.business.datamodel.FriendGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendFilterThread extends Thread {
	  final QZoneSelectFriendActivity activity;
	  final List friendGroups;
	  
	  public FriendFilterThread(QZoneSelectFriendActivity context,List list){
      this.activity = context;
      this.friendGroups = list;
     }
    
	@Override
	 public void run() {
		 // With no excluded uins, the groups pass through untouched. Groups with a null or empty
		 // friends list are also left as they were.
		 if(activity.excludeUins != null && !activity.excludeUins.isEmpty())
         {
             for(Iterator it=friendGroups.iterator();it.hasNext();)
             {
            	 FriendGroup group = (FriendGroup)it.next();
                 if(group.friends != null && !group.friends.isEmpty())
                 {
                     List list = new ArrayList();
                     Friend friend;
                     for(Iterator it1 = group.friends.iterator(); it1.hasNext();)
                     {
                         friend = (Friend)it1.next();
                         if(!activity.excludeUins.contains(friend.uin))
                             list.add(friend);
                     }
                     group.friends = list;
                 }
             }
         }
         activity.friendGroups = friendGroups;
         activity.runOnUiThread(new FriendFilterUiUpdater(this));
         // The spelling codes are built on this thread, not on the UI thread.
         if(activity.friendGroups != null)
        	 activity.buildPinyinList(activity.friendGroups);
	}
	
}
