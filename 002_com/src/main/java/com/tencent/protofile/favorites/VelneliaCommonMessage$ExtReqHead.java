/*
 * Request header message with eight optional scalar fields: four strings (fields 1 to 4), two
 * uint32 values (5 and 6), an int32 (11) and a byte string (12). Each field has a has-flag that
 * setFieldValue raises. getSerializedSize and writeTo consider only flagged fields, in ascending
 * field-number order, so the two stay in agreement. readFields maps each wire tag to its field
 * number, decodes the value with the matching reader and stores it through setFieldValue.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$ExtReqHead extends MessageMicro
{
  /**
   * Field numbers skip 7 to 10. Tags are the number shifted left by three plus the wire type,
   * which gives 88 for field 11 (varint) and 98 for field 12 (bytes).
   */
  public static final int F_BUSINESS_APPID = 5;
  public static final int F_DEVICE_ID = 2;
  public static final int F_DEVICE_MAC = 1;
  public static final int F_LOCALIP = 4;
  public static final int F_LOGIN_KEY = 12;
  public static final int F_LOGIN_KEYTYPE = 11;
  public static final int F_PHONE_NUMBER = 3;
  public static final int F_SERVICE_IP = 6;
  private int memoizedSize = -1;
  /**
   * Defaults are 0, empty strings and ByteStringMicro.EMPTY. A value is written only when its
   * has-flag is set, so an explicitly set default is still sent.
   */
  public int businessAppId = 0;
  public String deviceId = "";
  public String deviceMac = "";
  public boolean hasBusinessAppId;
  public boolean hasDeviceId;
  public boolean hasDeviceMac;
  public boolean hasLocalIp;
  public boolean hasLoginKey;
  public boolean hasLoginKeyType;
  public boolean hasPhoneNumber;
  public boolean hasServiceIp;
  public String localIp = "";
  public ByteStringMicro loginKey = ByteStringMicro.EMPTY;
  public int loginKeyType = 0;
  public String phoneNumber = "";
  public int serviceIp = 0;
  
  @Override
  public int getCachedSize()
  {
    if (this.memoizedSize < 0) {
      getSerializedSize();
    }
    return this.memoizedSize;
  }
  
  @Override
  public int getSerializedSize()
  {
    int i = 0;
    if (this.hasDeviceMac) {
      // Each string costs its tag, length prefix and UTF-8 bytes; a deviceMac of "abc" gives 1 + 1
      // + 3 = 5.
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, this.deviceMac);
    }
    int j = i;
    if (this.hasDeviceId) {
      j = i + CodedOutputStreamMicro.computeStringSize(2, this.deviceId);
    }
    i = j;
    if (this.hasPhoneNumber) {
      i = j + CodedOutputStreamMicro.computeStringSize(3, this.phoneNumber);
    }
    j = i;
    if (this.hasLocalIp) {
      j = i + CodedOutputStreamMicro.computeStringSize(4, this.localIp);
    }
    i = j;
    if (this.hasBusinessAppId) {
      // businessAppId and serviceIp are sized as unsigned varints, so a negative int takes 5
      // bytes.
      i = j + CodedOutputStreamMicro.computeUInt32Size(5, this.businessAppId);
    }
    j = i;
    if (this.hasServiceIp) {
      j = i + CodedOutputStreamMicro.computeUInt32Size(6, this.serviceIp);
    }
    i = j;
    if (this.hasLoginKeyType) {
      // loginKeyType is sized as int32. In that encoding a negative value takes 10 bytes, and a
      // non-negative one takes the same as uint32.
      i = j + CodedOutputStreamMicro.computeInt32Size(11, this.loginKeyType);
    }
    j = i;
    if (this.hasLoginKey) {
      j = i + CodedOutputStreamMicro.computeBytesSize(12, this.loginKey);
    }
    this.memoizedSize = j;
    return j;
  }
  
  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }
  
  public VelneliaCommonMessage$ExtReqHead readFields(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      int i = input.readTag();
      switch (i)
      {
      // Unknown tags are skipped while parseUnknownField returns true. Otherwise control falls
      // into case 0, and the message is returned as read so far; tag 0 at end of input ends the
      // loop the same way.
      default: 
        if (parseUnknownField(input, i)) {
          break;
        }
      case 0: 
        return this;
      case 10: 
        setFieldValue(1, input.readString());
        break;
      case 18: 
        setFieldValue(2, input.readString());
        break;
      case 26: 
        setFieldValue(3, input.readString());
        break;
      case 34: 
        setFieldValue(4, input.readString());
        break;
      case 40: 
        // Decoded ints are boxed to Integer because setFieldValue takes an Object and unboxes it
        // again.
        setFieldValue(5, Integer.valueOf(input.readUInt32()));
        break;
      case 48: 
        setFieldValue(6, Integer.valueOf(input.readUInt32()));
        break;
      case 88: 
        setFieldValue(11, Integer.valueOf(input.readInt32()));
        break;
      case 98: 
        setFieldValue(12, input.readBytes());
      }
    }
  }
  
  /**
   * value must be a String for fields 1 to 4, an Integer for 5, 6 and 11, and a ByteStringMicro
   * for 12, or the cast throws. Other numbers are ignored.
   */
  public VelneliaCommonMessage$ExtReqHead setFieldValue(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1: 
      this.hasDeviceMac = true;
      this.deviceMac = ((String)value);
      break;
    case 2: 
      this.hasDeviceId = true;
      this.deviceId = ((String)value);
      break;
    case 3: 
      this.hasPhoneNumber = true;
      this.phoneNumber = ((String)value);
      break;
    case 4: 
      this.hasLocalIp = true;
      this.localIp = ((String)value);
      break;
    case 5: 
      this.hasBusinessAppId = true;
      this.businessAppId = ((Integer)value).intValue();
      break;
    case 6: 
      this.hasServiceIp = true;
      this.serviceIp = ((Integer)value).intValue();
      break;
    case 11: 
      this.hasLoginKeyType = true;
      this.loginKeyType = ((Integer)value).intValue();
      break;
    case 12: 
      this.hasLoginKey = true;
      this.loginKey = ((ByteStringMicro)value);
      break;
    default: 
      break;
    }
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (this.hasDeviceMac) {
      output.writeString(1, this.deviceMac);
    }
    if (this.hasDeviceId) {
      output.writeString(2, this.deviceId);
    }
    if (this.hasPhoneNumber) {
      output.writeString(3, this.phoneNumber);
    }
    if (this.hasLocalIp) {
      output.writeString(4, this.localIp);
    }
    if (this.hasBusinessAppId) {
      output.writeUInt32(5, this.businessAppId);
    }
    if (this.hasServiceIp) {
      output.writeUInt32(6, this.serviceIp);
    }
    // Written after field 6 to keep ascending field order, matching the order in which
    // getSerializedSize sums the sizes.
    if (this.hasLoginKeyType) {
      output.writeInt32(11, this.loginKeyType);
    }
    if (this.hasLoginKey) {
      output.writeBytes(12, this.loginKey);
    }
  }
}
