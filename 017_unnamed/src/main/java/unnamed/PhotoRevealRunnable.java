/*
 * Shows the photo screen's top and bottom bars, sets the state icon and marks the screen shown and
 * not hiding; since it touches views, it must run on the UI thread.
 */
package unnamed;

import com.syteria.activities.base.PhotoActivity;

public class PhotoRevealRunnable implements Runnable
{
  final PhotoActivity activity;

  public PhotoRevealRunnable(PhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.topLayout.setVisibility(0);
    this.activity.bottomLayout.setVisibility(0);
    this.activity.stateIcon.setImageResource(2130839749);
    this.activity.shown = true;
    this.activity.hiding = false;
  }
}
