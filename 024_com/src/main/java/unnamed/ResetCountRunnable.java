/*
 * Posted by CharCountWatcher for empty input. It shows the "0/max" label in normal grey and
 * re-enables the right button.
 */
package unnamed;

import android.graphics.Color;

class ResetCountRunnable
  implements Runnable
{
  final CharCountWatcher owner;

  ResetCountRunnable(CharCountWatcher paramCharCountWatcher)
  {
    this.owner = paramCharCountWatcher;
  }

  public void run()
  {
    this.owner.activity.countLabel.setText(this.owner.activity.countText);
    this.owner.activity.countLabel.setTextColor(Color.rgb(119, 119, 119));
    this.owner.activity.enableRightHighlight(true);
  }
}
