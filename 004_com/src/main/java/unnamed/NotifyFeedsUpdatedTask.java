/*
 * Runnable that, when run, notifies every dispatcher observer through onLongLongListAlt with a
 * channel id, a timestamp and a feed list.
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
  final List feeds;
  final long timestamp;
  
  /**
   * The two longs are positional: the first becomes channelId and the second becomes timestamp, so
   * swapping them at a call site compiles but reports the wrong values.
   */
  public NotifyFeedsUpdatedTask(ReadInJoyLogicEngineEventDispatcher paramReadInJoyLogicEngineEventDispatcher, long paramLong1, long paramLong2, List paramList)
  {
    this.dispatcher = paramReadInJoyLogicEngineEventDispatcher;
    this.channelId = paramLong1;
    this.timestamp = paramLong2;
    this.feeds = paramList;
  }
  
  @Override
  public void run()
  {
    Iterator localIterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    while (localIterator.hasNext()) {
      ((ReadInJoyObserver)localIterator.next()).onLongLongListAlt(this.channelId, this.timestamp, this.feeds);
    }
  }
}
