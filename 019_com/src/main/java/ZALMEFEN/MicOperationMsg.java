/*
 * Holds one operation record of eight fields and reads or writes it with JCE. Tags run 0 to 3 and
 * then 5 to 8; tag 4 is used by neither method, so both sides must keep that gap in their
 * numbering. cache_micHlsUrlMap is a shared template whose single entry tells the reader that the
 * map holds Integer keys and String values.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class MicOperationMsg extends JceStruct
{
  static int cache_opType = 0;
  /**
   * The entry put in by the static block is only a type sample, not data for any instance.
   */
  static Map<Integer, String> cache_micHlsUrlMap = new HashMap<Integer, String>();
  public String strOpUid = "";
  public String strToUid = "";
  public int opType = 0;
  public String seq = "";
  public Map<Integer, String> micHlsUrlMap = null;
  public String micOpRtmpUrl = "";
  public int relativeTime = 0;
  public String bigScreenUid = "";

  public MicOperationMsg()
  {
  }

  public MicOperationMsg(String strOpUid, String strToUid, int opType, String seq, Map<Integer, String> micHlsUrlMap, String micOpRtmpUrl, int relativeTime, String bigScreenUid)
  {
    this.strOpUid = strOpUid;
    this.strToUid = strToUid;
    this.opType = opType;
    this.seq = seq;
    this.micHlsUrlMap = micHlsUrlMap;
    this.micOpRtmpUrl = micOpRtmpUrl;
    this.relativeTime = relativeTime;
    this.bigScreenUid = bigScreenUid;
  }

  /**
   * Numeric fields default to their current value when their tag is missing; for example, with no
   * tag 7 a fresh object keeps relativeTime at 0.
   */
  public void readFrom(JceInputStream is)
  {
    this.strOpUid = is.readString(0, false);
    this.strToUid = is.readString(1, false);
    this.opType = is.read(this.opType, 2, false);
    this.seq = is.readString(3, false);
    this.micHlsUrlMap = ((Map)is.read(cache_micHlsUrlMap, 5, false));
    this.micOpRtmpUrl = is.readString(6, false);
    this.relativeTime = is.read(this.relativeTime, 7, false);
    this.bigScreenUid = is.readString(8, false);
  }

  /**
   * opType and relativeTime are written on every call; the strings and the map are skipped when
   * null.
   */
  public void writeTo(JceOutputStream os)
  {
    if (this.strOpUid != null)
      os.write(this.strOpUid, 0);
    if (this.strToUid != null)
      os.write(this.strToUid, 1);
    os.write(this.opType, 2);
    if (this.seq != null)
      os.write(this.seq, 3);
    if (this.micHlsUrlMap != null)
      os.write(this.micHlsUrlMap, 5);
    if (this.micOpRtmpUrl != null)
      os.write(this.micOpRtmpUrl, 6);
    os.write(this.relativeTime, 7);
    if (this.bigScreenUid != null)
      os.write(this.bigScreenUid, 8);
  }

  static
  {
    cache_micHlsUrlMap.put(Integer.valueOf(0), "");
  }
}
