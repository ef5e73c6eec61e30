/*
 * Forwards tab-selection events from a QQTabHost to the activity's current frame. It acts only
 * when the two tab indices passed in are equal and a current frame exists.
 */
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.app.Frame;
import com.tencent.mobileqq.app.FrameActivity;
import com.tencent.mobileqq.widget.QQTabHost;

public class FrameTabSelectionListener
  implements QQTabHost.OnTabSelectionListener
{
  final FrameActivity activity;
  
  public FrameTabSelectionListener(FrameActivity paramFrameActivity)
  {
    this.activity = paramFrameActivity;
  }
  
  public void onTabSelected(int paramInt1, int paramInt2, QQTabHost paramQQTabHost)
  {
    // Unequal indices do nothing here. A null current frame is skipped rather than dereferenced.
    if (paramInt1 == paramInt2)
    {
      Frame frame = this.activity.getCurrentFrame();
      if (frame != null) {
        frame.onTabReselected();
      }
    }
  }
}
