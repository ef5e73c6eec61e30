/*
 * Pairs a uin at tag 0 with a model key string at tag 1 as a JCE struct, as used in
 * PetUgcEventRsp; the key is written only when non-null.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PetValidator extends JceStruct {
   public   long lUin ;
   public   String strModelKey ;

  public PetValidator() {
    this.lUin = 0;
    this.strModelKey = "";
  }

  public void writeTo(JceOutputStream os) {
    os.write(this.lUin, 0);
    if (strModelKey !=null) {
      os.write(this.strModelKey, 1);
    }
  }

  public void readFrom(JceInputStream is) {
    this.lUin = is.read(this.lUin, 0, false);
    this.strModelKey = is.readString(1, false);
  }
}
