/*
 * Runs on the count view's queue after CharCountWatcher measures the text, painting the counter
 * label and enabling the right-hand action only while the byte count is within maxCount.
 */
package unnamed;

import android.graphics.Color;

class CountLimitRunnable
  implements Runnable
{
  final CharCountWatcher owner;

  final int length;

  CountLimitRunnable(CharCountWatcher paramCharCountWatcher, int paramInt)
  {
    this.owner = paramCharCountWatcher;
    this.length = paramInt;
  }

  public void run()
  {
    // A count equal to maxCount is still allowed: with maxCount 30, 30 bytes is grey and enabled,
    // while 31 is red and disabled.
    if (this.length > this.owner.activity.maxCount)
    {
      this.owner.activity.countLabel.setText("内容超出!" + this.owner.activity.countText);
      this.owner.activity.countLabel.setTextColor(Color.RED);
      this.owner.activity.enableRightHighlight(false);
      return;
    }
    this.owner.activity.countLabel.setText(this.owner.activity.countText);
    this.owner.activity.countLabel.setTextColor(Color.rgb(119, 119, 119));
    this.owner.activity.enableRightHighlight(true);
  }
}
