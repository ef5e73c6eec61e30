/*
 * Holds a message header as a protobuf-micro message: fifteen optional scalar, string and byte
 * fields, each paired with a has flag that decides whether it is written. readFrom, reached
 * through mergeFrom, decodes tags and passes every recognised value to setField, which stores it
 * and raises its flag. writeTo and getSerializedSize walk the same flags in field-number order, so
 * the counted size matches the bytes writeTo emits. getCachedSize reuses that count once it has
 * been computed.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$MsgHead
  extends MessageMicro
{
  /**
   * Field numbers on the wire; 12 and 13 are unused. 101 and 102 need two-byte tags because their
   * tag value (number times eight plus wire type) exceeds 127.
   */
  public static final int F_APPID = 5;
  public static final int F_CLIENTIP = 8;
  public static final int F_CMD = 4;
  public static final int F_ENCRYPT = 9;
  public static final int F_ENCRYPTKEY = 11;
  public static final int F_KEYTYPE = 10;
  public static final int F_MAJOR_VERSION = 14;
  public static final int F_MINOR_VERSION = 15;
  public static final int F_NETTYPE = 7;
  public static final int F_RETCODE = 101;
  public static final int F_RETMSG = 102;
  public static final int F_SEQ = 2;
  public static final int F_TYPE = 3;
  public static final int F_UIN = 1;
  public static final int F_VERSION = 6;
  /**
   * Named values for type; the type field starts at ReqMsg's value 1.
   */
  public static final int ReqMsg = 1;
  public static final int RspMsg = 2;
  /**
   * Byte count from the last getSerializedSize call; -1 means not yet computed. setField does not
   * reset it, so after fields change getCachedSize keeps returning the earlier count until
   * getSerializedSize runs again.
   */
  private int cachedSize = -1;
  public int appId = 0;
  public int cmd = 0;
  public String clientIp = "";
  public int encrypt = 0;
  public ByteStringMicro encryptKey = ByteStringMicro.EMPTY;
  /**
   * writeTo and getSerializedSize include a field only when its flag is true, so assigning a
   * public value field directly without its flag leaves it off the wire.
   */
  public boolean hasAppId;
  public boolean hasClientIp;
  public boolean hasCmd;
  public boolean hasEncrypt;
  public boolean hasEncryptKey;
  public boolean hasKeyType;
  public boolean hasMajorVersion;
  public boolean hasMinorVersion;
  public boolean hasNetType;
  public boolean hasRetCode;
  public boolean hasRetMsg;
  public boolean hasSeq;
  public boolean hasType;
  public boolean hasUin;
  public boolean hasVersion;
  public int keyType = 0;
  public int majorVersion = 0;
  public int minorVersion = 0;
  public int netType = 0;
  public int retCode = 0;
  public String retMsg = "";
  public int seq = 0;
  /**
   * Starts at 1 rather than 0, but like every field it is written only when hasType is set.
   */
  public int type = 1;
  public long uin = 0L;
  public int version = 0;
  
  public VelneliaCommonMessage$MsgHead() {}
  
  /**
   * Delegates to readFrom, so fields present in the input overwrite current values while absent
   * ones keep theirs.
   */
  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFrom(input);
  }
  
  /**
   * Emits flagged fields in ascending field-number order. seq uses unsigned varint encoding and
   * uin a 64-bit varint, while the other ints use signed int32 encoding, under which a negative
   * value takes ten bytes.
   */
  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasUin) {
      output.writeInt64(1, uin);
    }
    if (hasSeq) {
      output.writeUInt32(2, seq);
    }
    if (hasType) {
      output.writeInt32(3, type);
    }
    if (hasCmd) {
      output.writeInt32(4, cmd);
    }
    if (hasAppId) {
      output.writeInt32(5, appId);
    }
    if (hasVersion) {
      output.writeInt32(6, version);
    }
    if (hasNetType) {
      output.writeInt32(7, netType);
    }
    if (hasClientIp) {
      output.writeString(8, clientIp);
    }
    if (hasEncrypt) {
      output.writeInt32(9, encrypt);
    }
    if (hasKeyType) {
      output.writeInt32(10, keyType);
    }
    if (hasEncryptKey) {
      output.writeBytes(11, encryptKey);
    }
    if (hasMajorVersion) {
      output.writeInt32(14, majorVersion);
    }
    if (hasMinorVersion) {
      output.writeInt32(15, minorVersion);
    }
    if (hasRetCode) {
      output.writeInt32(101, retCode);
    }
    if (hasRetMsg) {
      output.writeString(102, retMsg);
    }
  }
  
  @Override
  public int getCachedSize()
  {
    if (cachedSize < 0) {
      getSerializedSize();
    }
    return cachedSize;
  }
  
  /**
   * Sums the encoded size of every flagged field, alternating the running total between i and j.
   * The chain must mirror writeTo's fields and encodings or the stored size will disagree with the
   * written bytes. Example: only hasRetCode set with retCode 0 gives 2 tag bytes (808 as a varint)
   * plus 1 value byte, so 3.
   */
  @Override
  public int getSerializedSize()
  {
    int j = 0;
    int i = j;
    if (hasUin) {
      i = 0 + CodedOutputStreamMicro.computeInt64Size(1, uin);
    }
    j = i;
    if (hasSeq) {
      j = i + CodedOutputStreamMicro.computeUInt32Size(2, seq);
    }
    i = j;
    if (hasType) {
      i = j + CodedOutputStreamMicro.computeInt32Size(3, type);
    }
    j = i;
    if (hasCmd) {
      j = i + CodedOutputStreamMicro.computeInt32Size(4, cmd);
    }
    i = j;
    if (hasAppId) {
      i = j + CodedOutputStreamMicro.computeInt32Size(5, appId);
    }
    j = i;
    if (hasVersion) {
      j = i + CodedOutputStreamMicro.computeInt32Size(6, version);
    }
    i = j;
    if (hasNetType) {
      i = j + CodedOutputStreamMicro.computeInt32Size(7, netType);
    }
    j = i;
    if (hasClientIp) {
      j = i + CodedOutputStreamMicro.computeStringSize(8, clientIp);
    }
    i = j;
    if (hasEncrypt) {
      i = j + CodedOutputStreamMicro.computeInt32Size(9, encrypt);
    }
    j = i;
    if (hasKeyType) {
      j = i + CodedOutputStreamMicro.computeInt32Size(10, keyType);
    }
    i = j;
    if (hasEncryptKey) {
      i = j + CodedOutputStreamMicro.computeBytesSize(11, encryptKey);
    }
    j = i;
    if (hasMajorVersion) {
      j = i + CodedOutputStreamMicro.computeInt32Size(14, majorVersion);
    }
    i = j;
    if (hasMinorVersion) {
      i = j + CodedOutputStreamMicro.computeInt32Size(15, minorVersion);
    }
    j = i;
    if (hasRetCode) {
      j = i + CodedOutputStreamMicro.computeInt32Size(101, retCode);
    }
    i = j;
    if (hasRetMsg) {
      i = j + CodedOutputStreamMicro.computeStringSize(102, retMsg);
    }
    // Stores the total so getCachedSize can return it without recomputing.
    cachedSize = i;
    return i;
  }
  
  /**
   * Reads tags until tag 0 or until an unknown field cannot be skipped. Each tag is field number
   * times eight plus wire type, e.g. 66 = 8*8 + 2 for the length-delimited clientIp and 808 =
   * 101*8 + 0 for the varint retCode. A known field arriving with another wire type reaches
   * default and is handled as unknown; a field repeated in the input keeps its last value.
   */
  public VelneliaCommonMessage$MsgHead readFrom(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default: 
        if (parseUnknownField(input, tag)) {
          continue;
        }
        // an unknown field that cannot be skipped ends the message
      case 0: 
        return this;
      case 8: 
        setField(1, Long.valueOf(input.readInt64()));
        break;
      case 16: 
        setField(2, Integer.valueOf(input.readUInt32()));
        break;
      case 24: 
        setField(3, Integer.valueOf(input.readInt32()));
        break;
      case 32: 
        setField(4, Integer.valueOf(input.readInt32()));
        break;
      case 40: 
        setField(5, Integer.valueOf(input.readInt32()));
        break;
      case 48: 
        setField(6, Integer.valueOf(input.readInt32()));
        break;
      case 56: 
        setField(7, Integer.valueOf(input.readInt32()));
        break;
      case 66: 
        setField(8, input.readString());
        break;
      case 72: 
        setField(9, Integer.valueOf(input.readInt32()));
        break;
      case 80: 
        setField(10, Integer.valueOf(input.readInt32()));
        break;
      case 90: 
        setField(11, input.readBytes());
        break;
      case 112: 
        setField(14, Integer.valueOf(input.readInt32()));
        break;
      case 120: 
        setField(15, Integer.valueOf(input.readInt32()));
        break;
      case 808: 
        setField(101, Integer.valueOf(input.readInt32()));
        break;
      case 818: 
        // This last case has no break; leaving the switch loops back for the next tag just as
        // break does.
        setField(102, input.readString());
      }
    }
  }
  
  /**
   * Stores a value by field number and sets its flag. The value must be the boxed type readFrom
   * passes (Long for 1, Integer for the other numeric fields, String or ByteStringMicro otherwise)
   * or the cast throws ClassCastException. Numbers with no case, such as 12 or 13, are ignored.
   */
  public VelneliaCommonMessage$MsgHead setField(int number, Object value)
  {
    switch (number)
    {
    case 1: 
      hasUin = true;
      uin = ((Long)value).longValue();
      break;
    case 2: 
      hasSeq = true;
      seq = ((Integer)value).intValue();
      break;
    case 3: 
      hasType = true;
      type = ((Integer)value).intValue();
      break;
    case 4: 
      hasCmd = true;
      cmd = ((Integer)value).intValue();
      break;
    case 5: 
      hasAppId = true;
      appId = ((Integer)value).intValue();
      break;
    case 6: 
      hasVersion = true;
      version = ((Integer)value).intValue();
      break;
    case 7: 
      hasNetType = true;
      netType = ((Integer)value).intValue();
      break;
    case 8: 
      hasClientIp = true;
      clientIp = ((String)value);
      break;
    case 9: 
      hasEncrypt = true;
      encrypt = ((Integer)value).intValue();
      break;
    case 10: 
      hasKeyType = true;
      keyType = ((Integer)value).intValue();
      break;
    case 11: 
      hasEncryptKey = true;
      encryptKey = ((ByteStringMicro)value);
      break;
    case 14: 
      hasMajorVersion = true;
      majorVersion = ((Integer)value).intValue();
      break;
    case 15: 
      hasMinorVersion = true;
      minorVersion = ((Integer)value).intValue();
      break;
    case 101: 
      hasRetCode = true;
      retCode = ((Integer)value).intValue();
      break;
    case 102: 
      hasRetMsg = true;
      retMsg = ((String)value);
      break;
    default: 
      break;
    }
    return this;
  }
}
