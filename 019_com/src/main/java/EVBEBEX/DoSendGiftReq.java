/*
 * Bundles the fields of a gift-sending request (common info, gift and show IDs, timing, count,
 * payment data, a gift struct, type, anchor ID, a raw byte payload, group ID, a multiple-click
 * flag, a random int and a comment) and encodes them at JCE tags 0 to 13. Reference fields are
 * written only when non-null, and primitives always. readFrom decodes the nested structs and the
 * byte array against the static prototypes set up in the static block.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DoSendGiftReq extends JceStruct {
   static CommonInfo cache_commonInfo;
   static PayParam cache_payData;
   static Gift cache_gift;
   static byte[] cache_clientIMInfo;
   public CommonInfo commonInfo = null;
   public String giftID = "";
   public String showID = "";
   public int relativeTime = 0;
   public int giftNum = 0;
   public PayParam payData = null;
   public Gift gift = null;
   public int type = 0;
   public String anchorID = "";
   public byte[] clientIMInfo = null;
   public String groupId = "";
   /**
    * Defaults to true, so an instance made with the no-arg constructor sends true at tag 11, and
    * readFrom keeps true when tag 11 is missing.
    */
   public boolean IsMultipleClick = true;
   public int IMRandom = 0;
   public String commentMsg = "";

   public DoSendGiftReq() {
   }

   /**
    * Assigns all 14 fields directly; arrays and structs are stored by reference, so later changes
    * the caller makes to them show up in this object.
    */
   public DoSendGiftReq(CommonInfo commonInfo, String giftID, String showID, int relativeTime, int giftNum, PayParam payData, Gift gift, int type, String anchorID, byte[] clientIMInfo, String groupId, boolean IsMultipleClick, int IMRandom, String commentMsg) {
      this.commonInfo = commonInfo;
      this.giftID = giftID;
      this.showID = showID;
      this.relativeTime = relativeTime;
      this.giftNum = giftNum;
      this.payData = payData;
      this.gift = gift;
      this.type = type;
      this.anchorID = anchorID;
      this.clientIMInfo = clientIMInfo;
      this.groupId = groupId;
      this.IsMultipleClick = IsMultipleClick;
      this.IMRandom = IMRandom;
      this.commentMsg = commentMsg;
   }

   @Override
   public void writeTo(JceOutputStream os) {
      if(this.commonInfo != null) {
         os.write(this.commonInfo, 0);
      }

      if(this.giftID != null) {
         os.write(this.giftID, 1);
      }

      if(this.showID != null) {
         os.write(this.showID, 2);
      }

      // relativeTime, giftNum and type are ints and are written even when 0.
      os.write(this.relativeTime, 3);
      os.write(this.giftNum, 4);
      if(this.payData != null) {
         os.write(this.payData, 5);
      }

      if(this.gift != null) {
         os.write(this.gift, 6);
      }

      os.write(this.type, 7);
      if(this.anchorID != null) {
         os.write(this.anchorID, 8);
      }

      if(this.clientIMInfo != null) {
         os.write(this.clientIMInfo, 9);
      }

      if(this.groupId != null) {
         os.write(this.groupId, 10);
      }

      os.write(this.IsMultipleClick, 11);
      os.write(this.IMRandom, 12);
      if(this.commentMsg != null) {
         os.write(this.commentMsg, 13);
      }

   }

   @Override
   public void readFrom(JceInputStream is) {
      this.commonInfo = (CommonInfo)is.read(cache_commonInfo, 0, false);
      this.giftID = is.readString(1, false);
      this.showID = is.readString(2, false);
      this.relativeTime = is.read(this.relativeTime, 3, false);
      this.giftNum = is.read(this.giftNum, 4, false);
      this.payData = (PayParam)is.read(cache_payData, 5, false);
      this.gift = (Gift)is.read(cache_gift, 6, false);
      this.type = is.read(this.type, 7, false);
      this.anchorID = is.readString(8, false);
      // Passing a byte[] prototype selects the byte-array overload of read for tag 9.
      this.clientIMInfo = (byte[])is.read(cache_clientIMInfo, 9, false);
      this.groupId = is.readString(10, false);
      this.IsMultipleClick = is.read(this.IsMultipleClick, 11, false);
      this.IMRandom = is.read(this.IMRandom, 12, false);
      this.commentMsg = is.readString(13, false);
   }

   static {
      cache_commonInfo = new CommonInfo();
      cache_payData = new PayParam();
      cache_gift = new Gift();
      // Serves as the type sample passed to the tag 9 read in readFrom.
      cache_clientIMInfo = new byte[1];
      byte defaultByte = 0;
      cache_clientIMInfo[0] = defaultByte;
   }
}
