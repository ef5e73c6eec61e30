/*
 * Describes one mic connection between two user IDs, with its start time, HLS URLs keyed by
 * integer, an RTMP URL, a relative time and a big-screen user ID, and serialises these at JCE tags
 * 0 through 6. writeTo and readFrom must use the same tag for each field, or data lands in the
 * wrong field. readFrom relies on the static map sample to decode tag 3.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ConnectMicItem extends JceStruct {
   /**
    * Shared by all instances and only read after the static block fills it, never assigned per
    * object.
    */
   static Map<Integer, String> cache_micHlsUrlMap;
   public String strOpUid = "";
   public String strToUid = "";
   public int beginTime = 0;
   /**
    * Starts null, unlike the string fields, so an item built with the no-arg constructor sends no
    * tag 3 at all.
    */
   public Map<Integer, String> micHlsUrlMap = null;
   public String micRtmpUrl = "";
   public int relativeTime = 0;
   public String strBigScreenUid = "";

   public ConnectMicItem() {
   }

   public ConnectMicItem(String strOpUid, String strToUid, int beginTime, Map<Integer, String> micHlsUrlMap, String micRtmpUrl, int relativeTime, String strBigScreenUid) {
      this.strOpUid = strOpUid;
      this.strToUid = strToUid;
      this.beginTime = beginTime;
      this.micHlsUrlMap = micHlsUrlMap;
      this.micRtmpUrl = micRtmpUrl;
      this.relativeTime = relativeTime;
      this.strBigScreenUid = strBigScreenUid;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      if(this.strOpUid != null) {
         os.write(this.strOpUid, 0);
      }

      if(this.strToUid != null) {
         os.write(this.strToUid, 1);
      }

      // Int fields have no null case and are always written, even when 0.
      os.write(this.beginTime, 2);
      if(this.micHlsUrlMap != null) {
         os.write(this.micHlsUrlMap, 3);
      }

      if(this.micRtmpUrl != null) {
         os.write(this.micRtmpUrl, 4);
      }

      os.write(this.relativeTime, 5);
      if(this.strBigScreenUid != null) {
         os.write(this.strBigScreenUid, 6);
      }

   }

   @Override
   public void readFrom(JceInputStream is) {
      this.strOpUid = is.readString(0, false);
      this.strToUid = is.readString(1, false);
      this.beginTime = is.read(this.beginTime, 2, false);
      this.micHlsUrlMap = (Map)is.read(cache_micHlsUrlMap, 3, false);
      this.micRtmpUrl = is.readString(4, false);
      this.relativeTime = is.read(this.relativeTime, 5, false);
      this.strBigScreenUid = is.readString(6, false);
   }

   static {
      // sample entry tells the decoder the key and value types
      cache_micHlsUrlMap = new HashMap<>();
      Integer key = Integer.valueOf(0);
      cache_micHlsUrlMap.put(key, "");
   }
}
