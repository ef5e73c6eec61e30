/*
 * Turns handler messages into install-state changes on a VideoPluginInstall. Code 0 reports
 * success and code 1 reports failure: each clears the installing flag, drops any queued messages
 * with the same code and tells the listener, if one is set. Code 2 marks an install as running.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqreadinjoy.video.VideoPluginInstall;

public class InstallMessageCallback implements Handler.Callback {
    final VideoPluginInstall installer;

    public InstallMessageCallback(VideoPluginInstall install) {
        this.installer = install;
    }

    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                VideoPluginInstall.setInstalling(this.installer, false);
                // Removing queued messages with the same code means a result that was posted more
                // than once reaches the listener only once.
                VideoPluginInstall.getHandler(this.installer).removeMessages(0);
                if (VideoPluginInstall.getListener(this.installer) != null) {
                    VideoPluginInstall.getListener(this.installer).onInstallResult(true);
                }
                break;
            case 1:
                VideoPluginInstall.setInstalling(this.installer, false);
                VideoPluginInstall.getHandler(this.installer).removeMessages(1);
                if (VideoPluginInstall.getListener(this.installer) != null) {
                    VideoPluginInstall.getListener(this.installer).onInstallResult(false);
                }
                break;
            case 2:
                VideoPluginInstall.setInstalling(this.installer, true);
                break;
            default:
                break;
        }
        // Returning true for every code, unknown ones included, marks the message as consumed, so
        // the Handler's own handleMessage is not called.
        return true;
    }
}
