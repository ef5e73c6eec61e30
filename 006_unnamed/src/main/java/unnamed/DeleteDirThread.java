/*
 * Deletes a directory tree on its own thread, so the caller does not wait for the delete.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.common.util.GCZipUtils;

import java.io.File;

public class DeleteDirThread
  extends Thread
{
  final GameCenterActivity activity;
  final File dir;
  
  public DeleteDirThread(GameCenterActivity paramGameCenterActivity, File paramFile)
  {
    this.activity = paramGameCenterActivity;
    this.dir = paramFile;
  }
  
  @Override
  public void run()
  {
    try
    {
      // A null or missing directory does nothing, and any exception from the delete is printed and
      // swallowed, so the thread just ends.
      if ((this.dir != null) && (this.dir.exists())) {
        GCZipUtils.deleteDir(this.dir);
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
