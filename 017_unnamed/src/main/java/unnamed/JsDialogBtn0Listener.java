/*
 * Click handler for button 0 of the script-requested three-button dialog. It answers the stored
 * callbackId with result 0, matching the button index, and message "btn0 press".
 */
package unnamed;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class JsDialogBtn0Listener implements DialogInterface.OnClickListener {
    final EmojiMallJsRequestObserver outer;
    final String callbackId;

    JsDialogBtn0Listener(EmojiMallJsRequestObserver observer, String str) {
        this.outer = observer;
        this.callbackId = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("result", 0);
            jSONObject.put("messge", "btn0 press");
            this.outer.activity.jsBridge.respond(this.callbackId, jSONObject.toString());
        } catch (JSONException e) {
            // A JSONException only prints a stack trace, and then no answer is sent.
            e.printStackTrace();
        }
    }
}
