/*
 * Runnable whose run calls the activity's loadFriends, so friend loading can be posted or executed
 * later.
 */
package unnamed;

import com.tencent.mobileqq.activity.SearchLocalFriendActivity;

public class SearchLocalFriendRunnable implements Runnable {
	
    final SearchLocalFriendActivity activity;
    
    public SearchLocalFriendRunnable(SearchLocalFriendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.loadFriends();
    }
    
}
