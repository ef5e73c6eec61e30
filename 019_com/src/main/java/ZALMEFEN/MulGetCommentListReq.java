/*
 * Request with two maps keyed by String and a string id, read and written with JCE under tags 0, 1
 * and 2.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class MulGetCommentListReq extends JceStruct
{
  /**
   * Each template map holds one sample entry, added in the static block, from which the reader
   * takes the key and value types: String to Integer for tag 0, String to String for tag 1.
   */
  static Map<String, Integer> cache_mapRoomList = new HashMap<String, Integer>();
  static Map<String, String> cache_mapRoomAuthor;
  public Map<String, Integer> mapRoomList = null;
  public Map<String, String> mapRoomAuthor = null;
  public String reqUid = "";

  public MulGetCommentListReq()
  {
  }

  public MulGetCommentListReq(Map<String, Integer> mapRoomList, Map<String, String> mapRoomAuthor, String reqUid)
  {
    this.mapRoomList = mapRoomList;
    this.mapRoomAuthor = mapRoomAuthor;
    this.reqUid = reqUid;
  }

  /**
   * Each field is read as optional, in tag order.
   */
  public void readFrom(JceInputStream is)
  {
    this.mapRoomList = ((Map)is.read(cache_mapRoomList, 0, false));
    this.mapRoomAuthor = ((Map)is.read(cache_mapRoomAuthor, 1, false));
    this.reqUid = is.readString(2, false);
  }

  /**
   * A fresh object writes only tag 2, since both maps start null and reqUid starts as an empty
   * string.
   */
  public void writeTo(JceOutputStream os)
  {
    if (this.mapRoomList != null)
      os.write(this.mapRoomList, 0);
    if (this.mapRoomAuthor != null)
      os.write(this.mapRoomAuthor, 1);
    if (this.reqUid != null)
      os.write(this.reqUid, 2);
  }

  static
  {
    cache_mapRoomList.put("", Integer.valueOf(0));
    cache_mapRoomAuthor = new HashMap<String, String>();
    cache_mapRoomAuthor.put("", "");
  }
}
