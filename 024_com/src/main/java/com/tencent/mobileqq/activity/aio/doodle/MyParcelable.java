/*
 * Lets an object write its fields into a MyParcel for later reading.
 */
package com.tencent.mobileqq.activity.aio.doodle;

public abstract interface MyParcelable
{
  public abstract void writeToParcel(MyParcel parcel, int flags);
}
