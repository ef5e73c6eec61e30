/*
 * Plain holder for two single-byte per-user values, a flag and a type.
 */
package com.tencent.mobileqq.video;

public class IVideoSession$UserInfo
{
  public byte userFlag;
  public byte userType;
}
