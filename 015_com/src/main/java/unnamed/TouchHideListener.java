/*
 * Observes touches without consuming them. It logs each event's action and reports a statistics
 * event with fixed tag strings when a finger lifts, leaving the touch itself to the view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cyrevel.activity.CyreVelActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;

public class TouchHideListener implements View.OnTouchListener {
    final CyreVelActivity activity;


    public TouchHideListener(CyreVelActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PreciseLogCat_raven
                .getInstance()
                .log(this,
                        "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wM5hGzUvA56EUmA37bJhOmsIqUQRtZbmzObVHTR1L3YcaiP7Jlk2BIxTCG5mUQNx3vF8OCRpSt/9+V+AWWZd1b2doct3jAoU2eK8D8/jFUvQ==");
        if (QLog.isColorLevel()) {
            QLog.d("CyreVelActivity", 2,
                    "onTouch hide the view: " + event.getAction());
        }
        // Only ACTION_UP sends a report, so a single tap is counted once and not once for each
        // down and move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ReportController.reportEvent(null, "CliOper", "", "", "ep_mall", "0X8006961",
                    0, 0, "", "", "", "");
        }
        // Returning false leaves the event unconsumed, so the view's own handlers, such as click
        // and focus, still run.
        return false;
    }
}
