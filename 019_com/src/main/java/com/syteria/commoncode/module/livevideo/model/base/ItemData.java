/*
 * Holds a named item with an integer value and a URL. It is built only from ZALMEFEN.ItemData,
 * either one at a time or as a whole map keyed by Integer.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemData
  implements SmartParcelable
{

  @NeedParcel
  public String itemName = "";

  @NeedParcel
  public String url = "";

  @NeedParcel
  public int value = 0;

  public ItemData()
  {
  }

  public ItemData(String itemName, int value, String url)
  {
    this.itemName = itemName;
    this.value = value;
    this.url = url;
  }

  /**
   * A null input leaves itemName and url as "" and value as 0; note that the source field is
   * spelled itemname.
   */
  public static ItemData itemDataFromJce(ZALMEFEN.ItemData jceData)
  {
    ItemData itemData = new ItemData();
    if (jceData != null)
    {
      itemData.itemName = jceData.itemname;
      itemData.value = jceData.value;
      itemData.url = jceData.url;
    }
    return itemData;
  }

  /**
   * Always returns a new HashMap, which is empty for a null input. Keys are kept and each value
   * goes through itemDataFromJce, so {3 -> null} becomes {3 -> an ItemData holding "", 0, ""}.
   */
  public static Map<Integer, ItemData> itemDataMapFromJce(Map<Integer, ZALMEFEN.ItemData> jceMap)
  {
    Map<Integer, ItemData> result = new HashMap<Integer, ItemData>();
    if (jceMap != null)
    {
    Iterator<Map.Entry<Integer, ZALMEFEN.ItemData>> iterator = jceMap.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry<Integer, ZALMEFEN.ItemData> entry = iterator.next();
        result.put(entry.getKey(), itemDataFromJce(entry.getValue()));
      }
    }
    return result;
  }
}
