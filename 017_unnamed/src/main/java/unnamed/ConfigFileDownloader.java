/*
 * Runnable that downloads a URL into a caller-chosen file through HttpDownloadUtil and ignores the
 * result. Any exception, a malformed URL included, is caught, and no notification is sent either
 * way.
 */
package unnamed;

import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.utils.HttpDownloadUtil;

import java.io.File;
import java.net.URL;

public class ConfigFileDownloader
        implements Runnable {
    final ConfigHandler handler;
    final String url;
    final File file;


    public ConfigFileDownloader(ConfigHandler configHandler, String str, File file) {
        this.handler = configHandler;
        this.url = str;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            HttpDownloadUtil.download(this.handler.app, new URL(this.url), this.file);
        } catch (Exception e) {
        }
    }
}
