/*
 * Downloads a background configuration from a URL into the fixed path
 * AppConstants.PATH_SYSTEM_BACKGROUND_CONFIG on whatever thread runs it. It then reports the
 * outcome through the handler's notifyUI with type 1, passing the response info back unchanged.
 * Success and failure use the same type and payload and differ only in the boolean.
 */
package unnamed;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.utils.HttpDownloadUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import protocol.KQQConfig.GetResourceRespInfo;

public class BackgroundConfigDownloader
        implements Runnable {
    final ConfigHandler handler;
    final GetResourceRespInfo info;
    final String url;

    public BackgroundConfigDownloader(ConfigHandler configHandler, String str, GetResourceRespInfo getResourceRespInfo) {
        this.handler = configHandler;
        this.url = str;
        this.info = getResourceRespInfo;
    }

    @Override
    public void run() {
        File downloadTarget = new File(AppConstants.PATH_SYSTEM_BACKGROUND_CONFIG);
        try {

            boolean bSuccess = HttpDownloadUtil.download(this.handler.app, new URL(this.url), downloadTarget);
            if (bSuccess) {
                this.handler.notifyUI(1, true, this.info);
            } else {
                this.handler.notifyUI(1, false, this.info);
            }
        } catch (MalformedURLException e) {
            // A URL string that cannot be parsed gets the same false type 1 notification as a
            // download that returned false.
            this.handler.notifyUI(1, false, this.info);
        }
    }
}
