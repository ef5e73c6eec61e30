/*
 * Runnable that delivers a feed result to all dispatcher observers: on run it calls onFeedResult
 * on each one with the stored fromCache flag, timestamp and Feed, in that argument order.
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
  
  /**
   * Arguments arrive as flag, timestamp, feed, the same order in which they are forwarded to the
   * observer callback.
   */
  public NotifyFeedUpdatedTask(ReadInJoyLogicEngineEventDispatcher paramReadInJoyLogicEngineEventDispatcher, boolean paramBoolean, long paramLong, Feed paramFeed)
  {
    this.dispatcher = paramReadInJoyLogicEngineEventDispatcher;
    this.fromCache = paramBoolean;
    this.timestamp = paramLong;
    this.feed = paramFeed;
  }
  
  @Override
  public void run()
  {
    Iterator localIterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    while (localIterator.hasNext()) {
      ((ReadInJoyObserver)localIterator.next()).onFeedResult(this.fromCache, this.timestamp, this.feed);
    }
  }
}
