/*
 * Observer for an SSO HTTP request made on behalf of a web page. On success, it decodes an
 * SSOHttpResponse from the bundle's "data" bytes and sends its header, body and retcode as a JSON
 * string to the JavaScript callback named at construction.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.biz.webviewplugin.AdWebviewPlugin;
import com.tencent.mobileqq.mp.SSOHttp;

import mqq.observer.BusinessObserver;

import org.json.JSONObject;

public class SsoHttpResponseObserver implements BusinessObserver {
    final AdWebviewPlugin plugin;
    final String callback;
    
    public SsoHttpResponseObserver(AdWebviewPlugin plugin, String callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle data)
    {
        // A failed request, like any exception below, produces no JavaScript call at all.
        if (!isSuccess) {
            return;
        }

        try
        {
            SSOHttp.SSOHttpResponse resp = new SSOHttp.SSOHttpResponse();
            byte[] repBuf = data.getByteArray("data");
            // Without "data" bytes the response is never filled, yet its unfilled fields are still
            // reported.
            if (repBuf != null) {
                resp.mergeFrom(repBuf);
            }

            JSONObject rep = new JSONObject();
            rep.put("header", resp.header.get());
            rep.put("body", resp.body.get());
            rep.put("retcode", resp.retcode.get());

            plugin.callJs(callback, rep.toString());
        } catch (Exception e) {
        }
    }
}
