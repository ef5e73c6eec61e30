/*
 * Holds two optional fields, an unsigned 64-bit toUin as field 1 and a 32-bit c2cCmd as field 2,
 * and converts them to and from the protobuf wire format. Each setter raises a has-flag, and
 * getSerializedSize, writeTo and the size cache all check those flags, so only fields that were
 * set or parsed are sized and written. mergeFrom reads tags until the input ends and fills fields
 * through the same setters.
 */
package msf.msgsvc;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class msg_svc$TransMsg extends MessageMicro
{
  public static final int C2C_CMD_FIELD_NUMBER = 2;
  public static final int TO_UIN_FIELD_NUMBER = 1;
  private boolean hasToUin;
  private long toUin = 0L;
  private boolean hasC2cCmd;
  private int c2cCmd = 0;
  /**
   * Holds -1 until getSerializedSize first runs; only that method refreshes it, and the setters
   * leave it untouched.
   */
  private int cachedSize = -1;

  public static msg_svc$TransMsg parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferMicroException
  {
    return (msg_svc$TransMsg)new msg_svc$TransMsg().mergeFrom(paramArrayOfByte);
  }

  public static msg_svc$TransMsg parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
    throws IOException
  {
    return new msg_svc$TransMsg().mergeFrom(paramCodedInputStreamMicro);
  }

  public int getC2cCmd()
  {
    return this.c2cCmd;
  }

  @Override
  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public boolean hasC2cCmd()
  {
    return this.hasC2cCmd;
  }

  public boolean hasToUin()
  {
    return this.hasToUin;
  }

  public final boolean isInitialized()
  {
    return true;
  }

  @Override
  public msg_svc$TransMsg mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
    throws IOException
  {
    while (true)
    {
      // A tag packs field number and wire type as number*8+type, so 8 is field 1 as a varint and
      // 16 is field 2 as a varint; 0 means the input is exhausted.
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      case 0:
        return this;
      case 8:
        setToUin(paramCodedInputStreamMicro.readUInt64());
        break;
      case 16:
        setC2cCmd(paramCodedInputStreamMicro.readUInt32());
        break;
      default:
        // Fields with other tags are skipped through the base class, and parsing stops early when
        // it reports false.
        if (!parseUnknownField(paramCodedInputStreamMicro, i))
          return this;
      }
    }
  }

  public msg_svc$TransMsg setC2cCmd(int paramInt)
  {
    this.hasC2cCmd = true;
    this.c2cCmd = paramInt;
    return this;
  }

  public msg_svc$TransMsg setToUin(long paramLong)
  {
    this.hasToUin = true;
    this.toUin = paramLong;
    return this;
  }

  @Override
  public int getSerializedSize()
  {
    int i = 0;
    if (hasToUin())
      i = 0 + CodedOutputStreamMicro.computeUInt64Size(1, getToUin());
    if (hasC2cCmd())
      i += CodedOutputStreamMicro.computeUInt32Size(2, getC2cCmd());
    this.cachedSize = i;
    return i;
  }

  public long getToUin()
  {
    return this.toUin;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
    throws IOException
  {
    if (hasToUin())
      paramCodedOutputStreamMicro.writeUInt64(1, getToUin());
    if (hasC2cCmd())
      paramCodedOutputStreamMicro.writeUInt32(2, getC2cCmd());
  }
}
