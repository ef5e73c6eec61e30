/*
 * Downloads a URL to the given file path and reports only success, through notifyUI type 3 with
 * the path. Whatever the result, the pending-download entry for the URL is cleared afterwards.
 */
package unnamed;

import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.utils.HttpDownloadUtil;

import java.io.File;
import java.net.URL;

public class ConfigPathDownloader
        implements Runnable {
    final ConfigHandler handler;
    final String path;
    final String url;

    /**
     * The first string is the destination path and the second the URL; swapping them would write
     * to a file named after the URL.
     */
    public ConfigPathDownloader(ConfigHandler configHandler, String str, String str2) {
        this.handler = configHandler;
        this.path = str;
        this.url = str2;
    }

    @Override
    public void run() {

        File file = new File(this.path);
        try {
            boolean bSuccess = HttpDownloadUtil.download(this.handler.app, new URL(this.url), file);
            if (bSuccess) {
                this.handler.notifyUI(3, true, this.path);
            }
        } catch (Exception e) {
        } finally {
            // Always release the pending entry for this url, whatever the outcome
            ConfigHandler.clearPendingDownload(this.handler, this.url);
        }
    }
}
