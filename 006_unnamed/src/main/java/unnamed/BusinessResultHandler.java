/*
 * Delivers business results to observers on the thread of the given looper. Each message carries
 * its observer, success flag and data in obj, and handleMessage forwards these with the message's
 * what as the update type.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;

public class BusinessResultHandler
  extends Handler
{
  /**
   * Stored here but never read by the handler's own code.
   */
  final BusinessHandler handler;
  
  public BusinessResultHandler(BusinessHandler paramBusinessHandler, Looper paramLooper)
  {
    super(paramLooper);
    this.handler = paramBusinessHandler;
  }
  
  /**
   * obj must be an Object[] of at least three entries with a Boolean at index 1, or the casts
   * throw.
   */
  @Override
  public void handleMessage(Message paramMessage)
  {
    // obj holds { observer, success flag, data }
    Object[] arrayOfObject = (Object[])paramMessage.obj;
    ((BusinessObserver)arrayOfObject[0]).onUpdate(paramMessage.what, (Boolean)arrayOfObject[1], arrayOfObject[2]);
  }
}
