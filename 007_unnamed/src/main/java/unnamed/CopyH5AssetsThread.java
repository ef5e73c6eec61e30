/*
 * Background thread that replaces the H5 home folder on external storage with the bundled copy. It
 * deletes the folder, copies the "WebPages/android" assets into it, then posts message 2000 to the
 * activity handler.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.gamecenter.common.util.GCZipUtils;
import com.tencent.open.base.FileUtils;

import java.io.File;

public class CopyH5AssetsThread extends Thread {
    final GameCenterActivity activity;

    public CopyH5AssetsThread(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Deleting first keeps files from an older set from mixing with the freshly copied assets.
        GCZipUtils
                .deleteDir(new File(GCCommon.getSDCardH5HomeFolder()));
        FileUtils.copyAssets(activity, "WebPages/android",
                GCCommon.getSDCardH5HomeFolder());
        // Without a handler the copy still completes; only the notification is skipped.
        if (activity.mHandler != null) {
            activity.mHandler
                    .sendEmptyMessage(2000);
        }
    }
}
