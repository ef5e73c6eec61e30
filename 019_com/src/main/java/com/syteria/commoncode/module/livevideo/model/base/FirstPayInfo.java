/*
 * Converts a first-recharge offer between the EVBEBEX.GetFirstRechargeInfoRsp type and a local
 * model whose fields are marked @NeedParcel. Each direction copies field by field. The lead
 * animation goes through Resource, and each gift package entry goes through GiftPackageItem. Both
 * converters build and return a new object even when the input is null, so callers never get null
 * back. Only two fields change name: isShowFlag pairs with iShowFlag, and price pairs with
 * iCostMoney.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import EVBEBEX.GetFirstRechargeInfoRsp;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class FirstPayInfo
  implements SmartParcelable
{

  @NeedParcel
  public int iActId = 0;

  @NeedParcel
  public int iRuleId = 0;

  @NeedParcel
  public int isShowFlag;

  @NeedParcel
  public Resource rLeadAnimation = null;

  @NeedParcel
  public String sGiftImg = "";

  @NeedParcel
  public int price = 0;

  @NeedParcel
  public ArrayList<GiftPackageItem> vecGiftPkg = null;

  public FirstPayInfo()
  {
  }

  public FirstPayInfo(int isShowFlag, int iActId, int iRuleId, Resource leadAnimation, ArrayList<GiftPackageItem> giftPkg, String Img, int price)
  {
    this.isShowFlag = isShowFlag;
    this.iActId = iActId;
    this.iRuleId = iRuleId;
    this.rLeadAnimation = leadAnimation;
    this.vecGiftPkg = giftPkg;
    this.sGiftImg = Img;
    this.price = price;
  }

  /**
   * A null response gives isShowFlag, the ids and price all 0, sGiftImg "" and vecGiftPkg null.
   */
  public static FirstPayInfo FirstPayInfoFromJce(GetFirstRechargeInfoRsp jceData)
  {
    FirstPayInfo firstPayInfo = new FirstPayInfo();

    if (jceData != null) {
      firstPayInfo.isShowFlag = jceData.iShowFlag;
      firstPayInfo.iActId = jceData.iActId;
      firstPayInfo.iRuleId = jceData.iRuleId;
      firstPayInfo.rLeadAnimation = Resource.resourceFromJce(jceData.rLeadAnimation);
      firstPayInfo.sGiftImg = jceData.sGiftImg;

      // If the source list is null, vecGiftPkg stays null rather than becoming an empty list.
      if (jceData.vecGiftPkg != null) {
    	ArrayList<GiftPackageItem> hrlParal = new ArrayList<GiftPackageItem>();
    	int size = jceData.vecGiftPkg.size();
        for (int i = 0; i < size; ++i) {
          EVBEBEX.GiftPackageItem temp = jceData.vecGiftPkg.get(i);
          // Null entries are dropped, not kept, so a source of [a, null, b] gives a two-item list
          // and later indexes shift down by one.
          if (temp != null) {
            hrlParal.add(GiftPackageItem.GiftPackageItemfromJce(temp));
          }
        }
        firstPayInfo.vecGiftPkg = hrlParal;
      }

      firstPayInfo.price = jceData.iCostMoney;
    }
    return firstPayInfo;
  }

  /**
   * This mirrors FirstPayInfoFromJce; here the parameter named jceData holds the local model, and
   * the result is the wire type.
   */
  public static GetFirstRechargeInfoRsp FirstPayInfoToJce(FirstPayInfo jceData)
  {
    GetFirstRechargeInfoRsp firstJce = new GetFirstRechargeInfoRsp();

    if (jceData != null) {
      firstJce.iShowFlag = jceData.isShowFlag;
      firstJce.iActId = jceData.iActId;
      firstJce.iRuleId = jceData.iRuleId;
      firstJce.rLeadAnimation = Resource.resourceToJce(jceData.rLeadAnimation);
      firstJce.sGiftImg = jceData.sGiftImg;

      // The gift list gets the same handling in this direction: a null list is left unset and null
      // elements are skipped.
      if (jceData.vecGiftPkg != null) {
        ArrayList<EVBEBEX.GiftPackageItem>  hrlParal = new ArrayList<EVBEBEX.GiftPackageItem>();
        int size =  jceData.vecGiftPkg.size();
        for (int i = 0; i < size; ++i) {
          GiftPackageItem temp = jceData.vecGiftPkg.get(i);
          if (temp != null) {
            hrlParal.add(GiftPackageItem.GiftPackageItemtoJce(temp));
          }
        }
        firstJce.vecGiftPkg = hrlParal;
      }

      firstJce.iCostMoney = jceData.price;
    }
    return firstJce;
  }
}
