/*
 * Stroke point for plain doodles that stores the raw touch position and color beside the inherited
 * relative position and face data, with status telling whether it is drawn by screen position or
 * by face.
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
  
  public DoodlePurePoint(PointF paramPointF1, PointF paramPointF2, float paramFloat, float[] paramArrayOfFloat, int paramInt)
  {
    this.touchX = paramPointF1.x;
    this.touchY = paramPointF1.y;
    this.relativeX = paramPointF2.x;
    this.relativeY = paramPointF2.y;
    this.faceWidth = paramFloat;
    this.faceAngles = paramArrayOfFloat;
    this.color = paramInt;
    // New points start in screen mode, overriding the field's default of 0, until
    // DoodleManager.touchEnd re-anchors them to the face.
    this.status = 1;
  }
}
