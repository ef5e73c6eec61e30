/*
 * Parses a JSON string of left-button settings, when run, into a Bundle keyed by button type and
 * text; a malformed string is caught and its stack trace printed.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.open.appcommon.js.ExtraInterface;
import com.tencent.plugin.qappcenter.AppViewBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftButtonRunnable implements Runnable {
    public LeftButtonRunnable(ExtraInterface enclosing, String param) {
        this.json = param;
	    this.extraInterface = enclosing;
    }

    final ExtraInterface extraInterface;
    final String json;

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);

            Bundle bundle = new Bundle();
            // optString gives an empty string for a missing key, so each entry is always a string;
            // for example {"text":"Back"} stores type "" and text "Back".
            bundle.putString("LEFT_BUTTON_TYPE", jsonObject.optString("type"));
            bundle.putString("LEFT_TEXT", jsonObject.optString("text"));
            // The result of this check is not used
            boolean isAppViewActivity = ExtraInterface.getActivity(extraInterface) instanceof AppViewBaseActivity;
        } catch (JSONException e) {
            // A malformed JSON string ends here, so run still returns normally.
            e.printStackTrace();
        }

    }
}
