/*
 * Handles the back key on the dialog from EmojiMallJsBridgeObserver.showThreeButtonDialog by
 * dismissing it and answering the page's callback with the preselected index.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.utils.QQCustomDialogThreeBtns;

import org.json.JSONException;
import org.json.JSONObject;

class BackKeyDismissListener
        implements DialogInterface.OnKeyListener
{
    final EmojiMallJsBridgeObserver observer;
    final QQCustomDialogThreeBtns dialog;
    final int selectedIndex;
    final String callbackId;

    BackKeyDismissListener(EmojiMallJsBridgeObserver observer, QQCustomDialogThreeBtns dialog, int selectedIndex, String callbackId)
    {
        this.observer = observer;
        this.dialog = dialog;
        this.selectedIndex = selectedIndex;
        this.callbackId = callbackId;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
    {
        // Key code 4 is KeyEvent.KEYCODE_BACK. If the dialog is already gone, the key is not
        // consumed and no second reply goes out.
        if ((keyCode == 4) && (this.dialog.isShowing()))
        {
            this.dialog.dismiss();
            JSONObject response = new JSONObject();
            try
            {
                // selectedIndex is sent as given, even when it was out of range and no button was
                // preselected; for -1 the page gets {"result":-1,"message":"selected-1 press"}.
                response.put("result", this.selectedIndex);
                response.put("message", "selected" + this.selectedIndex + " press");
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
