/*
 * Holds a list of AdCommodityItem entries plus the floatShowTime and isOpen ints, encoded at JCE
 * tags 0 to 2. The list is decoded against the static one-element sample built in the static
 * block.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetAdCommodityRsp extends JceStruct {
   static ArrayList<AdCommodityItem> cache_vecCommodity;
   public ArrayList<AdCommodityItem> vecCommodity = null;
   public int floatShowTime = 0;
   /**
    * isOpen is an int rather than a boolean and is sent as an int at tag 2.
    */
   public int isOpen = 0;

   public GetAdCommodityRsp() {
   }

   public GetAdCommodityRsp(ArrayList<AdCommodityItem> vecCommodity, int floatShowTime, int isOpen) {
      this.vecCommodity = vecCommodity;
      this.floatShowTime = floatShowTime;
      this.isOpen = isOpen;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      if(this.vecCommodity != null) {
         os.write(this.vecCommodity, 0);
      }

      os.write(this.floatShowTime, 1);
      os.write(this.isOpen, 2);
   }

   @Override
   public void readFrom(JceInputStream is) {
      // The static sample list supplies the element type for tag 0.
      this.vecCommodity = (ArrayList)is.read(cache_vecCommodity, 0, false);
      this.floatShowTime = is.read(this.floatShowTime, 1, false);
      this.isOpen = is.read(this.isOpen, 2, false);
   }

   static {
      // sample element tells the decoder the element type
      cache_vecCommodity = new ArrayList<>();
      AdCommodityItem item = new AdCommodityItem();
      cache_vecCommodity.add(item);
   }
}
