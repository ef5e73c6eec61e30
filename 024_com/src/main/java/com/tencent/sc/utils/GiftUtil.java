/*
 * Resolves gift ids to bundled drawable images, display names and wish texts, and builds remote
 * image URLs for any gift id. The four arrays are parallel: index i of giftId pairs with the same
 * index in the resource, name and wish arrays, and each lookup map is built from them on first use
 * and then reused. Names and wishes are read from the application context when the class loads, so
 * that context must exist before the first access.
 */
package com.tencent.sc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qphone.base.util.BaseApplication;

import java.util.HashMap;

public class GiftUtil
{
  public static long[] giftId = { 44739L, 43609L, 44741L, 57867L, 50092L, 41462L, 41461L, 59257L };
  private static HashMap idNameMap;
  private static HashMap idResourceMap;
  private static HashMap idWishMap;
  private static int[] giftImageResource = { 2130838386, 2130838385, 2130838387, 2130838389, 2130838388, 2130838384, 2130838383, 2130838390 };
  private static String[] giftName = { BaseApplication.getContext().getString(2131362753), BaseApplication.getContext().getString(2131362754), BaseApplication.getContext().getString(2131362755), BaseApplication.getContext().getString(2131362756), BaseApplication.getContext().getString(2131362757), BaseApplication.getContext().getString(2131362758), BaseApplication.getContext().getString(2131362759), BaseApplication.getContext().getString(2131362760) };
  private static String[] giftWish;
  
  static
  {
    giftWish = new String[] { BaseApplication.getContext().getString(2131362761), BaseApplication.getContext().getString(2131362762), BaseApplication.getContext().getString(2131362763), BaseApplication.getContext().getString(2131362764), BaseApplication.getContext().getString(2131362765), BaseApplication.getContext().getString(2131362766), BaseApplication.getContext().getString(2131362767), BaseApplication.getContext().getString(2131362768) };
  }
  
  /**
   * The directory segment is id % 16; for example, id 44739 with extension png gives the segments
   * 3 and 44739.png.
   */
  public static String getGiftImageUrl(long id, String extension)
  {
    return "http://imgcache.example/qzone/space_item/pre/" + id % 16L + "/" + id + "." + extension;
  }
  
  /**
   * Shares idResourceMap with the other resource lookups, and whichever method runs first fills
   * it; an unknown id returns null instead of decoding anything.
   */
  public static Bitmap getInternalGiftBitmap(long id, Context context)
  {
    if (idResourceMap == null)
    {
      idResourceMap = new HashMap();
      int i = 0;
      while (i < giftId.length)
      {
        idResourceMap.put(Long.valueOf(giftId[i]), Integer.valueOf(giftImageResource[i]));
        i += 1;
      }
    }
    Integer resId = (Integer)idResourceMap.get(Long.valueOf(id));
    if (resId != null) {
      return BitmapFactory.decodeResource(context.getResources(), resId.intValue());
    }
    return null;
  }
  
  public static int getInternalGiftResourceId(long id)
  {
    if (idResourceMap == null)
    {
      idResourceMap = new HashMap();
      int i = 0;
      while (i < giftId.length)
      {
        idResourceMap.put(Long.valueOf(giftId[i]), Integer.valueOf(giftImageResource[i]));
        i += 1;
      }
    }
    // An id missing from giftId makes get return null and the unboxing throw NullPointerException,
    // so call isGiftInternal first.
    return ((Integer)idResourceMap.get(Long.valueOf(id))).intValue();
  }
  
  public static String getInternalGiftName(long id)
  {
    if (idNameMap == null)
    {
      idNameMap = new HashMap();
      int i = 0;
      while (i < giftId.length)
      {
        idNameMap.put(Long.valueOf(giftId[i]), giftName[i]);
        i += 1;
      }
    }
    // Returns null for an id not in giftId; the wish lookup behaves the same way.
    return (String)idNameMap.get(Long.valueOf(id));
  }
  
  public static String getInternalGiftWish(long id)
  {
    if (idWishMap == null)
    {
      idWishMap = new HashMap();
      int i = 0;
      while (i < giftId.length)
      {
        idWishMap.put(Long.valueOf(giftId[i]), giftWish[i]);
        i += 1;
      }
    }
    return (String)idWishMap.get(Long.valueOf(id));
  }
  
  public static boolean isGiftInternal(long id)
  {
    if (idResourceMap == null)
    {
      idResourceMap = new HashMap();
      int i = 0;
      while (i < giftId.length)
      {
        idResourceMap.put(Long.valueOf(giftId[i]), Integer.valueOf(giftImageResource[i]));
        i += 1;
      }
    }
    return idResourceMap.containsKey(Long.valueOf(id));
  }
}
