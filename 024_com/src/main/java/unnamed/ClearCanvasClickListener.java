/*
 * On click, hides both doodle panels, drops the toggle button's background and clears the canvas;
 * unlike ResetCanvasClickListener it does not commit pending text first.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class ClearCanvasClickListener
  implements View.OnClickListener
{
  final DoodleActivity activity;

  public ClearCanvasClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    this.activity.bottomPanel.setVisibility(View.GONE);
    this.activity.topPanel.setVisibility(View.GONE);
    this.activity.toggleButton.setBackgroundDrawable(null);
    this.activity.clearCanvas();
  }
}
