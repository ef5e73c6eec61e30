/*
 * Background thread that copies the bundled WebPages/android assets into the folder from
 * GCCommon.getSDCardH5HomeFolder(). It then sends message 100 to the activity; no copy result is
 * checked first.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.open.base.FileUtils;

public class AssetCopyThread extends Thread
{
    final GameCenterActivity activity;

    public AssetCopyThread(GameCenterActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        FileUtils.copyAssets(this.activity, "WebPages/android", GCCommon.getSDCardH5HomeFolder());
        GameCenterActivity._access$1600(this.activity).sendEmptyMessage(100);
    }
}
