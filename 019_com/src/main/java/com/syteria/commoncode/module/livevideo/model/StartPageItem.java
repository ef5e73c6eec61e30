/*
 * Model for one start page entry holding a type, name, value and url. Converters build it from the
 * StarPageItem wire type, either singly or as a list. Fields start as empty strings and 0.
 */
package com.syteria.commoncode.module.livevideo.model;

import EVBEBEX.StarPageItem;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class StartPageItem
  implements SmartParcelable
{

  @NeedParcel
  public String itemName = "";

  @NeedParcel
  public int itemType = 0;

  @NeedParcel
  public String itemUrl = "";

  @NeedParcel
  public int itemValue = 0;

  public StartPageItem()
  {
  }

  public StartPageItem(int type, String name, int value, String url)
  {
    this.itemType = type;
    this.itemName = name;
    this.itemValue = value;
    this.itemUrl = url;
  }

  /**
   * A null input keeps the defaults. A non-null input with null strings overwrites the
   * empty-string defaults with null.
   */
  public static StartPageItem entityFromJce(StarPageItem jceData)
  {
    StartPageItem instance = new StartPageItem();
    if (jceData != null) {
      instance.itemType = jceData.itemType;
      instance.itemName = jceData.itemName;
      instance.itemValue = jceData.itemValue;
      instance.itemUrl = jceData.itemUrl;
    }
    return instance;
  }

  /**
   * A null list gives an empty list. Each element, null or not, produces one item, so the input
   * and output sizes match.
   */
  public static ArrayList<StartPageItem> entityListFromJce(ArrayList<StarPageItem> jceData)
  {
    ArrayList<StartPageItem> instance = new ArrayList<>();
    if (jceData != null) {
      for (int i = 0; i < jceData.size(); i++)
        instance.add(entityFromJce(jceData.get(i)));
    }
    return instance;
  }
}
