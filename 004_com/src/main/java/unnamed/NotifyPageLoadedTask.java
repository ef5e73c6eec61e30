/*
 * Delivers a loaded page of items to every dispatcher observer via onLongListResult. It passes the
 * refresh flag, timestamp, list, more-available flag and cache value captured at construction.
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
  /**
   * This is an int, not a boolean, and it is forwarded without interpretation.
   */
  final int fromCache;
  final boolean fromRefresh;
  final boolean hasMore;
  final List list;
  final long timestamp;
  
  /**
   * The parameter order matches the callback's argument order, so call sites can be checked
   * directly against onLongListResult.
   */
  public NotifyPageLoadedTask(ReadInJoyLogicEngineEventDispatcher dispatcher, boolean fromRefresh, long timestamp, List list, boolean hasMore, int fromCache)
  {
    this.dispatcher = dispatcher;
    this.fromRefresh = fromRefresh;
    this.timestamp = timestamp;
    this.list = list;
    this.hasMore = hasMore;
    this.fromCache = fromCache;
  }
  
  @Override
  public void run()
  {
    Iterator iterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    // Each observer is called in list order on whichever thread runs this task.
    while (iterator.hasNext()) {
      ((ReadInJoyObserver)iterator.next()).onLongListResult(this.fromRefresh, this.timestamp, this.list, this.hasMore, this.fromCache);
    }
  }
}
