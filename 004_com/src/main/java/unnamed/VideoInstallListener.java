/*
 * Bridges TVK_SDKMgr install callbacks to VideoPluginInstall's handler, posting what 0 on success,
 * 1 on failure and 2 on each progress report, so that state changes happen when that handler
 * processes the messages.
 */
package unnamed;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqreadinjoy.video.VideoPluginInstall;

public class VideoInstallListener implements TVK_SDKMgr.InstallListener {

    final VideoPluginInstall installer;

    public VideoInstallListener(VideoPluginInstall install) {
        this.installer = install;
    }

    public void onInstalledSuccessed() {
        VideoPluginInstall.getHandler(this.installer).sendEmptyMessage(0);
    }

    public void onInstallProgress(float progress) {
        // The progress value is dropped, and only the fact that progress happened reaches the
        // handler.
        VideoPluginInstall.getHandler(this.installer).sendEmptyMessage(2);
    }

    public void onInstalledFailed(int errorCode) {
        // The error code is not forwarded, so the handler sees only that the install failed.
        VideoPluginInstall.getHandler(this.installer).sendEmptyMessage(1);
    }
}
