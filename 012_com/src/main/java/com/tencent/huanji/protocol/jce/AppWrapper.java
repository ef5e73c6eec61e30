/*
 * Carries one card item with its type code, a recommendation id string and opaque extra bytes, and
 * converts them to and from the JCE tagged binary format. Reading and writing use tags 0 to 3 in
 * the same order, and no field is marked required when reading.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppWrapper
  extends JceStruct
{
  /**
   * Shared prototype handed to the stream so it knows to decode tag 1 as a CardItem.
   */
  static CardItem cache_app = new CardItem();
  static byte[] cache_extraData;
  public CardItem app;
  public byte[] extraData;
  public String recommendid = "";
  public int type;
  
  static
  {
    cache_extraData = new byte[1];
    cache_extraData[0] = 0;
  }
  
  public AppWrapper() {}
  
  public AppWrapper(int type, CardItem app, String recommendid, byte[] extraData)
  {
    this.type = type;
    this.app = app;
    this.recommendid = recommendid;
    this.extraData = extraData;
  }
  
  public void readFrom(JceInputStream inputStream)
  {
    this.type = inputStream.read(this.type, 0, false);
    this.app = ((CardItem)inputStream.read(cache_app, 1, false));
    this.recommendid = inputStream.readString(2, false);
    this.extraData = ((byte[])inputStream.read(cache_extraData, 3, false));
  }
  
  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.type, 0);
    if (this.app != null) {
      outputStream.write(this.app, 1);
    }
    if (this.recommendid != null) {
      outputStream.write(this.recommendid, 2);
    }
    if (this.extraData != null) {
      outputStream.write(this.extraData, 3);
    }
  }
}
