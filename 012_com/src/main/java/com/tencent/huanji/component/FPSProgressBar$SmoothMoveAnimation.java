/*
 * Endless 800 ms linear animation that, on each frame, sets the progress bar's offset to speed
 * times the elapsed fraction and redraws the bar.
 */
package com.tencent.huanji.component;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class FPSProgressBar$SmoothMoveAnimation
  extends Animation
{
  /**
   * Stays 0 until setSpeed is called, so the offset stays 0 as well.
   */
  public float speed;
  final FPSProgressBar progressBar;
  
  public FPSProgressBar$SmoothMoveAnimation(FPSProgressBar paramFPSProgressBar)
  {
    this.progressBar = paramFPSProgressBar;
    
    setDuration(800L);
    setRepeatCount(-1);
    setInterpolator(new LinearInterpolator());
  }
  
  public synchronized void setSpeed(float paramFloat)
  {
    // Values at or below 5 become 5, e.g. 3 gives 5 and 12 stays 12.
    this.speed = (paramFloat <= 5.0F ? 5.0F : paramFloat);
  }
  
  @Override
  protected void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    // Offset climbs from 0 toward speed within each cycle and then restarts, e.g. speed 20 at
    // fraction 0.5 gives 10.
    this.progressBar.offset = (int)(this.speed * paramFloat);
    this.progressBar.invalidate();
  }
}
