/*
 * Runnable that pushes one feed into the feeds list adapter and redraws the list. Both are held
 * through weak references, and run does nothing if either has been cleared, so a pending task does
 * not keep them alive.
 */
package unnamed;

import com.tencent.qqreadinjoy.Feeds.FeedsListAdapter;
import com.tencent.qqreadinjoy.struct.Feed;

import java.lang.ref.WeakReference;

public class FeedsListUpdateTask implements Runnable {
   private WeakReference adapterRef;
   private WeakReference feedRef;

   public FeedsListUpdateTask(FeedsListAdapter adapter, Feed feed) {
      this.feedRef = new WeakReference(feed);
      this.adapterRef = new WeakReference(adapter);
   }

   public void run() {
      if(this.adapterRef != null && this.adapterRef.get() != null && this.feedRef != null && this.feedRef.get() != null) {
         Feed feed = (Feed)this.feedRef.get();
         FeedsListAdapter adapter = (FeedsListAdapter)this.adapterRef.get();
         adapter.updateFeed(feed);
         adapter.notifyDataSetChanged();
      }

   }
}
