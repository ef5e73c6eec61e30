/*
 * Runs the activity's unzip on its own thread, logs a failure, then sends empty message 1020 via
 * the activity's message handler when both handler getters are non-null.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.qphone.base.util.QLog;

public class UnzipResultThread
  extends Thread
{
  final GameCenterActivity activity;
  
  public UnzipResultThread(GameCenterActivity paramGameCenterActivity)
  {
    this.activity = paramGameCenterActivity;
  }
  
  @Override
  public void run()
  {
    boolean unzipped = GameCenterActivity.unzip(this.activity);
    if (!unzipped) {
      QLog.e("GameCenter", 2, "~~~~~~~~~MSG_UNZIP_LOADING~~~~~but unzip failed~~");
    }
    // The message goes out after success and failure alike.
    if (GameCenterActivity.getUnzipHandler(this.activity) != null && GameCenterActivity.getUnzipMessageHandler(this.activity) != null) {
      GameCenterActivity.getUnzipMessageHandler(this.activity).sendEmptyMessage(1020);
    }
  }
}
