/*
 * Fills a replay feed item's display fields from its FreshNewsInfo. update copies the user, text,
 * cover, attend info, URLs and duration only when the feed type is 13 and user info is present.
 * Otherwise every field keeps its previous value, and a debug line is logged at color level.
 */
package com.tencent.mobileqq.freshnews.data;

import android.content.Context;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.freshnews.FreshNewsInfo;
import com.tencent.qphone.base.util.QLog;

public class FNADNowReplayData extends FNADNowItemData
{
  public FNADNowReplayData(FreshNewsInfo paramFreshNewsInfo)
  {
    super(paramFreshNewsInfo);
  }

  @Override
  protected void update(Context paramContext, AppInterface paramAppInterface)
  {
    if ((this.freshNewsInfo.feedType == 13L) && (this.freshNewsInfo.userInfo != null))
    {
      this.userInfo = this.freshNewsInfo.userInfo;
      this.content = this.freshNewsInfo.feedContent;
      // Only the first photo becomes the cover. A null or empty list leaves coverImageUrl
      // unchanged.
      if ((this.freshNewsInfo.photoUrls != null) && (this.freshNewsInfo.photoUrls.size() > 0))
        this.coverImageUrl = ((String)this.freshNewsInfo.photoUrls.get(0));
      this.extraInfo = this.freshNewsInfo.attendInfo;
      this.actionUrl = this.freshNewsInfo.actionUrl;
      this.moreUrl = this.freshNewsInfo.moreUrl;
      this.recordDuration = this.freshNewsInfo.recordDuration;
    }
    else if (QLog.isColorLevel())
    {
      QLog.d("Q.nearby.freshNews.now", 2, "FNADNowReplayData update userInfo is null");
    }
  }

  @Override
  public String toString()
  {
    // recordDuration and moreUrl are left out of this text.
    return "FNADNowReplayData{userInfo=" + this.userInfo + ", content='" + this.content + '\'' + ", coverImageUrl='" + this.coverImageUrl + '\'' + ", extraInfo='" + this.extraInfo + '\'' + ", actionUrl='" + this.actionUrl + '\'' + '}';
  }
}
