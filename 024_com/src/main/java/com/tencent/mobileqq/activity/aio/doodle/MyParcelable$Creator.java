/*
 * Builds an object of type T by reading its fields from a MyParcel.
 */
package com.tencent.mobileqq.activity.aio.doodle;

public abstract interface MyParcelable$Creator<T>
{
  public abstract T createFromParcel(MyParcel parcel);
}
