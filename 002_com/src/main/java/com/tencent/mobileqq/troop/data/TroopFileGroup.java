/*
 * Holds the entries of one bucket, with the title and key copied from the TroopFileGroupInfo it
 * was built from; displayName is not set here.
 */
package com.tencent.mobileqq.troop.data;

public class TroopFileGroup extends TroopFileList {

   public String displayName;
   public Object key;
   public String title;


   public TroopFileGroup(TroopFileGroupInfo info) {
      this.title = info.title;
      this.key = info.key;
   }
}
