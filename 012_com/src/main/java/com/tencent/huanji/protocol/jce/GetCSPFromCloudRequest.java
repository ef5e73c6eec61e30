/*
 * Carries a paged request with four tagged fields: cspType and pageSize ints at tags 0 and 1, an
 * opaque pageContext byte array at tag 2, and a reserve string at tag 3. writeTo drops null array
 * or string fields from the output. readFrom treats every tag as optional. The static prototype
 * array steers how the stream decodes tag 2.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCSPFromCloudRequest extends JceStruct
  implements Cloneable
{
  /**
   * Shared prototype passed to the generic stream read so tag 2 is decoded as a byte array; its
   * contents are never used as data here.
   */
  static byte[] cache_pageContext;
  public int cspType;
  public int pageSize;
  public byte[] pageContext;
  /**
   * Defaults to "", so tag 3 is written unless a caller sets it to null.
   */
  public String reserve = "";

  // Prototype value telling the input stream which type to decode
  static
  {
    cache_pageContext = new byte[1];
    cache_pageContext[0] = 0;
  }

  public String className()
  {
    return "jce.GetCSPFromCloudRequest";
  }

  public String fullClassName()
  {
    return "com.tencent.huanji.protocol.jce.GetCSPFromCloudRequest";
  }

  public GetCSPFromCloudRequest()
  {
  }

  public GetCSPFromCloudRequest(int cspType, int pageSize, byte[] pageContext, String reserve)
  {
    this.cspType = cspType;
    this.pageSize = pageSize;
    this.pageContext = pageContext;
    this.reserve = reserve;
  }

  public int getCspType() {
    return this.cspType;
  }

  public void setCspType(int cspType) {
    this.cspType = cspType;
  }

  public int getPageSize() {
    return this.pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public byte[] getPageContext() {
    return this.pageContext;
  }

  public void setPageContext(byte[] pageContext) {
    this.pageContext = pageContext;
  }

  public String getReserve() {
    return this.reserve;
  }

  public void setReserve(String reserve) {
    this.reserve = reserve;
  }

  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    GetCSPFromCloudRequest request = (GetCSPFromCloudRequest)o;
    return (JceUtil.equals(this.cspType, request.cspType)) && (JceUtil.equals(this.pageSize, request.pageSize)) && (JceUtil.equals(this.pageContext, request.pageContext)) && (JceUtil.equals(this.reserve, request.reserve));
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return o;
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.cspType, 0);
    stream.write(this.pageSize, 1);
    // A null pageContext or reserve is omitted rather than written empty, so a reader sees no tag
    // 2 or 3 at all.
    if (this.pageContext != null)
    {
      stream.write(this.pageContext, 2);
    }
    if (this.reserve != null)
    {
      stream.write(this.reserve, 3);
    }
  }

  public void readFrom(JceInputStream stream)
  {
    // Each read passes false, so any tag may be missing. For the ints, the current field value is
    // the fallback and survives when its tag is absent.
    this.cspType = stream.read(this.cspType, 0, false);
    this.pageSize = stream.read(this.pageSize, 1, false);
    // The cast is needed because the prototype-based read returns Object.
    this.pageContext = ((byte[])stream.read(cache_pageContext, 2, false));

    this.reserve = stream.readString(3, false);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.cspType, "cspType");
    displayer.display(this.pageSize, "pageSize");
    displayer.display(this.pageContext, "pageContext");
    displayer.display(this.reserve, "reserve");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // Every field but reserve passes true, so a separator follows each field except the last.
    displayer.displaySimple(this.cspType, true);
    displayer.displaySimple(this.pageSize, true);
    displayer.displaySimple(this.pageContext, true);
    displayer.displaySimple(this.reserve, false);
  }
}
