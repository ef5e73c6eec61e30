/*
 * Pairs a display title with the key that decides which group a file joins.
 */
package com.tencent.mobileqq.troop.data;

public class TroopFileGroupInfo {

   public Object key;
   public String title;


   public TroopFileGroupInfo(String title, Object key) {
      this.title = title;
      this.key = key;
   }
}
