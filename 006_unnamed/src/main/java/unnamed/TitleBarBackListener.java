/*
 * Click handler for the title bar back button that calls the activity's handleBack and ignores
 * which view was clicked.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.base.QZoneTitleBarActivity;

public class TitleBarBackListener implements android.view.View.OnClickListener {

    final QZoneTitleBarActivity activity;

    public void onClick(View view) {
        activity.handleBack();
    }

    public TitleBarBackListener(QZoneTitleBarActivity qzonetitlebaractivity) {
        activity = qzonetitlebaractivity;
    }
}
