/*
 * Deletes a given directory tree on its own thread. It does nothing when the directory is null or
 * absent, and it prints, rather than rethrows, any exception from the deletion.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.common.util.GCZipUtils;

import java.io.File;

public class DeleteDirThread extends Thread {
    final GameCenterActivity activity;
    final File dir;

    public DeleteDirThread(GameCenterActivity activity, File dir) {
        this.activity = activity;
        this.dir = dir;
    }

    @Override
    public void run() {
        try {
            if (dir != null && dir.exists()) {
                GCZipUtils.deleteDir(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
