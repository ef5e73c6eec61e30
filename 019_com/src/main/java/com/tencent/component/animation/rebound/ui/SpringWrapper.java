/*
 * Drives a rebound Spring between two states: popAnimation targets 1.0 for on and 0.0 for off.
 * getEndValue truncates the target to an int, so after popAnimation it reads 1 or 0.
 */
package com.tencent.component.animation.rebound.ui;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

public class SpringWrapper{
  private Spring mSpring;

  public SpringWrapper(Spring spring) {
    mSpring = spring;
  }

  public void addListener(SimpleSpringListener listener) {
    mSpring.addListener(listener);
  }

  public void popAnimation(boolean on) {
    mSpring.setEndValue(on ? 1.0 : 0.0);
  }

  public int getEndValue() {
    return (int)(mSpring.getEndValue());
  }

  public void setCurrentValue(double v) {
    mSpring.setCurrentValue(v);
  }
}
