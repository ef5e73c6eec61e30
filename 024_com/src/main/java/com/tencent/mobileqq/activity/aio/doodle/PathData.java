/*
 * Holds one stroke: its color, width, flags and ordered points. Points are kept as the caller's
 * objects, and getPoints returns the live list, so changes made through it alter this stroke.
 */
package com.tencent.mobileqq.activity.aio.doodle;

import java.util.ArrayList;
import java.util.List;

public class PathData
{
  private int color;
  /**
   * Stays -1 until setWidth is called.
   */
  private int width = -1;
  private ArrayList<PathData$PointData> points = new ArrayList<>();
  /**
   * Starts at -1; within this class it is only carried over by copyFrom.
   */
  public int flags = -1;

  /**
   * Returns the time of the last point, or 0 for an empty stroke.
   */
  public long getEndTime()
  {
    long time = 0L;
    if (this.points.size() > 0)
      time = this.points.get(-1 + this.points.size()).getTime();
    return time;
  }

  public void addPoint(float x, float y, float pressure, long time)
  {
    PathData$PointData point = new PathData$PointData();
    point.setX(x);
    point.setY(y);
    point.setPressure(pressure);
    point.setTime(time);
    this.points.add(point);
  }

  /**
   * Appends the other stroke's point objects after any points already here instead of replacing
   * them, so both strokes share those instances.
   */
  public void copyFrom(PathData other)
  {
    this.color = other.color;
    this.width = other.width;
    this.flags = other.flags;
    this.points.addAll(other.getPoints());
  }

  public void addPoints(List<PathData$PointData> list)
  {
    if (list != null)
      this.points.addAll(list);
  }

  public ArrayList<PathData$PointData> getPoints()
  {
    return this.points;
  }

  public void setWidth(int width)
  {
    this.width = width;
  }

  public void clearPoints()
  {
    this.points.clear();
  }

  public void setColor(int color)
  {
    this.color = color;
  }

  public int getWidth()
  {
    return this.width;
  }

  public int getColor()
  {
    return this.color;
  }

  public int pointCount()
  {
    return this.points.size();
  }

  /**
   * Returns null for an empty stroke.
   */
  public PathData$PointData getFirstPoint()
  {
    PathData$PointData point = null;
    if (this.points.size() > 0)
      point = this.points.get(0);
    return point;
  }

  public PathData$PointData getLastPoint()
  {
    PathData$PointData point = null;
    if (this.points.size() > 0)
      point = this.points.get(-1 + this.points.size());
    return point;
  }
}
