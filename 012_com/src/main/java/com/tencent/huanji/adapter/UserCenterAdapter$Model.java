/*
 * Holds one entry's text fields and icon flag; every string starts empty rather than null.
 */
package com.tencent.huanji.adapter;

public class UserCenterAdapter$Model {
   public boolean iconVisible;
   public String title = "";
   public String intentUri = "";
   public String description = "";
   public String extraValue = "";
}
