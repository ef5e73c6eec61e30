/*
 * Handles the back key on the non-wifi download dialog by dismissing it and sending the page the
 * same reply as NonWifiCancelClickListener, without starting a download.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.utils.QQCustomDialogThreeBtns;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONException;
import org.json.JSONObject;

class NonWifiBackKeyListener
        implements DialogInterface.OnKeyListener
{
    final EmojiMallJsBridgeObserver observer;
    final QQCustomDialogThreeBtns dialog;
    final String callbackId;

    NonWifiBackKeyListener(EmojiMallJsBridgeObserver observer, QQCustomDialogThreeBtns dialog, String callbackId)
    {
        this.observer = observer;
        this.dialog = dialog;
        this.callbackId = callbackId;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
    {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Once the dialog is no longer showing, the event is
        // left unconsumed and no second reply is sent.
        if ((keyCode == 4) && (this.dialog.isShowing()))
        {
            this.dialog.dismiss();
            JSONObject response = new JSONObject();
            try
            {
                // Result 2 and the same string resource as the first button mean the page cannot
                // tell the back key from that button.
                response.put("result", 2);
                response.put("message", this.observer.activity.getString(2131495915));
                if (QLog.isColorLevel()) {
                    QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "startDownloadEmoji resp to js:" + response.toString());
                }
                this.observer.activity.jsCallback.invokeCallback(this.callbackId, response.toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
