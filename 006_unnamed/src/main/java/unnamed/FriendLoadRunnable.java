/*
 * Loads recent friends from the activity's friend service and drops any whose uin is in the
 * activity's exclude set. It stores the result as the activity's friends and posts
 * FriendListUpdater to the UI thread, which passes the list to the handler and refreshes the
 * adapter.
 */
package unnamed;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.business.datamodel.Friend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendLoadRunnable implements Runnable{
	  public FriendLoadRunnable(QZoneSelectFriendActivity activity){
		this.activity = activity;
	  }
	
	   @Override
	   public void run() {
		   List list = activity.friendService.getRecentFriends(activity);
           // A null or empty result changes nothing and posts no update, so the previous friends
           // list stays in place.
           if(list != null && !list.isEmpty())
           {
               if(activity.excludeUins != null && !activity.excludeUins.isEmpty())
               {
                   List list1 = new ArrayList();
                   Friend friend;
                   for(Iterator iterator = list.iterator(); iterator.hasNext();)
                   {
                       friend = (Friend)iterator.next();
                       if(!activity.excludeUins.contains(friend.uin))
                           list1.add(friend);
                   }

                   activity.friends = list1;
               } else
               {
                   activity.friends = list;
               }
               activity.runOnUiThread(new FriendListUpdater(this));
           }
	}
      final QZoneSelectFriendActivity activity;
}
