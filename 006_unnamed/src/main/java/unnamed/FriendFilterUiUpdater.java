/*
 * UI-thread task that copies the activity's current friend groups to its handler and tells the
 * friend adapter to redraw.
 */
package unnamed;

 class FriendFilterUiUpdater implements Runnable {
	    FriendFilterUiUpdater(FriendFilterThread thread)
	    {
	    this.owner = thread;
	    }
	    
	    @Override
	    public void run()
	    {
	    	owner.activity.handler.friendGroups = owner.activity.friendGroups;
	    	owner.activity.friendAdapter.notifyDataSetChanged();
	    }
	    final FriendFilterThread owner;
	}
