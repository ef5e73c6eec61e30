/*
 * Holds a result code and message and converts them to and from JCE tagged binary form, with
 * retCode at tag 0 and msg at tag 1.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChangeMicScreenRsp extends JceStruct {
   public int retCode = 0;
   public String msg = "";

   public ChangeMicScreenRsp() {
   }

   public ChangeMicScreenRsp(int retCode, String msg) {
      this.retCode = retCode;
      this.msg = msg;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      os.write(this.retCode, 0);
      // A null msg is skipped, so tag 1 is simply absent from the output.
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
