/*
 * Clears the activity's resultDialog field on any dismissal, including one made by
 * LebaMessageHandler, so the field stops pointing at a closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    final LebaMessageHandler handler;

    DialogDismissListener2(LebaMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.activity.resultDialog = null;
    }
}
