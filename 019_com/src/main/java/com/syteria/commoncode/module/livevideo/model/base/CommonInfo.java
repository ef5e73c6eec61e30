/*
 * Holds paging and request metadata: a cookie, refresh, has-more and no-update flags, debug text
 * and an extension map. It converts to and from EVBEBEX.CommonInfo, which stores the three flags
 * as bytes.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.Map;

public class CommonInfo
  implements SmartParcelable
{

  @NeedParcel
  public String cookie;

  @NeedParcel
  public String debugModeInfo;

  @NeedParcel
  public boolean hasMore;

  @NeedParcel
  public boolean isRefresh;

  @NeedParcel
  public boolean noUpdate;

  /**
   * Stays null unless commonInfoFromJce sets it; the constructor that takes arguments leaves it
   * null.
   */
  @NeedParcel
  public Map<String, String> mapExt = null;

  public CommonInfo()
  {
  }

  public CommonInfo(String cookie, boolean isRefresh, boolean hasMore, boolean noUpdate, String debugModeInfo)
  {
    this.cookie = cookie;
    this.isRefresh = isRefresh;
    this.hasMore = hasMore;
    this.noUpdate = noUpdate;
    this.debugModeInfo = debugModeInfo;
  }

  public static CommonInfo commonInfoFromJce(EVBEBEX.CommonInfo commonInfo)
  {
    CommonInfo instance = new CommonInfo();
    if (commonInfo != null) {
      instance.cookie = commonInfo.cookie;
      // Only a byte of exactly 1 counts as true. Values such as 2 or -1 read as false, so they
      // come back as 0 after commonInfoToJce.
      instance.isRefresh = (commonInfo.isRefresh == 1);
      instance.hasMore = (commonInfo.hasMore == 1);
      instance.noUpdate = (commonInfo.noUpdate == 1);
      instance.debugModeInfo = commonInfo.debugModeInfo;
      // The map reference is shared with the wire object in both directions, so a change made
      // through one is visible through the other.
      instance.mapExt = commonInfo.mapExt;
    }
    return instance;
  }

  public static EVBEBEX.CommonInfo commonInfoToJce(CommonInfo commonInfo)
  {
    EVBEBEX.CommonInfo instance = new EVBEBEX.CommonInfo();
    if (commonInfo != null) {
      instance.cookie = commonInfo.cookie;
      // True maps to 1 and false maps to 0.
      instance.isRefresh = ((byte)(commonInfo.isRefresh ? 1 : 0));
      instance.hasMore = ((byte)(commonInfo.hasMore ? 1 : 0));
      instance.noUpdate = ((byte)(commonInfo.noUpdate ? 1 : 0));
      instance.debugModeInfo = commonInfo.debugModeInfo;
      instance.mapExt = commonInfo.mapExt;
    }
    return instance;
  }

  @Override
  public String toString()
  {
    // mapExt is left out of the text.
    return "CommonInfo{cookie='" + this.cookie + '\'' + ", isRefresh=" + this.isRefresh + ", hasMore=" + this.hasMore + ", noUpdate=" + this.noUpdate + ", debugModeInfo='" + this.debugModeInfo + '\'' + '}';
  }
}
