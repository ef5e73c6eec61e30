/*
 * Carries the data for a room-info modification: common info, an integer type, a room ID, a map
 * from integer keys to strings, a user ID and location info, packed at JCE tags 0 to 5. Nested
 * structs and the map are decoded against static prototypes created once in the static block.
 * Class initialisation guarantees those prototypes exist before any readFrom call.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class DoModifyLiveShowRoomInfoReq extends JceStruct {
   /**
    * These static prototypes are shared by all instances and serve only as type samples for
    * readFrom.
    */
   static CommonInfo cache_commonInfo;
   static Map<Integer, String> cache_roomInfoData;
   static LBSInfo cache_lbsInfo;
   public CommonInfo commonInfo = null;
   public int type = 0;
   public String roomID = "";
   public Map<Integer, String> roomInfoData = null;
   public String uid = "";
   public LBSInfo lbsInfo = null;

   public DoModifyLiveShowRoomInfoReq() {
   }

   public DoModifyLiveShowRoomInfoReq(CommonInfo commonInfo, int type, String roomID, Map<Integer, String> roomInfoData, String uid, LBSInfo lbsInfo) {
      this.commonInfo = commonInfo;
      this.type = type;
      this.roomID = roomID;
      this.roomInfoData = roomInfoData;
      this.uid = uid;
      this.lbsInfo = lbsInfo;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      if(this.commonInfo != null) {
         os.write(this.commonInfo, 0);
      }

      // type is an int and so is written even when 0; a receiver cannot tell the default from an
      // explicit 0.
      os.write(this.type, 1);
      if(this.roomID != null) {
         os.write(this.roomID, 2);
      }

      if(this.roomInfoData != null) {
         os.write(this.roomInfoData, 3);
      }

      if(this.uid != null) {
         os.write(this.uid, 4);
      }

      if(this.lbsInfo != null) {
         os.write(this.lbsInfo, 5);
      }

   }

   @Override
   public void readFrom(JceInputStream is) {
      this.commonInfo = (CommonInfo)is.read(cache_commonInfo, 0, false);
      this.type = is.read(this.type, 1, false);
      this.roomID = is.readString(2, false);
      this.roomInfoData = (Map)is.read(cache_roomInfoData, 3, false);
      this.uid = is.readString(4, false);
      this.lbsInfo = (LBSInfo)is.read(cache_lbsInfo, 5, false);
   }

   static {
      cache_commonInfo = new CommonInfo();
      // sample entry tells the decoder the key and value types
      cache_roomInfoData = new HashMap<>();
      Integer key = Integer.valueOf(0);
      cache_roomInfoData.put(key, "");
      cache_lbsInfo = new LBSInfo();
   }
}
