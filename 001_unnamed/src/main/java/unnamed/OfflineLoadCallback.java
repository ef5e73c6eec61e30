/*
 * Handles the JSON answer of an offline package check for a page URL. When the answer reports
 * success, a positive type and a non-empty download url, it does one of two things. It either
 * forwards the JSON to the plugin's handler as an update notification or starts the package
 * download immediately. The package id is taken from the page URL's _bid query parameter, and a
 * zero requestTime always selects the immediate download.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.biz.common.util.LoadedCallBack;
import com.tencent.biz.webviewplugin.OfflinePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineLoadCallback implements LoadedCallBack {
    final OfflinePlugin plugin;
    final String url;
    final long requestTime;
    
    public OfflineLoadCallback(OfflinePlugin plugin, String url, long requestTime) {
        this.plugin = plugin;
        this.url = url;
        this.requestTime = requestTime;
    }

    @Override
    public void onLoaded(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject j = new JSONObject(json);
                // If "r", "type" or "url" is missing, getInt or getString throws JSONException;
                // the outer catch only prints it, so no download or message follows.
                if (j.getInt("r") == 0 && j.getInt("type") > 0) {
                    String fileUrl = j.getString("url");
                    if (!TextUtils.isEmpty(fileUrl)) {
                        int fileSize = 0;
                        try {
                            // filesize is optional; when it is absent or not a number, the size
                            // passed on stays 0.
                            fileSize = j.getInt("filesize");
                        } catch (JSONException e) {
                        }

                        Uri uri = Uri.parse(url);
                        String offlineBid = uri.getQueryParameter("_bid");

                        // A message with arg1 3 reaches the handler's update-info branch, which
                        // passes this JSON to OfflinePlugin.handleUpdateInfo.
                        if (j.optInt("updateNotification") == 1 && requestTime != 0L)
                        {
                            Message msg1 = plugin.handler.obtainMessage();
                            msg1.arg1 = 3;
                            msg1.obj = j;
                            plugin.handler.sendMessage(msg1);
                        }
                        else
                        {
                            Activity activity = plugin.mRuntime.getActivity();
                            if (activity != null)
                                HtmlOffline.downloadPackage(activity.getApplicationContext(), offlineBid, fileUrl, fileSize, new OfflineLoadCallbackAdapter(this));
                        }
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
