/*
 * Carries operator and target user IDs, a room ID and a sequence string, encoded as optional JCE
 * strings at tags 0 to 3 in the same order readFrom reads them.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EndMicReq extends JceStruct {
   public String strOpUid = "";
   public String strToUid = "";
   public String roomID = "";
   public String seq = "";

   public EndMicReq() {
   }

   public EndMicReq(String strOpUid, String strToUid, String roomID, String seq) {
      this.strOpUid = strOpUid;
      this.strToUid = strToUid;
      this.roomID = roomID;
      this.seq = seq;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      if(this.strOpUid != null) {
         os.write(this.strOpUid, 0);
      }

      if(this.strToUid != null) {
         os.write(this.strToUid, 1);
      }

      if(this.roomID != null) {
         os.write(this.roomID, 2);
      }

      if(this.seq != null) {
         os.write(this.seq, 3);
      }

   }

   @Override
   public void readFrom(JceInputStream is) {
      // Each read passes false for required, so a message missing any of these tags still decodes
      // without an error.
      this.strOpUid = is.readString(0, false);
      this.strToUid = is.readString(1, false);
      this.roomID = is.readString(2, false);
      this.seq = is.readString(3, false);
   }
}
