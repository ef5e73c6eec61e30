/*
 * Plain data holder grouping stroke points, face points, anchor, start and end points, scale and
 * color index, with no behaviour of its own.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.doodles;

import android.graphics.PointF;

import java.util.List;

public class DoodleForShader
{
  public PointF anchorPoint;
  public int colorIndex;
  public PointF endPoint;
  public List facePoints;
  public List points;
  public float scale;
  public PointF startPoint;
}
