/*
 * Dialog click handler: which value 1 hands off to the settings UI's handleAuthClick, value 0 only
 * dismisses the dialog, and any other value does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;

public class AuthDialogListener implements DialogInterface.OnClickListener {
    final EffectSettingUi ui;

    public AuthDialogListener(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1: // Confirm
                ui.handleAuthClick();
                break;
            case 0: // Cancel
                dialog.dismiss();
                break;
        }
    }
}
