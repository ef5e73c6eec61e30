/*
 * Back-key handler for the script-requested three-button dialog: it closes the dialog and answers
 * the stored callbackId as if the preselected button had been pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.utils.QQCustomDialogThreeBtns;

import org.json.JSONException;
import org.json.JSONObject;

class JsDialogKeyListener implements DialogInterface.OnKeyListener {
    final EmojiMallJsRequestObserver outer;
    final QQCustomDialogThreeBtns btns;
    final int selectedIndex;
    final String callbackId;

    JsDialogKeyListener(EmojiMallJsRequestObserver observer, QQCustomDialogThreeBtns qQCustomDialogThreeBtns, int i, String str) {
        this.outer = observer;
        this.btns = qQCustomDialogThreeBtns;
        this.selectedIndex = i;
        this.callbackId = str;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean retval = false;
        // back key reports the preselected button
        if (keyCode == 4 && this.btns.isShowing()) {
            this.btns.dismiss();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("result", this.selectedIndex);
                jSONObject.put("messge", "selected" + this.selectedIndex + " press");
                this.outer.activity.jsBridge.respond(this.callbackId, jSONObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returning true consumes the back key; any other key returns false and keeps the
            // dialog's default handling.
            retval = true;
        }
        return retval;
    }
}
