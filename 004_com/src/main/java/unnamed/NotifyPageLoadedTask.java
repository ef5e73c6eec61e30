/*
 * Runnable that reports a loaded page to all dispatcher observers: on run, each one gets
 * onLongListResult with the refresh flag, timestamp, list, hasMore flag and the int named
 * fromCache.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotifyPageLoadedTask
  implements Runnable
{
  final ReadInJoyLogicEngineEventDispatcher dispatcher;
  final int fromCache;
  final boolean fromRefresh;
  final boolean hasMore;
  final List list;
  final long timestamp;
  
  /**
   * Constructor order is flag, timestamp, list, second flag, int, which matches the callback's
   * order; the two booleans are positional, so swapping fromRefresh and hasMore at a call site
   * still compiles.
   */
  public NotifyPageLoadedTask(ReadInJoyLogicEngineEventDispatcher paramReadInJoyLogicEngineEventDispatcher, boolean paramBoolean1, long paramLong, List paramList, boolean paramBoolean2, int paramInt)
  {
    this.dispatcher = paramReadInJoyLogicEngineEventDispatcher;
    this.fromRefresh = paramBoolean1;
    this.timestamp = paramLong;
    this.list = paramList;
    this.hasMore = paramBoolean2;
    this.fromCache = paramInt;
  }
  
  @Override
  public void run()
  {
    Iterator localIterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    while (localIterator.hasNext()) {
      ((ReadInJoyObserver)localIterator.next()).onLongListResult(this.fromRefresh, this.timestamp, this.list, this.hasMore, this.fromCache);
    }
  }
}
