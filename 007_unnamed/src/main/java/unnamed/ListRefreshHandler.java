/*
 * Handler that reloads the file list view on message code 1 and passes any other code to Handler's
 * default handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity;

public class ListRefreshHandler
  extends Handler
{
  final TroopFileBroswerActivity activity;
  
  public ListRefreshHandler(TroopFileBroswerActivity paramTroopFileBroswerActivity)
  {
    this.activity = paramTroopFileBroswerActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1: 
      this.activity.fileListView.reload();
      break;
    default: 
      super.handleMessage(paramMessage);
      break;
    }
  }
}
