/*
 * A doodle stroke point that records both its raw touch position and a face-relative position,
 * along with a color and a status telling whether it draws with the face or the screen.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.doodles;

import android.graphics.PointF;

import java.io.Serializable;

public class DoodlePurePoint
  extends DoodleImagePoint
  implements Serializable
{
  public static final int DRAW_WITH_FACE = 0;
  public static final int DRAW_WITH_SCREEN = 1;
  private static final long serialVersionUID = 1L;
  public int color;
  public int status = 0;
  public float touchX;
  public float touchY;
  
  public DoodlePurePoint(PointF touchPoint, PointF relativePoint, float faceWidth, float[] faceAngles, int color)
  {
    this.touchX = touchPoint.x;
    this.touchY = touchPoint.y;
    this.relativeX = relativePoint.x;
    this.relativeY = relativePoint.y;
    this.faceWidth = faceWidth;
    this.faceAngles = faceAngles;
    this.color = color;
    // New points start screen-drawn, overriding the field's initial 0.
    this.status = 1;
  }
}
