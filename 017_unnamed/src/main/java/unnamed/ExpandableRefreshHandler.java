/*
 * Lets other code ask a BaseFacePreloadExpandableListAdapter to refresh its faces by sending
 * message what 0 (MSG_REFRESH). The refresh then runs on the Looper this Handler is bound to, and
 * any other message goes to the default Handler handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.adapter.BaseFacePreloadExpandableListAdapter;

public class ExpandableRefreshHandler extends Handler
{
  public static final int MSG_REFRESH = 0;
  private BaseFacePreloadExpandableListAdapter adapter = null;

  public ExpandableRefreshHandler(BaseFacePreloadExpandableListAdapter paramBaseFacePreloadExpandableListAdapter)
  {
    this.adapter = paramBaseFacePreloadExpandableListAdapter;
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
