/*
 * Wraps a list of ConnectMicItem entries and encodes it as a JCE list at tag 0. When decoding, the
 * elements are typed as ConnectMicItem by the static sample list.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ConnectMicList extends JceStruct {
   static ArrayList<ConnectMicItem> cache_connectMicItems;
   public ArrayList<ConnectMicItem> connectMicItems = null;

   public ConnectMicList() {
   }

   public ConnectMicList(ArrayList<ConnectMicItem> connectMicItems) {
      this.connectMicItems = connectMicItems;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      // A null list is left out of the output entirely.
      if(this.connectMicItems != null) {
         os.write(this.connectMicItems, 0);
      }

   }

   @Override
   public void readFrom(JceInputStream is) {
      this.connectMicItems = (ArrayList)is.read(cache_connectMicItems, 0, false);
   }

   static {
      // sample element tells the decoder the element type
      cache_connectMicItems = new ArrayList<>();
      ConnectMicItem item = new ConnectMicItem();
      cache_connectMicItems.add(item);
   }
}
