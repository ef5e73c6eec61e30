/*
 * Result code plus message, serialised at JCE tags 0 and 1, with the same layout as
 * ChangeMicScreenRsp.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EndMicRsp extends JceStruct {
   public int retCode = 0;
   public String msg = "";

   public EndMicRsp() {
   }

   public EndMicRsp(int retCode, String msg) {
      this.retCode = retCode;
      this.msg = msg;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      os.write(this.retCode, 0);
      // retCode is always written, but msg only when non-null.
      if(this.msg != null) {
         os.write(this.msg, 1);
      }

   }

   @Override
   public void readFrom(JceInputStream is) {
      this.retCode = is.read(this.retCode, 0, false);
      this.msg = is.readString(1, false);
   }
}
