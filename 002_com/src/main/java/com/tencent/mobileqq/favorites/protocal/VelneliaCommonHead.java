/*
 * Holds the fixed 16-byte header fields and converts them to and from bytes with
 * VelneliaMessageHelper's ntohl, ntohs, htonl and htons helpers. Both directions use the same
 * layout: version at bytes 0 to 3, protocolType at 4 to 5, uin at 6 to 9, seqNum at 10 to 13 and
 * reserved at 14 to 15, so toBytes followed by fromBytes gives back the same fields.
 */
package com.tencent.mobileqq.favorites.protocal;

public class VelneliaCommonHead
{
  /**
   * Equals the 16 bytes that toBytes builds and fromBytes reads.
   */
  public static int commonLength = 16;
  int seqNum;
  int uin;
  short protocolType = 1;
  short reserved = 0;
  /**
   * Default version written by toBytes until setVersion or fromBytes replaces it.
   */
  int version = 538116905;

  /**
   * The array needs at least 16 bytes; a shorter one makes System.arraycopy throw
   * IndexOutOfBoundsException. Bytes after offset 15 are ignored.
   */
  public void fromBytes(byte[] paramArrayOfByte)
  {
    byte[] arrayOfByte = new byte[4];
    System.arraycopy(paramArrayOfByte, 0, arrayOfByte, 0, 4);
    this.version = VelneliaMessageHelper.ntohl(arrayOfByte);
    byte[] arrayOfByte1 = new byte[2];
    System.arraycopy(paramArrayOfByte, 4, arrayOfByte1, 0, 2);
    this.protocolType = VelneliaMessageHelper.ntohs(arrayOfByte1);
    byte[] arrayOfByte2 = new byte[4];
    System.arraycopy(paramArrayOfByte, 6, arrayOfByte2, 0, 4);
    this.uin = VelneliaMessageHelper.ntohl(arrayOfByte2);
    byte[] arrayOfByte3 = new byte[4];
    System.arraycopy(paramArrayOfByte, 10, arrayOfByte3, 0, 4);
    this.seqNum = VelneliaMessageHelper.ntohl(arrayOfByte3);
    byte[] arrayOfByte4 = new byte[2];
    System.arraycopy(paramArrayOfByte, 14, arrayOfByte4, 0, 2);
    this.reserved = VelneliaMessageHelper.ntohs(arrayOfByte4);
  }

  public int getSeqNum()
  {
    return this.seqNum;
  }

  public short getProtocolType()
  {
    return this.protocolType;
  }

  public short getReserved()
  {
    return this.reserved;
  }

  public int getUin()
  {
    return this.uin;
  }

  public int getVersion()
  {
    return this.version;
  }

  public void setProtocolType(short paramShort)
  {
    this.protocolType = paramShort;
  }

  public void setReserved(short paramShort)
  {
    this.reserved = paramShort;
  }

  public void setSeqNum(int paramInt)
  {
    this.seqNum = paramInt;
  }

  public void setUin(int paramInt)
  {
    this.uin = paramInt;
  }

  public void setVersion(int paramInt)
  {
    this.version = paramInt;
  }

  /**
   * Always returns a new 16-byte array, with each field copied to its fixed offset.
   */
  public byte[] toBytes()
  {
    byte[] arrayOfByte = new byte[16];
    System.arraycopy(VelneliaMessageHelper.htonl(this.version), 0, arrayOfByte, 0, 4);
    System.arraycopy(VelneliaMessageHelper.htons(this.protocolType), 0, arrayOfByte, 4, 2);
    System.arraycopy(VelneliaMessageHelper.htonl(this.uin), 0, arrayOfByte, 6, 4);
    System.arraycopy(VelneliaMessageHelper.htonl(this.seqNum), 0, arrayOfByte, 10, 4);
    System.arraycopy(VelneliaMessageHelper.htons(this.reserved), 0, arrayOfByte, 14, 2);
    return arrayOfByte;
  }
}
