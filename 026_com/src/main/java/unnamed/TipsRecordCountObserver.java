/*
 * Observer that pushes a finished record count into the result queue of the TipsLogic it was built
 * with.
 */
package unnamed;

import android.os.Message;

import com.belnonor.logic.TipsLogic;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IGetRecordNumObserver;

public class TipsRecordCountObserver
  implements IGetRecordNumObserver
{
  final TipsLogic tipsLogic;
  
  public TipsRecordCountObserver(TipsLogic paramTipsLogic)
  {
    this.tipsLogic = paramTipsLogic;
  }
  
  public void getRecordNumFinished(Message paramMessage)
  {
    // Only a message whose what is 1 carries a count, in arg1. For example, what 1 with arg1 42
    // enqueues 42. Other messages enqueue nothing.
    if (paramMessage.what == 1) {
      try
      {
        TipsLogic.getResultQueue(this.tipsLogic).put(Integer.valueOf(paramMessage.arg1));
        return;
      }
      catch (InterruptedException localInterruptedException)
      {
        // If put is interrupted, the count is dropped and only the stack trace is printed.
        localInterruptedException.printStackTrace();
      }
    }
  }
}
