/*
 * Dialog button listener that passes a fixed mobile portal address, with a channel parameter and
 * an empty u parameter, to the activity's gotoBrowser.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.QQBrowserActivity;

public class GotoBrowserClickListener implements DialogInterface.OnClickListener
{
    public GotoBrowserClickListener(QQBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String url = "http://mobile.vendor.example/mh?channel_id=50079&u=";
        activity.gotoBrowser(url);
    }

    final QQBrowserActivity activity;
}
