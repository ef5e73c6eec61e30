/*
 * Back-key handler for the non-wifi download prompt: it closes the prompt and gives the script the
 * same result-2 answer as button 0, without starting a download.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.utils.QQCustomDialogThreeBtns;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONException;
import org.json.JSONObject;

class JsNonWifiKeyListener implements DialogInterface.OnKeyListener {
    final EmojiMallJsRequestObserver outer;
    final QQCustomDialogThreeBtns btns;
    final String callbackId;

    JsNonWifiKeyListener(EmojiMallJsRequestObserver observer, QQCustomDialogThreeBtns qQCustomDialogThreeBtns, String str) {
        this.outer = observer;
        this.btns = qQCustomDialogThreeBtns;
        this.callbackId = str;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean retval = false;
        // keyCode 4 is KeyEvent.KEYCODE_BACK; the isShowing check keeps an event arriving after
        // dismiss from answering a second time.
        if (keyCode == 4 && this.btns.isShowing()) {
            this.btns.dismiss();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("result", 2);
                jSONObject.put("messge", this.outer.activity.getString(2131495429));
                QLog.i("EmojiMallBaseActivity", "startDownloadEmoji resp to js:" + jSONObject.toString());
                this.outer.activity.jsBridge.respond(this.callbackId, jSONObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returning true consumes the back key; any other key returns false, so the dialog's
            // default handling applies.
            retval = true;
        }
        return retval;
    }
}
