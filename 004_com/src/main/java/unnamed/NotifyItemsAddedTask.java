/*
 * Runnable that forwards a single list to onList on each observer from the dispatcher when run.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotifyItemsAddedTask
  implements Runnable
{
  final ReadInJoyLogicEngineEventDispatcher dispatcher;
  final List items;
  
  public NotifyItemsAddedTask(ReadInJoyLogicEngineEventDispatcher paramReadInJoyLogicEngineEventDispatcher, List paramList)
  {
    this.dispatcher = paramReadInJoyLogicEngineEventDispatcher;
    this.items = paramList;
  }
  
  @Override
  public void run()
  {
    Iterator localIterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    // Delivery is synchronous and follows iteration order; with no observers nothing is delivered,
    // and an exception from an observer ends the loop early.
    while (localIterator.hasNext()) {
      ((ReadInJoyObserver)localIterator.next()).onList(this.items);
    }
  }
}
