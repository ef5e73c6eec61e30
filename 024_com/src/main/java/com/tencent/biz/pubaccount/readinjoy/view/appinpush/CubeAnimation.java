/*
 * Base for cube animations that keeps the animation type and an inverse flag and sets the
 * duration. The static create method picks the concrete subclass from the type.
 */
package com.tencent.biz.pubaccount.readinjoy.view.appinpush;

import unnamed.CubeAnimationMarker;
import unnamed.CubeInAnimation;
import unnamed.CubeOutAnimation;

public class CubeAnimation
  extends ViewPropertyAnimation
{
  public final int animationType;
  public final boolean inverse;
  
  /**
   * The marker argument is not used; construction is delegated to the private constructor.
   */
  public CubeAnimation(int animationType, boolean inverse, long duration, CubeAnimationMarker marker)
  {
    this(animationType, inverse, duration);
  }
  
  private CubeAnimation(int animationType, boolean inverse, long duration)
  {
    this.animationType = animationType;
    this.inverse = inverse;
    setDuration(duration);
  }
  
  public static CubeAnimation create(int animationType, boolean inverse, long duration)
  {
    // Types 1 and 2 build a CubeInAnimation, and every other value, unknown ones included, builds
    // a CubeOutAnimation; each is passed a null marker.
    switch (animationType)
    {
    case 1: 
    case 2: 
      return new CubeInAnimation(animationType, inverse, duration, null);
    default: 
      return new CubeOutAnimation(animationType, inverse, duration, null);
    }
  }
}
