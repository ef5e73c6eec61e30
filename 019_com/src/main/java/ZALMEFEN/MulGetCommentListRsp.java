/*
 * Single map from String keys to lists of SpecialMsg, read and written with JCE under tag 0.
 */
package ZALMEFEN;

import EVBEBEX.SpecialMsg;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MulGetCommentListRsp extends JceStruct
{
  /**
   * Template for a nested type: the static block puts one key mapped to a one-element list, so the
   * reader knows that keys are strings and values are lists of SpecialMsg.
   */
  static Map<String, ArrayList<SpecialMsg>> cache_mapCommentList = new HashMap<String, ArrayList<SpecialMsg>>();
  public Map<String, ArrayList<SpecialMsg>> mapCommentList = null;

  public MulGetCommentListRsp()
  {
  }

  public MulGetCommentListRsp(Map<String, ArrayList<SpecialMsg>> mapCommentList)
  {
    this.mapCommentList = mapCommentList;
  }

  public void readFrom(JceInputStream is)
  {
    this.mapCommentList = ((Map)is.read(cache_mapCommentList, 0, false));
  }

  /**
   * With a null map nothing is written.
   */
  public void writeTo(JceOutputStream os)
  {
    if (this.mapCommentList != null)
      os.write(this.mapCommentList, 0);
  }

  static
  {
    ArrayList<SpecialMsg> commentList = new ArrayList<SpecialMsg>();
    commentList.add(new SpecialMsg());
    cache_mapCommentList.put("", commentList);
  }
}
