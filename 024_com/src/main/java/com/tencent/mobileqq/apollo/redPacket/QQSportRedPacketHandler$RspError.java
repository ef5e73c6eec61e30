/*
 * Error payload posted as a message obj when a red packet request fails. errType 1 carries a
 * failed transport result code and errType 3 a nonzero unisso ret, both stored in errCode. The
 * constructor leaves errMsg unset, so it prints as null unless assigned.
 */
package com.tencent.mobileqq.apollo.redPacket;

public class QQSportRedPacketHandler$RspError
{
  public long errCode;
  public String errMsg;
  public int errType;
  
  public QQSportRedPacketHandler$RspError(int paramInt, long paramLong)
  {
    this.errType = paramInt;
    this.errCode = paramLong;
  }
  
  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("RspError{");
    localStringBuilder.append("errType=").append(this.errType);
    localStringBuilder.append(", errCode=").append(this.errCode);
    localStringBuilder.append(", errMsg='").append(this.errMsg).append('\'');
    localStringBuilder.append('}');
    return localStringBuilder.toString();
  }
}
