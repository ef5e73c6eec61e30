/*
 * Delivers a channel's list of feeds to every observer of the dispatcher, calling
 * onLongLongListAlt with the channel id, timestamp and list captured at construction.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotifyFeedsUpdatedTask
  implements Runnable
{
  final ReadInJoyLogicEngineEventDispatcher dispatcher;
  final long channelId;
  /**
   * The list is kept by reference, so changes the caller makes before run executes are seen by
   * observers.
   */
  final List feeds;
  final long timestamp;
  
  public NotifyFeedsUpdatedTask(ReadInJoyLogicEngineEventDispatcher dispatcher, long channelId, long timestamp, List feeds)
  {
    this.dispatcher = dispatcher;
    this.channelId = channelId;
    this.timestamp = timestamp;
    this.feeds = feeds;
  }
  
  @Override
  public void run()
  {
    Iterator iterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    // Every observer receives the same list instance in turn.
    while (iterator.hasNext()) {
      ((ReadInJoyObserver)iterator.next()).onLongLongListAlt(this.channelId, this.timestamp, this.feeds);
    }
  }
}
