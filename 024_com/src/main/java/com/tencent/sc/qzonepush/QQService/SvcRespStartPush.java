package com.tencent.sc.qzonepush.QQService;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Startup-push response carried as a JCE struct. On the wire, fields are identified by tag numbers
 * 0 to 4, not by name, so renumbering a tag changes the format.
 */
public final class SvcRespStartPush extends JceStruct
{
  public byte cResult = 0;
  public int iPushType = 0;
  public long lUin = 0L;
  public String strPhoneCode = "";
  public String strResult = "";
  
  public SvcRespStartPush()
  {
    setLUin(this.lUin);
    setStrPhoneCode(this.strPhoneCode);
    setIPushType(this.iPushType);
    setCResult(this.cResult);
    setStrResult(this.strResult);
  }
  
  public SvcRespStartPush(long paramLong, String paramString1, int paramInt, byte paramByte, String paramString2)
  {
    setLUin(paramLong);
    setStrPhoneCode(paramString1);
    setIPushType(paramInt);
    setCResult(paramByte);
    setStrResult(paramString2);
  }
  
  /**
   * Returns the fully qualified class name as a literal; keep it in step if the class is moved or
   * renamed.
   */
  public final String className()
  {
    return "com.tencent.sc.qzonepush.QQService.SvcRespStartPush";
  }
  
  /**
   * Shallow copy. Every field is a primitive or an immutable String, so the copy shares nothing
   * that can change.
   */
  public final Object clone()
  {
    Object localObject = null;
    try
    {
      localObject = super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      assert false;
    }
    return localObject;
  }
  
  /**
   * Fields are listed in tag order, matching readFrom and writeTo.
   */
  public final void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.lUin, "lUin");
    localJceDisplayer.display(this.strPhoneCode, "strPhoneCode");
    localJceDisplayer.display(this.iPushType, "iPushType");
    localJceDisplayer.display(this.cResult, "cResult");
    localJceDisplayer.display(this.strResult, "strResult");
  }
  
  /**
   * Equal only when all five fields match.
   */
  public final boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof SvcRespStartPush)) return false;
    SvcRespStartPush localSvcRespStartPush = (SvcRespStartPush)paramObject;
    return (JceUtil.equals(this.lUin, localSvcRespStartPush.lUin)) && (JceUtil.equals(this.strPhoneCode, localSvcRespStartPush.strPhoneCode)) && (JceUtil.equals(this.iPushType, localSvcRespStartPush.iPushType)) && (JceUtil.equals(this.cResult, localSvcRespStartPush.cResult)) && (JceUtil.equals(this.strResult, localSvcRespStartPush.strResult));
  }
  
  public final byte getCResult()
  {
    return this.cResult;
  }
  
  public final int getIPushType()
  {
    return this.iPushType;
  }
  
  public final long getLUin()
  {
    return this.lUin;
  }
  
  public final String getStrPhoneCode()
  {
    return this.strPhoneCode;
  }
  
  public final String getStrResult()
  {
    return this.strResult;
  }
  
  /**
   * Tags 0 to 3 are read with the required flag, and tag 4 is optional. Tag numbers here must
   * match writeTo.
   */
  public final void readFrom(JceInputStream paramJceInputStream)
  {
    this.lUin = paramJceInputStream.read(this.lUin, 0, true);
    this.strPhoneCode = paramJceInputStream.readString(1, true);
    this.iPushType = paramJceInputStream.read(this.iPushType, 2, true);
    this.cResult = paramJceInputStream.read(this.cResult, 3, true);
    this.strResult = paramJceInputStream.readString(4, false);
  }
  
  public final void setCResult(byte paramByte)
  {
    this.cResult = paramByte;
  }
  
  public final void setIPushType(int paramInt)
  {
    this.iPushType = paramInt;
  }
  
  public final void setLUin(long paramLong)
  {
    this.lUin = paramLong;
  }
  
  public final void setStrPhoneCode(String paramString)
  {
    this.strPhoneCode = paramString;
  }
  
  public final void setStrResult(String paramString)
  {
    this.strResult = paramString;
  }
  
  public final void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.lUin, 0);
    paramJceOutputStream.write(this.strPhoneCode, 1);
    paramJceOutputStream.write(this.iPushType, 2);
    paramJceOutputStream.write(this.cResult, 3);
    // strResult is optional on the wire, so a null value is left out rather than written.
    if (this.strResult != null) {
      paramJceOutputStream.write(this.strResult, 4);
    }
  }
}
