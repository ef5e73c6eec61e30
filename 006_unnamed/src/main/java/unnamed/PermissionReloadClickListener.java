/*
 * Click handler that opens the friend selector on the held activity, the same action as the footer
 * listener; the clicked view is not read.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class PermissionReloadClickListener
    implements android.view.View.OnClickListener
{

    final QZoneBasePermissionListActivity activity;

    public void onClick(View view)
    {
        activity.openFriendSelector();
    }

    public PermissionReloadClickListener(QZoneBasePermissionListActivity qzonebasepermissionlistactivity)
    {
        activity = qzonebasepermissionlistactivity;
    }
}
