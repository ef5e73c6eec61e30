package unnamed;

import android.view.View;

import com.syteria.activities.setting.QZoneAccessSettingActivity;

/**
 * Maps the tapped option to an access permission value and applies it.
 */
public class AccessSettingClickListener
    implements android.view.View.OnClickListener
{

    final QZoneAccessSettingActivity activity;

    public void onClick(View view)
    {
        int i;
        switch(view.getId())
        {
        default:
            i = -1;
            break;

        // The three option views map to values 0, 1 and 5. Any other view gives -1, which is still
        // applied.
        case 2131298654: 
            i = 0;
            break;

        case 2131298656: 
            i = 1;
            break;

        case 2131298658: 
            i = 5;
            break;
        }
        // The network is checked after the mapping. When offline, an error is shown and nothing
        // changes.
        if(!activity.isNetworkConnected())
        {
            activity.showNoNetToast();
            return;
        } else
        {
            activity.setAccessPermission(i);
            activity.updateOptionVisibility(i);
            return;
        }
    }

    public AccessSettingClickListener(QZoneAccessSettingActivity qzoneaccesssettingactivity)
    {
        activity = qzoneaccesssettingactivity;
    }
}
