/*
 * Sets toggleEnabled back to true and notifies the list adapter so rows redraw. The body is
 * identical to RefreshPermissionRunnable.
 */
package unnamed;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class ReloadPermissionRunnable
    implements Runnable
{

    final QZoneBasePermissionListActivity activity;

    public void run()
    {
        activity.toggleEnabled = true;
        activity.adapter.notifyDataSetChanged();
    }

    public ReloadPermissionRunnable(QZoneBasePermissionListActivity qzonebasepermissionlistactivity)
    {
        activity = qzonebasepermissionlistactivity;
    }
}
