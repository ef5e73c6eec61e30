/*
 * Copies the bundled WebPages/android asset tree into the H5 home folder on a background thread,
 * then tells the activity the copy is over.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.open.base.FileUtils;

public class CopyAssetsThread
  extends Thread
{
  final GameCenterActivity activity;
  
  public CopyAssetsThread(GameCenterActivity paramGameCenterActivity)
  {
    this.activity = paramGameCenterActivity;
  }
  
  @Override
  public void run()
  {
    FileUtils.copyAssets(this.activity, "WebPages/android", GCCommon.getSDCardH5HomeFolder());
    // Message 1000 is posted only after copyAssets has returned, and only when a copy handler is
    // set.
    if (GameCenterActivity.getCopyHandler(this.activity) != null) {
      GameCenterActivity.getCopyMessageHandler(this.activity).sendEmptyMessage(1000);
    }
  }
}
