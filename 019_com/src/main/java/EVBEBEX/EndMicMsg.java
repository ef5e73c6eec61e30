/*
 * Pairs an operator user ID with a target user ID and encodes them as JCE strings at tags 0 and 1.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EndMicMsg extends JceStruct {
   public String strOpUid = "";
   public String strToUid = "";

   public EndMicMsg() {
   }

   public EndMicMsg(String strOpUid, String strToUid) {
      this.strOpUid = strOpUid;
      this.strToUid = strToUid;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      // Either ID may be null; a null one is omitted from the output rather than sent as empty.
      if(this.strOpUid != null) {
         os.write(this.strOpUid, 0);
      }

      if(this.strToUid != null) {
         os.write(this.strToUid, 1);
      }

   }

   @Override
   public void readFrom(JceInputStream is) {
      this.strOpUid = is.readString(0, false);
      this.strToUid = is.readString(1, false);
   }
}
