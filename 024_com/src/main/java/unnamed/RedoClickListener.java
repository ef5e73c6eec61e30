/*
 * Forwards a click to the text layer's redo.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class RedoClickListener implements View.OnClickListener
{
  final DoodleActivity activity;

  public RedoClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    this.activity.textLayer.redoText();
  }
}
