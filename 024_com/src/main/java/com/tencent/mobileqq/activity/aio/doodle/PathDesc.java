/*
 * Ties one stroke's data to the PathDrawer that renders it. startPath and extendPath record points
 * in the PathData, storing the computed stroke width in each point's pressure slot. They also
 * forward each point to the drawer when one exists. getDrawer and initDrawer create the drawer
 * from the stored DoodleParam bounds, and the draw methods do nothing until then.
 */
package com.tencent.mobileqq.activity.aio.doodle;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

public class PathDesc
{
  /**
   * Created lazily by getDrawer. It is null until then, and again after extendPath runs with no
   * recorded points.
   */
  private PathDrawer drawer;
  private PathData mData = new PathData();
  /**
   * Private copy of the DoodleParam that supplies the base width, the width formula and the drawer
   * bounds.
   */
  private DoodleParam originalParam = new DoodleParam();

  public PathDesc(DoodleParam param, int color, List<PathData$PointData> points, int width)
  {
    // With a null param nothing is stored: color stays 0, width stays -1 and the point list stays
    // empty.
    if (param != null)
    {
      this.originalParam.copyFrom(param);
      this.mData.setColor(color);
      this.mData.setWidth(width);
      this.mData.addPoints(points);
    }
  }

  /**
   * Only the stroke data is copied; the copy gets a fresh DoodleParam and no drawer.
   */
  public PathDesc(PathDesc other)
  {
    this.mData.copyFrom(other.getData());
  }

  public int getDrawerState()
  {
    int state;
    // 0 stands for no drawer yet.
    if (this.drawer == null)
      state = 0;
    else
      state = this.drawer.getState();
    return state;
  }

  // Reuses the existing drawer with the current color and width, or creates one.
  public PathDrawer getDrawer()
  {
    if (this.drawer != null)
    {
      this.drawer.reset();
      this.drawer.setColor(this.mData.getColor());
      this.drawer.setWidth(this.mData.getWidth());
    }
    else
    {
      Rect bounds = this.originalParam.getBounds();
      this.drawer = new PathDrawer(this.mData, bounds.width(), bounds.height(), -1, -1, 10, 15, 1.0F);
    }
    return this.drawer;
  }

  public void resetWidth()
  {
    if (this.drawer != null)
      this.drawer.setWidth(-1);
  }

  public void startPath(float x, float y)
  {
    if (this.drawer != null)
      this.drawer.startPath(x, y, this.originalParam.getWidth(), 0L);
    // Starting a path discards any earlier points; the first point gets time 0 and the base width.
    this.mData.clearPoints();
    this.mData.addPoint(x, y, this.originalParam.getWidth(), 0L);
  }

  public void extendPath(float x, float y, long time)
  {
    float width = this.originalParam.getWidth();
    PathData$PointData lastPoint = this.mData.getLastPoint();
    if (lastPoint != null)
    {
      // The width is recomputed only when time has advanced since the last point; a zero or
      // negative gap reuses the last point's width.
      long elapsed = time - lastPoint.getTime();
      if (elapsed > 0L)
        width = this.originalParam.computeWidth(elapsed, lastPoint.getX(), lastPoint.getY(), x, y);
      else
        width = lastPoint.getPressure();
    }
    else
    {
      // With no prior point the drawer is dropped, and only the data records this point.
      this.drawer = null;
    }
    if (this.drawer != null)
      this.drawer.extendPath(x, y, width, time);
    this.mData.addPoint(x, y, width, time);
  }

  public void setComplete(boolean complete)
  {
    if (this.drawer != null)
      this.drawer.setComplete(complete);
  }

  /**
   * mData is set at construction and never replaced, so this always builds or resets the drawer
   * and returns true.
   */
  public boolean initDrawer()
  {
    boolean result;
    if (this.mData == null)
    {
      result = false;
    }
    else
    {
      getDrawer();
      result = true;
    }
    return result;
  }

  public boolean drawRange(Canvas canvas, int start, int end)
  {
    boolean result = false;
    if (this.drawer != null)
      result = this.drawer.drawRange(canvas, start, end);
    return result;
  }

  public void draw(Canvas canvas, boolean fitCanvas)
  {
    if ((this.drawer != null) && (canvas != null))
    {
      if (fitCanvas)
      {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // fitCanvas makes the drawer cover the whole canvas before drawing.
        this.drawer.setBounds(0, 0, width, height);
      }
      this.drawer.draw(canvas);
    }
  }

  public PathData getData()
  {
    return this.mData;
  }

  public int getPointCount()
  {
    int count;
    if (this.mData == null)
      count = 0;
    else
      count = this.mData.pointCount();
    return count;
  }
}
