/*
 * Click listener that looks up the list item behind a row's remove button and passes it to the
 * activity's addSingleUser. The button's Integer tag holds the item's adapter position. When
 * addSingleUser returns true, the adapter's selected id is reset to -1.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;
import com.syteria.business.datamodel.BusinessSimpleUserData;
import com.tencent.mobileqq.R;

public class PermissionRemoveClickListener
    implements android.view.View.OnClickListener
{

    final QZoneBasePermissionListActivity activity;

    public void onClick(View view)
    {
        // findViewById also matches the clicked view itself, so this works whether the listener
        // sits on the button or on a row containing it.
        Button button = (Button)view.findViewById(R.id.qzone_permission_item_remove);
        if(button.getTag() != null)
        {
            int i = ((Integer)button.getTag()).intValue();
            if(activity.adapter != null)
            {
                BusinessSimpleUserData businesssimpleuserdata = activity.adapter.getItem(i);
                // A null item or a false result leaves the selection as it is.
                if(businesssimpleuserdata != null && activity.addSingleUser(businesssimpleuserdata))
                    activity.adapter.setSelectedId(-1L);
            }
        }
    }

    public PermissionRemoveClickListener(QZoneBasePermissionListActivity qzonebasepermissionlistactivity)
    {
        activity = qzonebasepermissionlistactivity;
    }
}
