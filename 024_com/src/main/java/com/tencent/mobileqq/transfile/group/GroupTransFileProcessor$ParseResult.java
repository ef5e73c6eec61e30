/*
 * Mutable holder of parse outcome fields; the package-private constructor sets retCode and
 * fileType to -1, errorCode to 0 and errorMsg to null.
 */
package com.tencent.mobileqq.transfile.group;

public class GroupTransFileProcessor$ParseResult
{
  public int count;
  public String errorMsg;
  public int errorCode;
  public String extra;
  public int fileType;
  public int retCode;

  GroupTransFileProcessor$ParseResult()
  {
    this.retCode = -1;
    this.errorCode = 0;
    this.fileType = -1;
    this.errorMsg = null;
    this.extra = "";
  }
}
