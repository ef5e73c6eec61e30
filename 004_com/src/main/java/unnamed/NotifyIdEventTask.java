/*
 * Fans one id event out to every dispatcher observer through onStringCommentResult, passing the
 * captured flag, timestamp, string and id.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.Iterator;

public class NotifyIdEventTask
  implements Runnable
{
  final ReadInJoyLogicEngineEventDispatcher dispatcher;
  final long id;
  /**
   * Passed through unchanged as the third callback argument.
   */
  final String isColumn;
  final boolean isFeeds;
  final long timestamp;
  
  public NotifyIdEventTask(ReadInJoyLogicEngineEventDispatcher dispatcher, boolean isFeeds, long timestamp, String isColumn, long id)
  {
    this.dispatcher = dispatcher;
    this.isFeeds = isFeeds;
    this.timestamp = timestamp;
    this.isColumn = isColumn;
    this.id = id;
  }
  
  @Override
  public void run()
  {
    Iterator iterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    // The fourth callback argument is always null. Observers receive only the flag, timestamp,
    // string and id captured here.
    while (iterator.hasNext()) {
      ((ReadInJoyObserver)iterator.next()).onStringCommentResult(this.isFeeds, this.timestamp, this.isColumn, null, this.id);
    }
  }
}
