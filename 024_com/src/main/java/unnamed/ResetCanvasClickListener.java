/*
 * On click, hides both doodle panels, clears the toggle button's background, then commits any
 * pending text on the text layer before the canvas reset runs.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class ResetCanvasClickListener
  implements View.OnClickListener
{
  final DoodleActivity activity;

  public ResetCanvasClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    this.activity.bottomPanel.setVisibility(View.GONE);
    this.activity.topPanel.setVisibility(View.GONE);
    this.activity.toggleButton.setBackgroundDrawable(null);
    this.activity.textLayer.commitText();
    this.activity.resetCanvas();
  }
}
