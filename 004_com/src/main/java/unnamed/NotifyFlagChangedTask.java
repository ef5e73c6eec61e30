/*
 * Runnable that passes a stored timestamp and a boolean flag to onBoolById on each observer the
 * dispatcher holds, when run.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.Iterator;

public class NotifyFlagChangedTask
  implements Runnable
{
  final ReadInJoyLogicEngineEventDispatcher dispatcher;
  final boolean flag;
  final long timestamp;
  
  /**
   * The constructor takes the timestamp before the flag and checks neither value; an empty
   * observer list makes run a no-op.
   */
  public NotifyFlagChangedTask(ReadInJoyLogicEngineEventDispatcher paramReadInJoyLogicEngineEventDispatcher, long paramLong, boolean paramBoolean)
  {
    this.dispatcher = paramReadInJoyLogicEngineEventDispatcher;
    this.timestamp = paramLong;
    this.flag = paramBoolean;
  }
  
  @Override
  public void run()
  {
    Iterator localIterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    while (localIterator.hasNext()) {
      ((ReadInJoyObserver)localIterator.next()).onBoolById(this.timestamp, this.flag);
    }
  }
}
