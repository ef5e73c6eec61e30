/*
 * Passes a flag, a timestamp and a more-available value to every dispatcher observer through
 * onSecondFlag. It differs from NotifyStateUpdatedTask only in the callback it calls.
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
  
  public NotifyStateChangedTask(ReadInJoyLogicEngineEventDispatcher dispatcher, boolean flag, long timestamp, boolean hasMore)
  {
    this.dispatcher = dispatcher;
    this.flag = flag;
    this.timestamp = timestamp;
    this.hasMore = hasMore;
  }
  
  @Override
  public void run()
  {
    Iterator iterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    // Observers are called in list order, one after another, on the thread that runs this task.
    while (iterator.hasNext()) {
      ((ReadInJoyObserver)iterator.next()).onSecondFlag(this.flag, this.timestamp, this.hasMore);
    }
  }
}
