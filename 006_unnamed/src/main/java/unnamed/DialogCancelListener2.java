/*
 * Clears the activity's resultDialog field when that dialog is cancelled, so later results find no
 * stale dialog to dismiss.
 */
package unnamed;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    final LebaMessageHandler handler;

    DialogCancelListener2(LebaMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    	handler.activity.resultDialog = null;
    }
}
