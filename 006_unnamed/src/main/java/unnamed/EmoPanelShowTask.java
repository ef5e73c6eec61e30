/*
 * Runnable that shows emoView and emoPanelContainer on a photo activity, sets the switch icon to a
 * fixed drawable, and marks the panel shown with no switch in progress.
 */
package unnamed;

import android.view.View;
import com.syteria.activities.base.PhotoActivity;

public class EmoPanelShowTask
    implements Runnable
{

    final PhotoActivity activity;

    public void run()
    {
        activity.emoView.setVisibility(View.VISIBLE);
        activity.emoPanelContainer.setVisibility(View.VISIBLE);
        activity.emoSwitchIcon.setImageResource(0x7f0208e2);
        activity.emoShown = true;
        activity.emoSwitching = false;
    }

    public EmoPanelShowTask(PhotoActivity photoactivity)
    {
        activity = photoactivity;
    }
}
