/*
 * Wraps an optional nested msg_comm$Msg as field 1 and an optional signed 32-bit svrIp as field 2
 * for protobuf encoding. mergeFrom decodes the nested message into a fresh object and installs it
 * through setMsg. writeTo and getSerializedSize handle that message as a length-prefixed embedded
 * message. Has-flags set by the setters decide which fields are sized and written.
 */
package msf.onlinepush;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

import msf.msgcomm.msg_comm$Msg;

public final class msg_onlinepush$PbPushMsg extends MessageMicro
{
  public static final int MSG_FIELD_NUMBER = 1;
  public static final int SVRIP_FIELD_NUMBER = 2;
  /**
   * Stays null until setMsg runs, so callers should check hasMsg before using getMsg.
   */
  private msg_comm$Msg msg = null;
  private boolean hasMsg;
  private boolean hasSvrIp;
  private int svrIp = 0;
  private int cachedSize = -1;

  public static msg_onlinepush$PbPushMsg parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferMicroException
  {
    return (msg_onlinepush$PbPushMsg)new msg_onlinepush$PbPushMsg().mergeFrom(paramArrayOfByte);
  }

  public static msg_onlinepush$PbPushMsg parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
    throws IOException
  {
    return new msg_onlinepush$PbPushMsg().mergeFrom(paramCodedInputStreamMicro);
  }

  @Override
  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public msg_comm$Msg getMsg()
  {
    return this.msg;
  }

  public int getSvrIp()
  {
    return this.svrIp;
  }

  public boolean hasMsg()
  {
    return this.hasMsg;
  }

  public boolean hasSvrIp()
  {
    return this.hasSvrIp;
  }

  public final boolean isInitialized()
  {
    return true;
  }

  @Override
  public msg_onlinepush$PbPushMsg mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
    throws IOException
  {
    while (true)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      case 0:
        return this;
      // Tag 10 is field 1, length-delimited; each occurrence builds a new Msg and replaces the
      // previous one instead of merging into it, so with two occurrences only the last survives.
      case 10:
        msg_comm$Msg localMsg = new msg_comm$Msg();
        paramCodedInputStreamMicro.readMessage(localMsg);
        setMsg(localMsg);
        break;
      case 16:
        setSvrIp(paramCodedInputStreamMicro.readInt32());
        break;
      default:
        if (!parseUnknownField(paramCodedInputStreamMicro, i))
          return this;
      }
    }
  }

  public msg_onlinepush$PbPushMsg setMsg(msg_comm$Msg paramMsg)
  {
    // Rejecting null keeps hasMsg true only while msg is non-null, which the size and write paths
    // rely on when they call getMsg.
    if (paramMsg == null)
      throw new NullPointerException();
    this.hasMsg = true;
    this.msg = paramMsg;
    return this;
  }

  public msg_onlinepush$PbPushMsg setSvrIp(int paramInt)
  {
    this.hasSvrIp = true;
    this.svrIp = paramInt;
    return this;
  }

  @Override
  public int getSerializedSize()
  {
    int i = 0;
    if (hasMsg())
      i = 0 + CodedOutputStreamMicro.computeMessageSize(1, getMsg());
    if (hasSvrIp())
      i += CodedOutputStreamMicro.computeInt32Size(2, getSvrIp());
    this.cachedSize = i;
    return i;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
    throws IOException
  {
    if (hasMsg())
      paramCodedOutputStreamMicro.writeMessage(1, getMsg());
    if (hasSvrIp())
      paramCodedOutputStreamMicro.writeInt32(2, getSvrIp());
  }
}
