/*
 * Empties the activity's input field when clicked, after writing a log entry and reporting a
 * statistics event with fixed tag strings.
 */
package unnamed;

import android.view.View;

import com.cyrevel.activity.CyreVelActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.statistics.ReportController;

public class ClearTextClickListener implements View.OnClickListener{
    final CyreVelActivity activity;
    
    public ClearTextClickListener(CyreVelActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wM5hGzUvA56EUmA37bJhOmTRJOMiBMYkApGKOhUGrwqSbj01xRxhBuF+sPttJ5RS+ogMXKI4rdFAKkSOceFDoGnivA/P4xVL0=");
        ReportController.reportEvent(null, "CliOper", "", "", "ep_mall", "0X8006960", 0, 0, "", "", "", "");
        // Setting empty text fires any text watchers attached to the field, so views that mirror
        // the input update as well.
        activity.inputEdit.setText("");
    }
}
