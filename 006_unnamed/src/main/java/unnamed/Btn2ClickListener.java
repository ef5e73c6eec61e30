/*
 * Answers the page's JavaScript callback with result 2 when the third button of the three-button
 * dialog is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class Btn2ClickListener
        implements DialogInterface.OnClickListener
{
    final EmojiMallJsBridgeObserver observer;
    final String callbackId;

    Btn2ClickListener(EmojiMallJsBridgeObserver observer, String callbackId)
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
            // Result 2 is the position of the third tab-separated label; this listener is attached
            // only when the page supplied at least three labels.
            response.put("result", 2);
            response.put("message", "btn2 press");
            observer.activity.jsCallback.invokeCallback(callbackId, response.toString());
            return;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
