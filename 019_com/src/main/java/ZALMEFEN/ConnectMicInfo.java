/*
 * Serializes a list of MicItem entries under tag 0 and a one-byte validity flag under tag 1 to and
 * from a JCE stream.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ConnectMicInfo
  extends JceStruct
{
  static ArrayList<MicItem> cache_connectMicItems = new ArrayList();
  public ArrayList<MicItem> connectMicItems = null;
  public byte isValidFlag = 0;
  
  /**
   * The cache list holds one MicItem so that the list reader has an element to take the item type
   * from when it decodes tag 0.
   */
  static
  {
    MicItem localMicItem = new MicItem();
    cache_connectMicItems.add(localMicItem);
  }
  
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    if (this.connectMicItems != null) {
      paramJceOutputStream.write(this.connectMicItems, 0);
    }
    paramJceOutputStream.write(this.isValidFlag, 1);
  }
  
  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.connectMicItems = ((ArrayList)paramJceInputStream.read(cache_connectMicItems, 0, false));
    this.isValidFlag = paramJceInputStream.read(this.isValidFlag, 1, false);
  }
}
