/*
 * Button 0 of the non-wifi download prompt declines the download. It answers the stored callbackId
 * with result 2 and a string-resource message, and sends no request to the service.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qphone.base.util.QLog;

import org.json.JSONException;
import org.json.JSONObject;

class JsNonWifiConfirmListener implements DialogInterface.OnClickListener {
    final EmojiMallJsRequestObserver outer;
    final String callbackId;

    JsNonWifiConfirmListener(EmojiMallJsRequestObserver observer, String str) {
        this.outer = observer;
        this.callbackId = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JSONObject jSONObject = new JSONObject();
        try {
            // Same result and message as the back key on that prompt gives through
            // JsNonWifiKeyListener, so the script sees both the same way.
            jSONObject.put("result", 2);
            jSONObject.put("messge", this.outer.activity.getString(2131495429));
            QLog.i("EmojiMallBaseActivity", "startDownloadEmoji resp to js:" + jSONObject.toString());
            this.outer.activity.jsBridge.respond(this.callbackId, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
