/*
 * Clears the activity's merging flag through the static CyreVelActivity.setMerging whenever the
 * dialog it is attached to is dismissed. It writes a debug log when color-level logging is on.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyrevel.activity.CyreVelActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qphone.base.util.QLog;

public class MergeCancelDismissListener implements DialogInterface.OnDismissListener{
    final CyreVelActivity activity;
    
    public MergeCancelDismissListener(CyreVelActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91we8ndOOvCi+0kWN6SdQUzJMrzw2jthHJtxnyEw12OkcA3b8XZQoUInpRwDoZtAxESpjCIk9cFRdxlEEbuSkPOOW/qh75xHHB8T0KF7qDg0dR9xDztM81t1LsIarWCOlUc=");
        if(QLog.isColorLevel()) {
            QLog.d("CyreVel", 2, "dialog dismiss, merge cancel");
        }
        // Runs on every dismissal, not only on a cancel, so the flag is reset however the dialog
        // closes.
        CyreVelActivity.setMerging(this.activity, false);
    }
}
