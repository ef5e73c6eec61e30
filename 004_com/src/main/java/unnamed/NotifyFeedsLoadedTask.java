/*
 * Runnable that hands a timestamp and a list of feeds to onListByLong on every observer from the
 * dispatcher when run.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotifyFeedsLoadedTask
  implements Runnable
{
  final ReadInJoyLogicEngineEventDispatcher dispatcher;
  final List feeds;
  final long timestamp;
  
  public NotifyFeedsLoadedTask(ReadInJoyLogicEngineEventDispatcher paramReadInJoyLogicEngineEventDispatcher, long paramLong, List paramList)
  {
    this.dispatcher = paramReadInJoyLogicEngineEventDispatcher;
    this.timestamp = paramLong;
    this.feeds = paramList;
  }
  
  @Override
  public void run()
  {
    Iterator localIterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    // Each observer gets the same List reference, so a change one observer makes to it is visible
    // to the next.
    while (localIterator.hasNext()) {
      ((ReadInJoyObserver)localIterator.next()).onListByLong(this.timestamp, this.feeds);
    }
  }
}
