/*
 * Extends the base touch point with the face width and face angles captured when the point was
 * recorded, so a drawn point can later be related to the face.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.doodles;

import android.graphics.PointF;

import java.io.Serializable;

public class DoodleImagePoint
  extends DoodleBasePoint
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public float[] faceAngles;
  public float faceWidth;
  
  public DoodleImagePoint() {}
  
  /**
   * The angles array is stored by reference, not copied, so later changes to the caller's array
   * show through here.
   */
  public DoodleImagePoint(PointF paramPointF, float paramFloat, float[] paramArrayOfFloat)
  {
    this.relativeX = paramPointF.x;
    this.relativeY = paramPointF.y;
    this.faceWidth = paramFloat;
    this.faceAngles = paramArrayOfFloat;
  }
}
