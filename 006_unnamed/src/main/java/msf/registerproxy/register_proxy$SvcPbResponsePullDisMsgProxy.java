/*
 * Models a protobuf message with an unsigned 64-bit memberSeq as field 1 and a byte-string
 * msgContent as field 2. A reader calls parseFrom, which loops over tags in mergeFrom and records
 * each field through its setter. A writer sets fields, then calls getSerializedSize and writeTo,
 * which both skip any field whose presence flag is unset. The computed size is also kept for
 * getCachedSize.
 */
package msf.registerproxy;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class register_proxy$SvcPbResponsePullDisMsgProxy extends MessageMicro
{
  public static final int MEMBER_SEQ_FIELD_NUMBER = 1;
  public static final int MSG_CONTENT_FIELD_NUMBER = 2;
  private boolean hasMemberSeq;
  private long memberSeq = 0L;
  private boolean hasMsgContent;
  private ByteStringMicro msgContent = ByteStringMicro.EMPTY;
  /**
   * Holds the last result of getSerializedSize, or -1 before the first call; changing a field does
   * not clear it.
   */
  private int cachedSize = -1;

  public static register_proxy$SvcPbResponsePullDisMsgProxy parseFrom(byte[] data)
    throws InvalidProtocolBufferMicroException
  {
    return (register_proxy$SvcPbResponsePullDisMsgProxy)new register_proxy$SvcPbResponsePullDisMsgProxy().mergeFrom(data);
  }

  public static register_proxy$SvcPbResponsePullDisMsgProxy parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new register_proxy$SvcPbResponsePullDisMsgProxy().mergeFrom(input);
  }

  @Override
  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public long getMemberSeq()
  {
    return this.memberSeq;
  }

  public ByteStringMicro getMsgContent()
  {
    return this.msgContent;
  }

  public boolean hasMemberSeq()
  {
    return this.hasMemberSeq;
  }

  public boolean hasMsgContent()
  {
    return this.hasMsgContent;
  }

  /**
   * There are no required fields, so validation has nothing to check.
   */
  public final boolean isInitialized()
  {
    return true;
  }

  @Override
  public register_proxy$SvcPbResponsePullDisMsgProxy mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      // A zero tag means the input is exhausted, which ends the parse normally.
      case 0:
        return this;
      case 8:
        setMemberSeq(input.readUInt64());
        break;
      case 18:
        setMsgContent(input.readBytes());
        break;
      default:
        // Other tags go to the base class. A false result stops parsing and keeps the fields read
        // so far.
        if (!parseUnknownField(input, i))
          return this;
      }
    }
  }

  public register_proxy$SvcPbResponsePullDisMsgProxy setMemberSeq(long seq)
  {
    this.hasMemberSeq = true;
    this.memberSeq = seq;
    return this;
  }

  public register_proxy$SvcPbResponsePullDisMsgProxy setMsgContent(ByteStringMicro content)
  {
    this.hasMsgContent = true;
    this.msgContent = content;
    return this;
  }

  @Override
  public int getSerializedSize()
  {
    int i = 0;
    // A memberSeq of 1 encodes as one tag byte and one varint byte, so a message holding only that
    // field is 2 bytes.
    if (hasMemberSeq())
      i = 0 + CodedOutputStreamMicro.computeUInt64Size(1, getMemberSeq());
    if (hasMsgContent())
      i += CodedOutputStreamMicro.computeBytesSize(2, getMsgContent());
    this.cachedSize = i;
    return i;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasMemberSeq())
      output.writeUInt64(1, getMemberSeq());
    if (hasMsgContent())
      output.writeBytes(2, getMsgContent());
  }
}
