/*
 * Click listener that only forwards the clicked view to the activity's toggleShader; the swipe
 * gesture makes the same call with a row's check icon.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class PermissionItemClickListener
    implements android.view.View.OnClickListener
{

    final QZoneBasePermissionListActivity activity;

    public void onClick(View view)
    {
        activity.toggleShader(view);
    }

    public PermissionItemClickListener(QZoneBasePermissionListActivity qzonebasepermissionlistactivity)
    {
        activity = qzonebasepermissionlistactivity;
    }
}
