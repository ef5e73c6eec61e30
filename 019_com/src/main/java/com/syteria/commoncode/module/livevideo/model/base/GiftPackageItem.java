/*
 * Holds one gift package entry: a count, a description and an image URL. It converts to and from
 * EVBEBEX.GiftPackageItem by straight field copies, and FirstPayInfo calls it for each list
 * element.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class GiftPackageItem
  implements SmartParcelable
{

  @NeedParcel
  public int iNum = 0;

  @NeedParcel
  public String sDesc = "";

  @NeedParcel
  public String sImgUrl = "";

  public GiftPackageItem()
  {
  }

  /**
   * The arguments come in the order url, desc, num, which is the reverse of the field declaration
   * order.
   */
  public GiftPackageItem(String Url, String desc, int num)
  {
    this.sImgUrl = Url;
    this.sDesc = desc;
    this.iNum = num;
  }

  /**
   * With a null input the defaults stay in place (iNum 0 and empty strings); otherwise strings are
   * copied as-is, so a null sDesc in the source stays null here.
   */
  public static GiftPackageItem GiftPackageItemfromJce(EVBEBEX.GiftPackageItem jceData)
  {
    GiftPackageItem giftPackageItem = new GiftPackageItem();
    if (jceData != null) {
      giftPackageItem.sImgUrl = jceData.sImgUrl;
      giftPackageItem.sDesc = jceData.sDesc;
      giftPackageItem.iNum = jceData.iNum;
    }
    return giftPackageItem;
  }

  public static EVBEBEX.GiftPackageItem GiftPackageItemtoJce(GiftPackageItem jceData)
  {
    EVBEBEX.GiftPackageItem giftPackageJce = new EVBEBEX.GiftPackageItem();

    if (jceData != null) {
      giftPackageJce.sImgUrl = jceData.sImgUrl;
      giftPackageJce.sDesc = jceData.sDesc;
      giftPackageJce.iNum = jceData.iNum;
    }
    return giftPackageJce;
  }
}
