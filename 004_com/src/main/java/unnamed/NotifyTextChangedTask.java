/*
 * Forwards a flag, a timestamp and a text string to every dispatcher observer through
 * onStringOnly, using the values captured at construction.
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
  
  public NotifyTextChangedTask(ReadInJoyLogicEngineEventDispatcher dispatcher, boolean flag, long timestamp, String text)
  {
    this.dispatcher = dispatcher;
    this.flag = flag;
    this.timestamp = timestamp;
    this.text = text;
  }
  
  @Override
  public void run()
  {
    Iterator iterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    // The text reaches each observer unchanged and in list order, and a null text is forwarded as
    // null.
    while (iterator.hasNext()) {
      ((ReadInJoyObserver)iterator.next()).onStringOnly(this.flag, this.timestamp, this.text);
    }
  }
}
