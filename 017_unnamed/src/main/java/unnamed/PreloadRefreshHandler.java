/*
 * Lets other code ask a CharDividedFacePreloadBaseAdapter to refresh its faces by sending message
 * what 0 (MSG_REFRESH). The refresh runs on the Looper this Handler is bound to, and any other
 * message goes to the default Handler handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;

public class PreloadRefreshHandler extends Handler
{
  public static final int MSG_REFRESH = 0;
  private CharDividedFacePreloadBaseAdapter adapter = null;

  public PreloadRefreshHandler(CharDividedFacePreloadBaseAdapter paramCharDividedFacePreloadBaseAdapter)
  {
    this.adapter = paramCharDividedFacePreloadBaseAdapter;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      this.adapter.refreshFaces();
      break;
    default:
      super.handleMessage(paramMessage);
      break;
    }
  }
}
