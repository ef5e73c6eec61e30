/*
 * Describes a failed red packet request that is sent to the screen as a message obj. The handlers
 * use errType 1 with the transport result code, and 3 with the unisso ret value. The constructor
 * leaves errMsg null.
 */
package com.tencent.mobileqq.apollo.redPacket;

public class QQSportRedPacketHandler$RspError
{
  public long errCode;
  public String errMsg;
  public int errType;
  
  public QQSportRedPacketHandler$RspError(int type, long code)
  {
    this.errType = type;
    this.errCode = code;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("RspError{");
    builder.append("errType=").append(this.errType);
    builder.append(", errCode=").append(this.errCode);
    builder.append(", errMsg='").append(this.errMsg).append('\'');
    builder.append('}');
    return builder.toString();
  }
}
