/*
 * Runnable that, when run, calls onStringCommentResult on every dispatcher observer with the
 * stored flag, timestamp, string and id.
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
  final String isColumn;
  final boolean isFeeds;
  final long timestamp;
  
  /**
   * Parameters map by position: the boolean goes to isFeeds, the first long to timestamp, the
   * String to isColumn and the second long to id.
   */
  public NotifyIdEventTask(ReadInJoyLogicEngineEventDispatcher paramReadInJoyLogicEngineEventDispatcher, boolean paramBoolean, long paramLong1, String paramString, long paramLong2)
  {
    this.dispatcher = paramReadInJoyLogicEngineEventDispatcher;
    this.isFeeds = paramBoolean;
    this.timestamp = paramLong1;
    this.isColumn = paramString;
    this.id = paramLong2;
  }
  
  @Override
  public void run()
  {
    Iterator localIterator = ((ArrayList<ReadInJoyObserver>) ReadInJoyLogicEngineEventDispatcher.getObservers(this.dispatcher)).iterator();
    // This task always passes null as the fourth callback argument.
    while (localIterator.hasNext()) {
      ((ReadInJoyObserver)localIterator.next()).onStringCommentResult(this.isFeeds, this.timestamp, this.isColumn, null, this.id);
    }
  }
}
