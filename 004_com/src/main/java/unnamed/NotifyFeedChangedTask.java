/*
 * Runnable that, when run, passes its stored timestamp and Feed to onFeedById on every observer
 * the dispatcher returns, one after another in iteration order.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.struct.Feed;

import java.util.ArrayList;
import java.util.Iterator;

public class NotifyFeedChangedTask
  implements Runnable
{
  final ReadInJoyLogicEngineEventDispatcher dispatcher;
  final Feed feed;
  final long timestamp;
  
  public NotifyFeedChangedTask(ReadInJoyLogicEngineEventDispatcher paramReadInJoyLogicEngineEventDispatcher, long paramLong, Feed paramFeed)
  {
    this.dispatcher = paramReadInJoyLogicEngineEventDispatcher;
    this.timestamp = paramLong;
    this.feed = paramFeed;
  }
  
  @Override
  public void run()
  {
    Iterator localIterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    // Observers are called synchronously on the running thread, and an exception from one stops
    // delivery to the rest.
    while (localIterator.hasNext()) {
      ((ReadInJoyObserver)localIterator.next()).onFeedById(this.timestamp, this.feed);
    }
  }
}
