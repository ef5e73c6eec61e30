/*
 * Holds a message head of fifteen optional protobuf fields and converts it to and from the
 * protobuf wire format through the micro protobuf runtime. Each value field is paired with a has
 * flag. setField sets the flag, and writeTo and getSerializedSize emit or measure only flagged
 * fields. readFrom, which mergeFrom calls, reads tags until end of input and sends each known one
 * through setField. getSerializedSize stores its result in cachedSize, and getCachedSize returns
 * that stored value, computing it first if it is still unset.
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
   * Field numbers used on the wire. They match the numbers passed to writeTo, the compute*Size
   * calls and setField, and the numbering skips 12, 13 and 16 through 100.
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
   * ReqMsg and RspMsg are two values for type. type starts at 1, the same as ReqMsg, but it is
   * written only once hasType is set.
   */
  public static final int ReqMsg = 1;
  public static final int RspMsg = 2;
  /**
   * Minus one means no size has been computed yet. Every getSerializedSize call overwrites it.
   */
  private int cachedSize = -1;
  public int appId = 0;
  public int cmd = 0;
  public String clientIp = "";
  public int encrypt = 0;
  public ByteStringMicro encryptKey = ByteStringMicro.EMPTY;
  /**
   * Each has flag is set by setField, and so by readFrom. writeTo and getSerializedSize look only
   * at these flags, so a flagged field is written even when it holds its default value.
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
  public int type = 1;
  public long uin = 0L;
  public int version = 0;
  
  public VelneliaCommonMessage$MsgHead() {}
  
  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
    throws IOException
  {
    return readFrom(paramCodedInputStreamMicro);
  }
  
  @Override
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
    throws IOException
  {
    if (hasUin) {
      paramCodedOutputStreamMicro.writeInt64(1, uin);
    }
    if (hasSeq) {
      // seq is written as unsigned, so a negative int goes out as its 32-bit pattern: -1 becomes
      // 4294967295, which takes five varint bytes.
      paramCodedOutputStreamMicro.writeUInt32(2, seq);
    }
    if (hasType) {
      paramCodedOutputStreamMicro.writeInt32(3, type);
    }
    if (hasCmd) {
      paramCodedOutputStreamMicro.writeInt32(4, cmd);
    }
    if (hasAppId) {
      paramCodedOutputStreamMicro.writeInt32(5, appId);
    }
    if (hasVersion) {
      paramCodedOutputStreamMicro.writeInt32(6, version);
    }
    if (hasNetType) {
      paramCodedOutputStreamMicro.writeInt32(7, netType);
    }
    if (hasClientIp) {
      paramCodedOutputStreamMicro.writeString(8, clientIp);
    }
    if (hasEncrypt) {
      paramCodedOutputStreamMicro.writeInt32(9, encrypt);
    }
    if (hasKeyType) {
      paramCodedOutputStreamMicro.writeInt32(10, keyType);
    }
    if (hasEncryptKey) {
      paramCodedOutputStreamMicro.writeBytes(11, encryptKey);
    }
    if (hasMajorVersion) {
      paramCodedOutputStreamMicro.writeInt32(14, majorVersion);
    }
    if (hasMinorVersion) {
      paramCodedOutputStreamMicro.writeInt32(15, minorVersion);
    }
    if (hasRetCode) {
      // A negative int32 such as a retCode of -1 is sign-extended and takes ten varint bytes, as
      // protobuf int32 encoding requires.
      paramCodedOutputStreamMicro.writeInt32(101, retCode);
    }
    if (hasRetMsg) {
      paramCodedOutputStreamMicro.writeString(102, retMsg);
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
      // Field numbers 101 and 102 need two-byte tags, so a retCode of 0 adds 3 bytes in total.
      j = i + CodedOutputStreamMicro.computeInt32Size(101, retCode);
    }
    i = j;
    if (hasRetMsg) {
      i = j + CodedOutputStreamMicro.computeStringSize(102, retMsg);
    }
    cachedSize = i;
    return i;
  }
  
  /**
   * Loops over tags until end of input or an unskippable unknown field, then returns this. A field
   * that appears twice keeps its last value.
   */
  public VelneliaCommonMessage$MsgHead readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
    throws IOException
  {
    for (;;)
    {
      // A tag of 0 means the input is exhausted, and case 0 returns.
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default: 
        if (parseUnknownField(paramCodedInputStreamMicro, i)) {
          continue;
        }
        // an unknown field that cannot be skipped ends the message
      case 0: 
        return this;
      // Each case label is a wire tag: the field number shifted left three bits plus the wire
      // type. So 8 is field 1 as a varint (1<<3|0), and 66 is field 8 length-delimited (8<<3|2).
      case 8: 
        setField(1, Long.valueOf(paramCodedInputStreamMicro.readInt64()));
        break;
      case 16: 
        setField(2, Integer.valueOf(paramCodedInputStreamMicro.readUInt32()));
        break;
      case 24: 
        setField(3, Integer.valueOf(paramCodedInputStreamMicro.readInt32()));
        break;
      case 32: 
        setField(4, Integer.valueOf(paramCodedInputStreamMicro.readInt32()));
        break;
      case 40: 
        setField(5, Integer.valueOf(paramCodedInputStreamMicro.readInt32()));
        break;
      case 48: 
        setField(6, Integer.valueOf(paramCodedInputStreamMicro.readInt32()));
        break;
      case 56: 
        setField(7, Integer.valueOf(paramCodedInputStreamMicro.readInt32()));
        break;
      case 66: 
        setField(8, paramCodedInputStreamMicro.readString());
        break;
      case 72: 
        setField(9, Integer.valueOf(paramCodedInputStreamMicro.readInt32()));
        break;
      case 80: 
        setField(10, Integer.valueOf(paramCodedInputStreamMicro.readInt32()));
        break;
      case 90: 
        setField(11, paramCodedInputStreamMicro.readBytes());
        break;
      case 112: 
        setField(14, Integer.valueOf(paramCodedInputStreamMicro.readInt32()));
        break;
      case 120: 
        setField(15, Integer.valueOf(paramCodedInputStreamMicro.readInt32()));
        break;
      // 808 and 818 are fields 101 and 102 (101*8+0 and 102*8+2).
      case 808: 
        setField(101, Integer.valueOf(paramCodedInputStreamMicro.readInt32()));
        break;
      // This last case has no break, so it simply leaves the switch, and the loop reads the next
      // tag as with the other cases.
      case 818: 
        setField(102, paramCodedInputStreamMicro.readString());
      }
    }
  }
  
  /**
   * Stores a boxed value by field number and sets its has flag. Numbers without a case are
   * ignored, and a value of the wrong boxed type throws ClassCastException. Returns this so calls
   * can be chained.
   */
  public VelneliaCommonMessage$MsgHead setField(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 1: 
      hasUin = true;
      uin = ((Long)paramObject).longValue();
      break;
    case 2: 
      hasSeq = true;
      seq = ((Integer)paramObject).intValue();
      break;
    case 3: 
      hasType = true;
      type = ((Integer)paramObject).intValue();
      break;
    case 4: 
      hasCmd = true;
      cmd = ((Integer)paramObject).intValue();
      break;
    case 5: 
      hasAppId = true;
      appId = ((Integer)paramObject).intValue();
      break;
    case 6: 
      hasVersion = true;
      version = ((Integer)paramObject).intValue();
      break;
    case 7: 
      hasNetType = true;
      netType = ((Integer)paramObject).intValue();
      break;
    case 8: 
      hasClientIp = true;
      clientIp = ((String)paramObject);
      break;
    case 9: 
      hasEncrypt = true;
      encrypt = ((Integer)paramObject).intValue();
      break;
    case 10: 
      hasKeyType = true;
      keyType = ((Integer)paramObject).intValue();
      break;
    case 11: 
      hasEncryptKey = true;
      encryptKey = ((ByteStringMicro)paramObject);
      break;
    case 14: 
      hasMajorVersion = true;
      majorVersion = ((Integer)paramObject).intValue();
      break;
    case 15: 
      hasMinorVersion = true;
      minorVersion = ((Integer)paramObject).intValue();
      break;
    case 101: 
      hasRetCode = true;
      retCode = ((Integer)paramObject).intValue();
      break;
    case 102: 
      hasRetMsg = true;
      retMsg = ((String)paramObject);
      break;
    default: 
      break;
    }
    return this;
  }
}
