/*
 * On click, shows the top doodle panel and hides the bottom one, the mirror of
 * ShowBarClickListener; the toggle button's background is left unchanged.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class ShowToolbarClickListener implements View.OnClickListener
{
  final DoodleActivity activity;

  public ShowToolbarClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    this.activity.topPanel.setVisibility(View.VISIBLE);
    this.activity.bottomPanel.setVisibility(View.GONE);
  }
}
