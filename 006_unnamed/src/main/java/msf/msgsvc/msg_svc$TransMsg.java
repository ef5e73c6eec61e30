/*
 * Models a protobuf message with an unsigned 64-bit toUin as field 1 and an unsigned 32-bit c2cCmd
 * as field 2. Setters mark a field present. getSerializedSize and writeTo handle only present
 * fields, in field-number order. mergeFrom fills fields from a stream until the input ends.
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
   * -1 means no size has been computed yet; the setters never reset it.
   */
  private int cachedSize = -1;

  public static msg_svc$TransMsg parseFrom(byte[] data)
    throws InvalidProtocolBufferMicroException
  {
    return (msg_svc$TransMsg)new msg_svc$TransMsg().mergeFrom(data);
  }

  public static msg_svc$TransMsg parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new msg_svc$TransMsg().mergeFrom(input);
  }

  public int getC2cCmd()
  {
    return this.c2cCmd;
  }

  @Override
  public int getCachedSize()
  {
    // After the first computation this returns the size from the last getSerializedSize call,
    // which can predate later setter calls.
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
  public msg_svc$TransMsg mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      // A tag is the field number times 8 plus the wire type, so 8 is field 1 and 16 is field 2,
      // both varints. A repeated tag overwrites the earlier value.
      case 8:
        setToUin(input.readUInt64());
        break;
      case 16:
        setC2cCmd(input.readUInt32());
        break;
      default:
        if (!parseUnknownField(input, tag))
          return this;
      }
    }
  }

  public msg_svc$TransMsg setC2cCmd(int c2cCmd)
  {
    this.hasC2cCmd = true;
    this.c2cCmd = c2cCmd;
    return this;
  }

  public msg_svc$TransMsg setToUin(long toUin)
  {
    this.hasToUin = true;
    this.toUin = toUin;
    return this;
  }

  @Override
  public int getSerializedSize()
  {
    int size = 0;
    if (hasToUin())
      size = 0 + CodedOutputStreamMicro.computeUInt64Size(1, getToUin());
    if (hasC2cCmd())
      size += CodedOutputStreamMicro.computeUInt32Size(2, getC2cCmd());
    this.cachedSize = size;
    return size;
  }

  public long getToUin()
  {
    return this.toUin;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasToUin())
      output.writeUInt64(1, getToUin());
    if (hasC2cCmd())
      output.writeUInt32(2, getC2cCmd());
  }
}
