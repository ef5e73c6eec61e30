/*
 * Carries one feed result to every observer registered with the dispatcher. The constructor
 * captures the values, and run passes them unchanged to onFeedResult on each observer in list
 * order.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.struct.Feed;

import java.util.ArrayList;
import java.util.Iterator;

public class NotifyFeedUpdatedTask
  implements Runnable
{
  final ReadInJoyLogicEngineEventDispatcher dispatcher;
  final Feed feed;
  final boolean fromCache;
  final long timestamp;
  
  public NotifyFeedUpdatedTask(ReadInJoyLogicEngineEventDispatcher dispatcher, boolean fromCache, long timestamp, Feed feed)
  {
    this.dispatcher = dispatcher;
    this.fromCache = fromCache;
    this.timestamp = timestamp;
    this.feed = feed;
  }
  
  @Override
  public void run()
  {
    // The observer list is fetched when run executes, not at construction, so observers added or
    // removed in between are reflected.
    Iterator iterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    while (iterator.hasNext()) {
      ((ReadInJoyObserver)iterator.next()).onFeedResult(this.fromCache, this.timestamp, this.feed);
    }
  }
}
