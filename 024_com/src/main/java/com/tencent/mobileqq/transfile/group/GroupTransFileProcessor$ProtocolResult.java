/*
 * Mutable holder of a protocol string and version; the package-private constructor starts version
 * at 1.
 */
package com.tencent.mobileqq.transfile.group;

public class GroupTransFileProcessor$ProtocolResult
{
  public String protocolStr;
  public int version;

  GroupTransFileProcessor$ProtocolResult()
  {
    this.protocolStr = "";
    this.version = 1;
  }
}
