/*
 * Carries a single room ID and encodes it to, or decodes it from, JCE tag 0.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CloseMicReq extends JceStruct {
   public String roomID = "";

   public CloseMicReq() {
   }

   public CloseMicReq(String roomID) {
      this.roomID = roomID;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      // A null roomID writes nothing, leaving an empty struct in the output.
      if(this.roomID != null) {
         os.write(this.roomID, 0);
      }

   }

   @Override
   public void readFrom(JceInputStream is) {
      this.roomID = is.readString(0, false);
   }
}
