/*
 * Runnable that only calls initLoadWhat on the permission list activity, so that call can be
 * handed to anything that takes a Runnable.
 */
package unnamed;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class PermissionLoadRunnable
    implements Runnable
{

    final QZoneBasePermissionListActivity activity;

    public void run()
    {
        activity.initLoadWhat();
    }

    public PermissionLoadRunnable(QZoneBasePermissionListActivity qzonebasepermissionlistactivity)
    {
        activity = qzonebasepermissionlistactivity;
    }
}
