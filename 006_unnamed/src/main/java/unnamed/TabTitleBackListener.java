/*
 * Click handler for the tab title back button that delegates to the activity's handleBack; the
 * clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.base.QZoneTabTitleActivity;

public class TabTitleBackListener
    implements android.view.View.OnClickListener
{

    final QZoneTabTitleActivity activity;

    public void onClick(View view)
    {
        activity.handleBack();
    }

    public TabTitleBackListener(QZoneTabTitleActivity qzonetabtitleactivity)
    {
        activity = qzonetabtitleactivity;
    }
}
