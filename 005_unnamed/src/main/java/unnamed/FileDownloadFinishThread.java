/*
 * Thread body run after a download finishes. It unzips the package through GameCenterActivity. On
 * success it clears the "NewVerInSrv" flag and zeroes "ForceJump" in the activity's private
 * preferences; on failure it only logs when color-level logging is on. In both cases it then sends
 * message 2002 to the activity's handler.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.qphone.base.util.QLog;

public class FileDownloadFinishThread extends Thread {
    final GameCenterActivity activity;

    public FileDownloadFinishThread(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 下载完后需要解压文件
        boolean res = GameCenterActivity.unzipPackage(activity);
        if (res == true) {
            SharedPreferences.Editor editor = activity.getPreferences(
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("NewVerInSrv", false);
            editor.putInt("ForceJump", 0);
            editor.commit();
        } else {
            if (QLog.isColorLevel()) {
                QLog.e("GameCenter", 2,
                        "~~~~~~~~~fileDownloadFinnish~~~~~but unzip failed~~");
            }
        }
        // The null check skips the notification when the activity has no handler, whatever the
        // unzip result was.
        if (activity.handler != null){
            activity.handler
                    .sendEmptyMessage(2002);
        }
    }
}
