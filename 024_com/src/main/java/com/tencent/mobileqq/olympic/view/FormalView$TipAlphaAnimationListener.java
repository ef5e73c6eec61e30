/*
 * Listener for FormalView's shared fade: animateText sets textView and text before starting the
 * animation, the repeat swaps in the new text, and the end clears the animation.
 */
package com.tencent.mobileqq.olympic.view;

import android.view.animation.Animation;
import android.widget.TextView;

public class FormalView$TipAlphaAnimationListener
  implements Animation.AnimationListener
{
  public TextView textView;
  public String text;
  final FormalView formalView;
  
  public FormalView$TipAlphaAnimationListener(FormalView paramFormalView)
  {
    this.formalView = paramFormalView;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.textView.clearAnimation();
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
    // From the repeat on, the fade runs at 150 ms.
    paramAnimation.setDuration(150L);
    this.textView.setText(this.text);
  }
  
  @Override
  public void onAnimationStart(Animation paramAnimation) {}
}
