/*
 * Holds two byte-sized codes for a user: the client type and the network type.
 */
package com.tencent.video;

public class IVideoSession$UserInfo
{
  public byte clientType;
  public byte netType;
}
