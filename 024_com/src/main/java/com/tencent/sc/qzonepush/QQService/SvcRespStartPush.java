/*
 * Carries the five-field reply to a start-push request as a JCE struct: readFrom and writeTo map
 * lUin, strPhoneCode, iPushType, cResult and strResult to tags 0 through 4, display prints them
 * under their field names, and equals compares all five. The accessors and both constructors only
 * read or assign the public fields.
 */
package com.tencent.sc.qzonepush.QQService;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SvcRespStartPush extends JceStruct
{
  public byte cResult = 0;
  public int iPushType = 0;
  public long lUin = 0L;
  public String strPhoneCode = "";
  public String strResult = "";
  
  /**
   * Passes each field's own initializer value back through its setter, so a default instance holds
   * zero numbers and empty strings.
   */
  public SvcRespStartPush()
  {
    setLUin(this.lUin);
    setStrPhoneCode(this.strPhoneCode);
    setIPushType(this.iPushType);
    setCResult(this.cResult);
    setStrResult(this.strResult);
  }
  
  public SvcRespStartPush(long uin, String phoneCode, int pushType, byte result, String resultText)
  {
    setLUin(uin);
    setStrPhoneCode(phoneCode);
    setIPushType(pushType);
    setCResult(result);
    setStrResult(resultText);
  }
  
  public final String className()
  {
    return "com.tencent.sc.qzonepush.QQService.SvcRespStartPush";
  }
  
  /**
   * Returns a shallow field copy; if super.clone refuses, the assert fires only when assertions
   * are enabled, and otherwise null is returned.
   */
  public final Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException ex)
    {
      assert false;
    }
    return copy;
  }
  
  public final void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.lUin, "lUin");
    displayer.display(this.strPhoneCode, "strPhoneCode");
    displayer.display(this.iPushType, "iPushType");
    displayer.display(this.cResult, "cResult");
    displayer.display(this.strResult, "strResult");
  }
  
  public final boolean equals(Object obj)
  {
    if (!(obj instanceof SvcRespStartPush)) return false;
    SvcRespStartPush other = (SvcRespStartPush)obj;
    return (JceUtil.equals(this.lUin, other.lUin)) && (JceUtil.equals(this.strPhoneCode, other.strPhoneCode)) && (JceUtil.equals(this.iPushType, other.iPushType)) && (JceUtil.equals(this.cResult, other.cResult)) && (JceUtil.equals(this.strResult, other.strResult));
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
   * Tags 0 to 3 are read as required and tag 4 as optional; the tag numbers and their order must
   * stay in step with writeTo and with the peer for a round trip to work.
   */
  public final void readFrom(JceInputStream is)
  {
    this.lUin = is.read(this.lUin, 0, true);
    this.strPhoneCode = is.readString(1, true);
    this.iPushType = is.read(this.iPushType, 2, true);
    this.cResult = is.read(this.cResult, 3, true);
    this.strResult = is.readString(4, false);
  }
  
  public final void setCResult(byte result)
  {
    this.cResult = result;
  }
  
  public final void setIPushType(int pushType)
  {
    this.iPushType = pushType;
  }
  
  public final void setLUin(long uin)
  {
    this.lUin = uin;
  }
  
  public final void setStrPhoneCode(String phoneCode)
  {
    this.strPhoneCode = phoneCode;
  }
  
  public final void setStrResult(String resultText)
  {
    this.strResult = resultText;
  }
  
  public final void writeTo(JceOutputStream os)
  {
    os.write(this.lUin, 0);
    os.write(this.strPhoneCode, 1);
    os.write(this.iPushType, 2);
    os.write(this.cResult, 3);
    // A null strResult is left out of the stream entirely, which the optional read of tag 4
    // permits; the other four fields are always written.
    if (this.strResult != null) {
      os.write(this.strResult, 4);
    }
  }
}
