/*
 * Answers the page's JavaScript callback with result 1 when the second button of the three-button
 * dialog is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class Btn1ClickListener
        implements DialogInterface.OnClickListener
{
    final EmojiMallJsBridgeObserver observer;
    final String callbackId;

    Btn1ClickListener(EmojiMallJsBridgeObserver observer, String callbackId)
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
            // The back key with selectedIndex 1 also yields result 1, but with the message
            // "selected1 press"; the message is what separates a real press of this button.
            response.put("result", 1);
            response.put("message", "btn1 press");
            observer.activity.jsCallback.invokeCallback(callbackId, response.toString());
            return;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
