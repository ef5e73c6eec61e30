/*
 * Models a protobuf message that pairs an unsigned 64-bit toUin (field 1) with a byte-string sig
 * (field 2), and converts it to and from the wire format. The presence flags raised by the setters
 * decide which fields getSerializedSize counts and writeTo emits. mergeFrom reads tagged fields
 * until the input ends or until parseUnknownField reports false.
 */
package msf.msgsvc;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class msg_svc$WPATmp extends MessageMicro
{
  public static final int SIG_FIELD_NUMBER = 2;
  public static final int TO_UIN_FIELD_NUMBER = 1;
  private boolean hasSig;
  private boolean hasToUin;
  /**
   * Defaults to the empty byte string, which getSig returns while hasSig is false.
   */
  private ByteStringMicro sig = ByteStringMicro.EMPTY;
  private int cachedSize = -1;
  private long toUin = 0L;

  public static msg_svc$WPATmp parseFrom(byte[] data)
    throws InvalidProtocolBufferMicroException
  {
    // The inherited byte-array mergeFrom returns the base message type, hence the cast.
    return (msg_svc$WPATmp)new msg_svc$WPATmp().mergeFrom(data);
  }

  public static msg_svc$WPATmp parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new msg_svc$WPATmp().mergeFrom(input);
  }

  public ByteStringMicro getSig()
  {
    return this.sig;
  }

  @Override
  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public boolean hasSig()
  {
    return this.hasSig;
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
  public msg_svc$WPATmp mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        setToUin(input.readUInt64());
        break;
      // Tag 18 is field 2 with wire type 2, a length-prefixed byte string.
      case 18:
        setSig(input.readBytes());
        break;
      default:
        if (!parseUnknownField(input, tag))
          return this;
      }
    }
  }

  public msg_svc$WPATmp setSig(ByteStringMicro sig)
  {
    this.hasSig = true;
    this.sig = sig;
    return this;
  }

  public msg_svc$WPATmp setToUin(long toUin)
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
    if (hasSig())
      size += CodedOutputStreamMicro.computeBytesSize(2, getSig());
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
    if (hasSig())
      output.writeBytes(2, getSig());
  }
}
