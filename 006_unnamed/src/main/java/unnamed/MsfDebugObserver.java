package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;

import mqq.observer.BusinessObserver;

/**
 * Receives the reply to the MSF debug request sent from the debug list's row 5. Unless the
 * activity is finishing, it shows the bundle's "info" string in a new dialog titled MSF_DEBUG.
 * Exceptions from show are caught, and the code and flag arguments are not read.
 */
class MsfDebugObserver implements BusinessObserver {
    final DebugItemClickListener owner;

    MsfDebugObserver(DebugItemClickListener paramDebugItemClickListener) {
        this.owner = paramDebugItemClickListener;
    }

    public void onReceive(int paramInt, boolean paramBoolean, Bundle paramBundle) {
        if (!this.owner.activity.isFinishing()) {
            // The bundle is dereferenced without a check, so this code requires it to be non-null.
            String str = paramBundle.getString("info");
            AlertDialog localAlertDialog = new AlertDialog.Builder(this.owner.activity).setTitle("MSF_DEBUG").setMessage(str).create();
            try {
                localAlertDialog.show();
            } catch (Exception localException) {
            }
        }
    }
}
