/*
 * Re-enables toggling on the permission list and tells its adapter the data changed, so rows
 * redraw with toggles enabled. The body matches ReloadPermissionRunnable.
 */
package unnamed;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class RefreshPermissionRunnable
    implements Runnable
{

    final QZoneBasePermissionListActivity activity;

    public void run()
    {
        activity.toggleEnabled = true;
        activity.adapter.notifyDataSetChanged();
    }

    public RefreshPermissionRunnable(QZoneBasePermissionListActivity qzonebasepermissionlistactivity)
    {
        activity = qzonebasepermissionlistactivity;
    }
}
