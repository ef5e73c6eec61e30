/*
 * Runs on the UI thread after a recent-friends load: it hands the activity's friends list to its
 * handler and refreshes the friend adapter.
 */
package unnamed;

 class FriendListUpdater implements Runnable {
	 FriendListUpdater(FriendLoadRunnable runnable){
		 this.owner = runnable;
	 }
     @Override
     public void run() {
    	owner.activity.handler.recentFriends = owner.activity.friends;
         owner.activity.friendAdapter.notifyDataSetChanged();
         
     }
     final FriendLoadRunnable owner;
     };
