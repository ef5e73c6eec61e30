/*
 * Handles the result of an H5 update request on the activity's looper. For what 2 it hands the
 * String[] result to a background H5UpdateCheckThread, 0 is ignored, and any other code posts 1004
 * to the error handler and logs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.qphone.base.util.QLog;

public class GameCenterActivityHandler
  extends Handler
{
  final GameCenterActivity activity;
  
  public GameCenterActivityHandler(GameCenterActivity paramGameCenterActivity)
  {
    this.activity = paramGameCenterActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Messages that arrive after the activity is destroyed are dropped.
    if (this.activity.destroyed) {
      return;
    }
    switch (paramMessage.what)
    {
    case 0: 
      break;
    case 2: 
      {
        String[] result = (String[])paramMessage.obj;
        // result[0] holds the HTTP code as text, and a non-numeric value throws here on the
        // handler thread.
        Integer httpCode = Integer.valueOf(result[0]);
        new H5UpdateCheckThread(this, result, httpCode).start();
        break;
      }
    default: 
      GameCenterActivity.getErrorHandler(this.activity).sendEmptyMessage(1004);
      QLog.e("GameCenter", 2, "heckUpdateH5 http error ~~not success  msg.what = " + paramMessage.what);
      break;
    }
  }
}
