/*
 * Runnable that, when run, passes a stored flag, timestamp and text string to onStringOnly on
 * every observer the dispatcher returns.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.Iterator;

public class NotifyTextChangedTask
  implements Runnable
{
  final ReadInJoyLogicEngineEventDispatcher dispatcher;
  final boolean flag;
  final String text;
  final long timestamp;
  
  /**
   * The string is stored as given, including null, and every observer receives the same reference.
   */
  public NotifyTextChangedTask(ReadInJoyLogicEngineEventDispatcher paramReadInJoyLogicEngineEventDispatcher, boolean paramBoolean, long paramLong, String paramString)
  {
    this.dispatcher = paramReadInJoyLogicEngineEventDispatcher;
    this.flag = paramBoolean;
    this.timestamp = paramLong;
    this.text = paramString;
  }
  
  @Override
  public void run()
  {
    Iterator localIterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    // Delivery follows the iteration order of the observer list.
    while (localIterator.hasNext()) {
      ((ReadInJoyObserver)localIterator.next()).onStringOnly(this.flag, this.timestamp, this.text);
    }
  }
}
