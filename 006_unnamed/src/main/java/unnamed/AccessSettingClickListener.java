/*
 * Maps a tapped access option to a permission code and applies it through the activity. The code
 * is worked out first; offline, only a toast is shown and nothing is changed.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.syteria.activities.setting.QZoneAccessSettingActivity;

public class AccessSettingClickListener
    implements android.view.View.OnClickListener
{

    final QZoneAccessSettingActivity activity;

    public void onClick(View view)
    {
        int i;
        // Any other id gives -1, and -1 is still passed on when online.
        switch(view.getId())
        {
        default:
            i = -1;
            break;

        case R.id.option_to_all: 
            i = 0;
            break;

        case R.id.option_to_friends: 
            i = 1;
            break;

        case R.id.option_to_self: 
            i = 5;
            break;
        }
        if(!activity.isNetworkConnected())
        {
            activity.showNoNetToast();
            return;
        } else
        {
            // Both calls get the same code, e.g. 5 for the self option.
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
