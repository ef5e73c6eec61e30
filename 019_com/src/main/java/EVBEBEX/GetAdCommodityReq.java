/*
 * Holds an anchor ID and an integer type, encoded at JCE tags 0 and 1.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAdCommodityReq extends JceStruct {
   public String anchorId = "";
   public int type = 0;

   public GetAdCommodityReq() {
   }

   public GetAdCommodityReq(String anchorId, int type) {
      this.anchorId = anchorId;
      this.type = type;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      if(this.anchorId != null) {
         os.write(this.anchorId, 0);
      }

      // type is always written, even as 0, while a null anchorId is left out.
      os.write(this.type, 1);
   }

   @Override
   public void readFrom(JceInputStream is) {
      this.anchorId = is.readString(0, false);
      this.type = is.read(this.type, 1, false);
   }
}
