/*
 * Serializable base point that records a touch position as two floats, copied from a PointF or
 * left at zero by the no-argument constructor.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.doodles;

import android.graphics.PointF;

import java.io.Serializable;

public class DoodleBasePoint implements Serializable
{
  private static final long serialVersionUID = 1L;
  public float relativeX;
  public float relativeY;
  
  public DoodleBasePoint() {}
  
  public DoodleBasePoint(PointF paramPointF)
  {
    this.relativeX = paramPointF.x;
    this.relativeY = paramPointF.y;
  }
}
