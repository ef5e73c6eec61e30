/*
 * Holds a user ID and an integer type, encoded at JCE tags 0 and 1, with the same layout as
 * GetAdCommodityReq.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAnchorLivingRoomReq extends JceStruct {
   public String uid = "";
   public int type = 0;

   public GetAnchorLivingRoomReq() {
   }

   public GetAnchorLivingRoomReq(String uid, int type) {
      this.uid = uid;
      this.type = type;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      if(this.uid != null) {
         os.write(this.uid, 0);
      }

      os.write(this.type, 1);
   }

   @Override
   public void readFrom(JceInputStream is) {
      // If tag 1 is missing, type keeps its current value, which is 0 on a fresh object.
      this.uid = is.readString(0, false);
      this.type = is.read(this.type, 1, false);
   }
}
