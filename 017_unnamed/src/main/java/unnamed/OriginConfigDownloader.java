/*
 * Downloads a config file from the given URL into the app's files directory as origin_config.xml,
 * then reports the outcome through the handler's notifyUI with code 6 and the response info. The
 * version from that info is written to shared preferences only after a successful download.
 */
package unnamed;

import android.content.Context;
import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.utils.HttpDownloadUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import protocol.KQQConfig.GetResourceRespInfo;

public class OriginConfigDownloader
        implements Runnable {
    final ConfigHandler handler;
    final GetResourceRespInfo info;
    final String url;

    public OriginConfigDownloader(ConfigHandler configHandler, String str, GetResourceRespInfo getResourceRespInfo) {
        this.handler = configHandler;
        this.url = str;
        this.info = getResourceRespInfo;
    }

    @Override
    public void run() {
        File downloadTarget = new File(this.handler.app.getApplication().getFilesDir(), "origin_config.xml");
        try {
            boolean success = HttpDownloadUtil.download(this.handler.app, new URL(this.url), downloadTarget);
            if (success) {
                // Remember the version of the config that was just downloaded
                this.handler.app.getApplication().getSharedPreferences("mobileQQ", Context.MODE_PRIVATE).edit().putLong("origin_config_ver", this.info.uiNewVer).commit();
                this.handler.notifyUI(6, true, this.info);
                return;
            }
            this.handler.notifyUI(6, false, this.info);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL is reported the same way as a failed download.
            this.handler.notifyUI(6, false, this.info);
        }
    }
}
