/*
 * Answers the page when the user picks the first button of the non-wifi download dialog; no
 * download request is sent.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qphone.base.util.QLog;

import org.json.JSONException;
import org.json.JSONObject;

class NonWifiCancelClickListener
        implements DialogInterface.OnClickListener
{
    final EmojiMallJsBridgeObserver observer;
    final String callbackId;

    NonWifiCancelClickListener(EmojiMallJsBridgeObserver observer, String callbackId)
    {
        this.observer = observer;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        JSONObject response = new JSONObject();
        try
        {
            // Result 2 differs from the code 5 that startDownloadEmoji sends when there is no
            // network at all, so the page can tell this choice from a missing connection.
            response.put("result", 2);
            response.put("message", this.observer.activity.getString(2131495915));
            if (QLog.isColorLevel()) {
                QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "startDownloadEmoji resp to js:" + response.toString());
            }
            this.observer.activity.jsCallback.invokeCallback(this.callbackId, response.toString());
            return;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
