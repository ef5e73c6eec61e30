/*
 * Click handler for button 2 of the script-requested three-button dialog. It answers the stored
 * callbackId with result 2, matching the button index, and message "btn2 press".
 */
package unnamed;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class JsDialogBtn2Listener implements DialogInterface.OnClickListener {
    final EmojiMallJsRequestObserver outer;
    final String callbackId;

    JsDialogBtn2Listener(EmojiMallJsRequestObserver observer, String str) {
        this.outer = observer;
        this.callbackId = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("result", 2);
            jSONObject.put("messge", "btn2 press");
            this.outer.activity.jsBridge.respond(this.callbackId, jSONObject.toString());
        } catch (JSONException e) {
            // A JSONException only prints a stack trace, and then no answer is sent.
            e.printStackTrace();
        }
    }
}
