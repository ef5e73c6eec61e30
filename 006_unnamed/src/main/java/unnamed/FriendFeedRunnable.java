/*
 * Asks the owner thread's activity to schedule its next refresh after the interval its feed
 * service reports.
 */
package unnamed;

class FriendFeedRunnable implements Runnable {
    final PrefetchThread owner;

    FriendFeedRunnable(PrefetchThread prefetchThread) {
        this.owner = prefetchThread;
    }

    @Override
    public void run() {
        this.owner.activity.scheduleRefresh(this.owner.activity.feedService.getRefreshInterval());
    }
}
