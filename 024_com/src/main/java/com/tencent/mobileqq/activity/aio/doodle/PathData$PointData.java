/*
 * Holds one sampled stroke point: position, pressure and timestamp. Its parcel form is written by
 * writeToParcel and read by the MyParcel constructor, and the two must stay in step.
 */
package com.tencent.mobileqq.activity.aio.doodle;

import unnamed.PointDataCreator;

public class PathData$PointData
  implements MyParcelable
{
  /**
   * Factory that readTypedList and readParcelable use to rebuild points from a parcel.
   */
  public static final MyParcelable$Creator<PathData$PointData> CREATOR = new PointDataCreator();
  private float pressure;
  private long time;
  private float x;
  private float y;

  public PathData$PointData()
  {
  }

  // Copies position and pressure only; the time starts at zero.
  public PathData$PointData(PathData$PointData other)
  {
    if (other != null)
      set(other.getX(), other.getY(), other.getPressure(), 0L);
  }

  public PathData$PointData(float x, float y, float pressure, long time)
  {
    set(x, y, pressure, time);
  }

  /**
   * Reads the layout written by writeToParcel: a leading int that is discarded, three floats, then
   * a long. A failed field read leaves -1 in that field.
   */
  public PathData$PointData(MyParcel parcel)
  {
    parcel.readInt();
    this.x = parcel.readFloat();
    this.y = parcel.readFloat();
    this.pressure = parcel.readFloat();
    this.time = parcel.readLong();
  }

  public long getTime()
  {
    return this.time;
  }

  public float getX()
  {
    return this.x;
  }

  public void setTime(long time)
  {
    this.time = time;
  }

  @Override
  public void writeToParcel(MyParcel parcel, int flags)
  {
    // The leading 1 is written with a length prefix and is skipped on reading.
    parcel.writeInt(1);
    parcel.writeFloat(this.x);
    parcel.writeFloat(this.y);
    parcel.writeFloat(this.pressure);
    parcel.writeLong(this.time);
  }

  public float getY()
  {
    return this.y;
  }

  public void setY(float y)
  {
    this.y = y;
  }

  public float getPressure()
  {
    return this.pressure;
  }

  public void setPressure(float pressure)
  {
    this.pressure = pressure;
  }

  /**
   * Scales position and pressure together; time is unchanged.
   */
  public void scale(float factor)
  {
    this.x = (factor * this.x);
    this.y = (factor * this.y);
    this.pressure = (factor * this.pressure);
  }

  public void setX(float x)
  {
    this.x = x;
  }

  public void set(float x, float y, float pressure, long time)
  {
    this.pressure = pressure;
    this.x = x;
    this.y = y;
    this.time = time;
  }
}
