/*
 * Runnable that shows or hides the count badge based on the activity's mode and the given count.
 */
package unnamed;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class NearbyCountRunnable
  implements Runnable
{
  final NearPeopleActivity activity;
  final int count;

  public NearbyCountRunnable(NearPeopleActivity activity, int count)
  {
    this.activity = activity;
    this.count = count;
  }
  
  @Override
  public void run()
  {
    // Mode 4 or a count of zero or below hides countView (8 is View.GONE). For example, count 3 in
    // mode 0 makes it visible (0) and shows "3".
    if ((this.activity.mode == 4) || (this.count <= 0))
    {
      this.activity.countView.setVisibility(8);
      return;
    }
    this.activity.countView.setVisibility(0);
    this.activity.countText.setText(String.valueOf(this.count));
  }
}
