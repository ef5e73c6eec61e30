/*
 * On click, shows the bottom doodle panel and hides the top one; ShowToolbarClickListener does the
 * reverse, so after either click exactly one of the two is visible.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class ShowBarClickListener implements View.OnClickListener
{
  final DoodleActivity activity;

  public ShowBarClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    this.activity.bottomPanel.setVisibility(View.VISIBLE);
    this.activity.topPanel.setVisibility(View.GONE);
  }
}
