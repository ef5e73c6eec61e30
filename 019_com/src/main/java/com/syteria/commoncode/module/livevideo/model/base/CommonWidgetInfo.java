/*
 * Describes a live-room widget: whether it shows and where, its resources, its text, its jump
 * target and related pictures. commonWidgetInfoFromJce copies scalar fields straight from
 * GetLiveWidgetRsp. It hands the nested Resource, Location, TextInfo and WidgetGenInfo fields to
 * their own converters. commonInfoToJce does the reverse with the matching ToJce methods. The two
 * directions pair up field by field, so a round trip keeps scalar values, while nested values
 * depend on those converters.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import EVBEBEX.GetLiveWidgetRsp;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CommonWidgetInfo
  implements SmartParcelable
{

  /**
   * Shares the Resource type with widgetRes and lotteryRes, and each of the three is converted
   * separately.
   */
  @NeedParcel
  public Resource boomRes;

  @NeedParcel
  public String boxGrabOverPic;

  @NeedParcel
  public boolean isShowWidget;

  @NeedParcel
  public String lotteryPic;

  @NeedParcel
  public Resource lotteryRes;

  /**
   * Pairs with noticePic on the wire type; the two names differ by one letter.
   */
  @NeedParcel
  public String noticPic;

  @NeedParcel
  public String noticeJumpUrl;

  @NeedParcel
  public Location widgetLoc;

  @NeedParcel
  public Resource widgetRes;

  @NeedParcel
  public TextInfo widgetText;

  @NeedParcel
  public int widgetType;

  @NeedParcel
  public int widgetJumpType;

  @NeedParcel
  public String widgetJumpH5Url;

  /**
   * Converted through WidgetGenInfo rather than copied directly.
   */
  @NeedParcel
  public WidgetGenInfo widgetOrgInfo;

  public CommonWidgetInfo()
  {
  }

  /**
   * The parameters follow a different order from the field declarations, with boxGrabOverPic last,
   * so positional arguments must follow this signature.
   */
  public CommonWidgetInfo(boolean isShowWidget, int widgetType, Resource widgetRes, Location widgetLoc, TextInfo widgetText, Resource boomRes, String lotteryPic, Resource lotteryRes, String noticPic, String noticeJumpUrl, int widgetJumpType, String widgetJumpH5Url, WidgetGenInfo widgetOrgInfo, String boxGrabOverPic)
  {
    this.isShowWidget = isShowWidget;
    this.widgetType = widgetType;
    this.widgetRes = widgetRes;
    this.widgetLoc = widgetLoc;
    this.widgetText = widgetText;
    this.boomRes = boomRes;
    this.lotteryPic = lotteryPic;
    this.lotteryRes = lotteryRes;
    this.noticPic = noticPic;
    this.noticeJumpUrl = noticeJumpUrl;
    this.widgetJumpType = widgetJumpType;
    this.widgetJumpH5Url = widgetJumpH5Url;
    this.widgetOrgInfo = widgetOrgInfo;
    this.boxGrabOverPic = boxGrabOverPic;
  }

  /**
   * A null response returns an instance with all defaults (false, 0 and nulls), and no nested
   * converter is called.
   */
  public static CommonWidgetInfo commonWidgetInfoFromJce(GetLiveWidgetRsp jceData)
  {
    CommonWidgetInfo instance = new CommonWidgetInfo();
    if (jceData != null) {
      instance.isShowWidget = jceData.bIsShowWidget;
      instance.widgetType = jceData.iWidgetType;
      // Each nested field is converted by a static method on its own type, so what comes back for
      // a null nested input is decided there.
      instance.widgetRes = Resource.resourceFromJce(jceData.widgetRes);
      instance.widgetLoc = Location.LocationFromJce(jceData.widgetLoc);
      instance.widgetText = TextInfo.TextInfoFromJce(jceData.widgetText);
      instance.boomRes = Resource.resourceFromJce(jceData.boomRes);
      instance.lotteryPic = jceData.lotteryPic;
      instance.lotteryRes = Resource.resourceFromJce(jceData.lotteryRes);
      instance.noticPic = jceData.noticePic;
      instance.noticeJumpUrl = jceData.noticeJumpUrl;
      instance.widgetJumpType = jceData.iWidgetJumpType;
      instance.widgetJumpH5Url = jceData.widgetJumpH5Url;
      instance.widgetOrgInfo = WidgetGenInfo.WidgetGenInfoFromJce(jceData.widgetOrgInfo);
      instance.boxGrabOverPic = jceData.boxGrabOverPic;
    }
    return instance;
  }

  /**
   * Builds a GetLiveWidgetRsp. A null input yields a fresh GetLiveWidgetRsp with its own defaults
   * rather than null.
   */
  public static GetLiveWidgetRsp commonInfoToJce(CommonWidgetInfo commonWidgetInfo)
  {
    GetLiveWidgetRsp instance = new GetLiveWidgetRsp();
    if (commonWidgetInfo != null) {
      instance.bIsShowWidget = commonWidgetInfo.isShowWidget;
      instance.iWidgetType = commonWidgetInfo.widgetType;
      instance.widgetRes = Resource.resourceToJce(commonWidgetInfo.widgetRes);
      instance.widgetLoc = Location.LocationToJce(commonWidgetInfo.widgetLoc);
      instance.widgetText = TextInfo.TextInfoToJce(commonWidgetInfo.widgetText);
      instance.boomRes = Resource.resourceToJce(commonWidgetInfo.boomRes);
      instance.lotteryPic = commonWidgetInfo.lotteryPic;
      instance.lotteryRes = Resource.resourceToJce(commonWidgetInfo.lotteryRes);
      instance.noticePic = commonWidgetInfo.noticPic;
      instance.noticeJumpUrl = commonWidgetInfo.noticeJumpUrl;
      instance.iWidgetJumpType = commonWidgetInfo.widgetJumpType;
      instance.widgetJumpH5Url = commonWidgetInfo.widgetJumpH5Url;
      instance.widgetOrgInfo = WidgetGenInfo.WidgetGenInfoToJce(commonWidgetInfo.widgetOrgInfo);
      instance.boxGrabOverPic = commonWidgetInfo.boxGrabOverPic;
    }
    return instance;
  }

  @Override
  public String toString()
  {
    // Nested objects appear here through their own toString.
    return "CommonWidgetInfo{isShowWidget=" + this.isShowWidget + ", widgetType=" + this.widgetType + ", widgetRes=" + this.widgetRes + ", widgetLoc=" + this.widgetLoc + ", widgetText=" + this.widgetText + ", boomRes=" + this.boomRes + ", lotteryPic='" + this.lotteryPic + '\'' + ", lotteryRes=" + this.lotteryRes + ", noticPic='" + this.noticPic + '\'' + ", noticeJumpUrl='" + this.noticeJumpUrl + '\'' + ", widgetJumpType=" + this.widgetJumpType + ", widgetJumpH5Url='" + this.widgetJumpH5Url + '\'' + ", widgetOrgInfo=" + this.widgetOrgInfo + '\'' + ", boxGrabOverPic=" + this.boxGrabOverPic + '}';
  }
}
