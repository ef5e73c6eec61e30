/*
 * Background job that first disables nearby friends on the detail activity and then clears its
 * stored data, in that order.
 */
package unnamed;

class PlugDetailRefresher implements Runnable {

        final unnamed.PlugDetailClickListener listener;

        PlugDetailRefresher(PlugDetailClickListener plugDetailClickListener) {
            this.listener = plugDetailClickListener;
        }

        public void run() {
            listener.activity.disableNearbyFriends();
            listener.activity.clearNearbyFriendsData();
        }
    }
