/*
 * Wraps one integer result code, written and read at JCE tag 0.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CloseMicRsp extends JceStruct {
   public int retCode = 0;

   public CloseMicRsp() {
   }

   public CloseMicRsp(int retCode) {
      this.retCode = retCode;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      os.write(this.retCode, 0);
   }

   @Override
   public void readFrom(JceInputStream is) {
      // If tag 0 is absent, the current retCode is kept as the default, which is 0 for a new
      // object.
      this.retCode = is.read(this.retCode, 0, false);
   }
}
