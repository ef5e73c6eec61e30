/*
 * Holds per-download data tied to a GameCenterActivity: an APK path, a package name and an int
 * counter, read and advanced through static helpers that take the state object.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class DownloadState {
    String apkPath;
    String packageName; 
    private int count;
    final GameCenterActivity activity;
    
    DownloadState(GameCenterActivity activity) {
        this.activity= activity;
    }

    /**
     * Returns the value before the increment, so a count of 0 returns 0 and leaves 1.
     */
    public static int getAndIncrementCount(DownloadState state) {
        return state.count++;
    }


    public static String getApkPath(DownloadState state) {
        return state.apkPath;
    }


    public static int getCount(DownloadState state) {
        return state.count;
    }


    public static String getPackageName(DownloadState state) {
        return state.packageName;
    }
}
