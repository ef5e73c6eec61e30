/*
 * Dialog key listener that consumes the back key (code 4, KEYCODE_BACK), so the dialog cannot be
 * closed with it; every other key passes through unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.activity.phone.DialogBaseActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    final DialogBaseActivity activity;

    public BackKeyListener(DialogBaseActivity dialogBaseActivity) {
        this.activity = dialogBaseActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == 4;
    }
}
