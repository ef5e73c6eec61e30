/*
 * Carries an optional unsigned 64-bit toUin as field 1 and an optional byte string sig as field 2,
 * and encodes or decodes them as protobuf. Setters mark a field present, and the size computation
 * and writeTo skip unmarked fields and emit present ones in field order, so both arrive at the
 * same byte count. Parsing goes through the same setters, so a parsed field reads back as present
 * even when its value equals the default.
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

  public static msg_svc$WPATmp parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferMicroException
  {
    return (msg_svc$WPATmp)new msg_svc$WPATmp().mergeFrom(paramArrayOfByte);
  }

  public static msg_svc$WPATmp parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
    throws IOException
  {
    return new msg_svc$WPATmp().mergeFrom(paramCodedInputStreamMicro);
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
  public msg_svc$WPATmp mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
    throws IOException
  {
    while (true)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      case 0:
        return this;
      case 8:
        setToUin(paramCodedInputStreamMicro.readUInt64());
        break;
      // Tag 18 is field 2 with the length-delimited wire type (2*8+2); a repeated occurrence
      // replaces the earlier sig rather than appending to it.
      case 18:
        setSig(paramCodedInputStreamMicro.readBytes());
        break;
      default:
        if (!parseUnknownField(paramCodedInputStreamMicro, i))
          return this;
      }
    }
  }

  public msg_svc$WPATmp setSig(ByteStringMicro paramByteStringMicro)
  {
    this.hasSig = true;
    this.sig = paramByteStringMicro;
    return this;
  }

  public msg_svc$WPATmp setToUin(long paramLong)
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
    if (hasSig())
      i += CodedOutputStreamMicro.computeBytesSize(2, getSig());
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
    if (hasSig())
      paramCodedOutputStreamMicro.writeBytes(2, getSig());
  }
}
