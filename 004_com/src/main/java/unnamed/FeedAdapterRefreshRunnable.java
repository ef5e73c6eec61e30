/*
 * Deferred task that removes one feed from a feed list adapter and redraws the list. Both are held
 * through weak references, so a queued task does not keep them alive. If either has been collected
 * by the time the task runs, it does nothing.
 */
package unnamed;

import com.tencent.qqreadinjoy.Feeds.FeedsListAdapter;
import com.tencent.qqreadinjoy.struct.Feed;

import java.lang.ref.WeakReference;

public class FeedAdapterRefreshRunnable implements Runnable{
    private WeakReference adapterRef = null;
    private WeakReference feedRef = null;

    public FeedAdapterRefreshRunnable(FeedsListAdapter paramFeedsListAdapter, Feed paramFeed)
    {
        this.feedRef = new WeakReference(paramFeed);
        this.adapterRef = new WeakReference(paramFeedsListAdapter);
    }

    public void run() {
        if ((this.adapterRef != null) && (this.adapterRef.get() != null) && (this.feedRef != null) && (this.feedRef.get() != null)) {
            Feed localFeed = (Feed)this.feedRef.get();
            FeedsListAdapter localFeedsListAdapter = (FeedsListAdapter)this.adapterRef.get();
            localFeedsListAdapter.removeFeed(localFeed);
            localFeedsListAdapter.notifyDataSetChanged();
        }
    }
}
