/*
 * Runnable that, when run, calls onSecondFlag on every dispatcher observer with the stored flag,
 * timestamp and hasMore value.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.Iterator;

public class NotifyStateChangedTask
  implements Runnable
{
  final ReadInJoyLogicEngineEventDispatcher dispatcher;
  final boolean flag;
  final boolean hasMore;
  final long timestamp;
  
  /**
   * The boolean before the timestamp becomes flag and the one after it becomes hasMore; both are
   * forwarded unchanged in that order.
   */
  public NotifyStateChangedTask(ReadInJoyLogicEngineEventDispatcher paramReadInJoyLogicEngineEventDispatcher, boolean paramBoolean1, long paramLong, boolean paramBoolean2)
  {
    this.dispatcher = paramReadInJoyLogicEngineEventDispatcher;
    this.flag = paramBoolean1;
    this.timestamp = paramLong;
    this.hasMore = paramBoolean2;
  }
  
  @Override
  public void run()
  {
    Iterator localIterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    // Observers are called one by one on the calling thread.
    while (localIterator.hasNext()) {
      ((ReadInJoyObserver)localIterator.next()).onSecondFlag(this.flag, this.timestamp, this.hasMore);
    }
  }
}
