/*
 * Opens the system wireless settings screen from the feed activity when the network tip is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.activities.base.QzoneBaseFeedActivity;

public class NetworkTipClickListener
    implements android.view.View.OnClickListener
{

    final QzoneBaseFeedActivity activity;

    public void onClick(View view)
    {
        // The settings intent is passed through Intent's copy constructor, so both objects carry
        // the same action.
        Intent intent = new Intent(new Intent("android.settings.WIRELESS_SETTINGS"));
        activity.startActivity(intent);
    }

    public NetworkTipClickListener(QzoneBaseFeedActivity qzonebasefeedactivity)
    {
        activity = qzonebasefeedactivity;
    }
}
