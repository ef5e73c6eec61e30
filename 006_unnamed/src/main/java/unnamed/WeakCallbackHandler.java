/*
 * Forwards each message on its looper to a Handler.Callback held only through a weak reference, so
 * the callback is not kept alive by this handler; once it is collected, messages are dropped
 * silently.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakCallbackHandler extends Handler
{
  private WeakReference callbackRef;
  
  /**
   * The marker argument is never used; it only gives this public constructor a signature distinct
   * from the private one.
   */
  public WeakCallbackHandler(Looper paramLooper, Callback paramCallback, WeakCallbackHandlerAccess marker)
  {
    this(paramLooper, paramCallback);
  }
  
  private WeakCallbackHandler(Looper paramLooper, Callback paramCallback)
  {
    super(paramLooper);
    this.callbackRef = new WeakReference(paramCallback);
  }
  
  public void handleMessage(Message paramMessage)
  {
    if (this.callbackRef != null)
    {
      Handler.Callback callback = (Handler.Callback)this.callbackRef.get();
      if (callback != null) {
        callback.handleMessage(paramMessage);
      }
    }
  }
}
