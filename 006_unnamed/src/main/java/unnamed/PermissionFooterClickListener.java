/*
 * Click handler for the permission list footer that opens the friend selector on the held
 * activity; the clicked view is not read.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class PermissionFooterClickListener
    implements android.view.View.OnClickListener
{

    final QZoneBasePermissionListActivity activity;

    public void onClick(View view)
    {
        activity.openFriendSelector();
    }

    public PermissionFooterClickListener(QZoneBasePermissionListActivity qzonebasepermissionlistactivity)
    {
        activity = qzonebasepermissionlistactivity;
    }
}
