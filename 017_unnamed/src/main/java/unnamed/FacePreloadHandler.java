/*
 * Handler that asks the adapter to preload faces when a message with what 0 arrives, on the looper
 * of the thread that built it; any other message goes to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;

public class FacePreloadHandler extends Handler
{
  public static final int MSG_PRELOAD = 0;
  private FacePreloadBaseAdapter adapter = null;

  public FacePreloadHandler(FacePreloadBaseAdapter paramFacePreloadBaseAdapter)
  {
    this.adapter = paramFacePreloadBaseAdapter;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      super.handleMessage(paramMessage);
      return;
    // Case 0 has no body and leaves the switch, reaching preloadFaces below, while the default
    // branch returns first.
    case 0:
    }
   this.adapter.preloadFaces();
  }
}
