/*
 * Holds entrance display data (a presence flag, a gift, a list of rich messages, a rank level,
 * guard info, a hat URL and a role) and encodes it at JCE tags 0 to 6. The nested gift, the
 * message list and the guard info are decoded against static prototypes built once in the static
 * block. The tag numbers in writeTo and readFrom must match for each field.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class EntranceShowInfo extends JceStruct {
   static Gift cache_gift;
   static ArrayList<RichMsg> cache_msg;
   static SingleGuardInfo cache_guardInfo;
   /**
    * Defaults to true and, being a boolean, is always written at tag 0; readFrom keeps the current
    * value when tag 0 is absent.
    */
   public boolean has_entrance_show_info = true;
   public Gift gift = null;
   public ArrayList<RichMsg> msg = null;
   public int rank_level = 0;
   public SingleGuardInfo guardInfo = null;
   public String hatUrl = "";
   public int role = 0;

   public EntranceShowInfo() {
   }

   public EntranceShowInfo(boolean has_entrance_show_info, Gift gift, ArrayList<RichMsg> msg, int rank_level, SingleGuardInfo guardInfo, String hatUrl, int role) {
      this.has_entrance_show_info = has_entrance_show_info;
      this.gift = gift;
      this.msg = msg;
      this.rank_level = rank_level;
      this.guardInfo = guardInfo;
      this.hatUrl = hatUrl;
      this.role = role;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      os.write(this.has_entrance_show_info, 0);
      if(this.gift != null) {
         os.write(this.gift, 1);
      }

      if(this.msg != null) {
         os.write(this.msg, 2);
      }

      os.write(this.rank_level, 3);
      if(this.guardInfo != null) {
         os.write(this.guardInfo, 4);
      }

      if(this.hatUrl != null) {
         os.write(this.hatUrl, 5);
      }

      // role is written last and unconditionally, so even a default object ends with tag 6 set to
      // 0.
      os.write(this.role, 6);
   }

   @Override
   public void readFrom(JceInputStream is) {
      this.has_entrance_show_info = is.read(this.has_entrance_show_info, 0, false);
      this.gift = (Gift)is.read(cache_gift, 1, false);
      this.msg = (ArrayList)is.read(cache_msg, 2, false);
      this.rank_level = is.read(this.rank_level, 3, false);
      this.guardInfo = (SingleGuardInfo)is.read(cache_guardInfo, 4, false);
      this.hatUrl = is.readString(5, false);
      this.role = is.read(this.role, 6, false);
   }

   static {
      cache_gift = new Gift();
      // sample element tells the decoder the element type
      cache_msg = new ArrayList<>();
      RichMsg richMsg = new RichMsg();
      cache_msg.add(richMsg);
      cache_guardInfo = new SingleGuardInfo();
   }
}
