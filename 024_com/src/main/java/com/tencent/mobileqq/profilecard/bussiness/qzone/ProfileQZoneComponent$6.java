/*
 * Fetches the cached Card for the QZone data's uin, or creates an empty one, then stamps the
 * current time as its feed preview time and clears its QZone feeds text. The Card is then posted
 * to the component's handler, and the feed count is passed back to the component.
 */
package com.tencent.mobileqq.profilecard.bussiness.qzone;

import android.os.Message;

import com.tencent.mobileqq.data.Card;

import unnamed.CardManager;
import unnamed.ProfileQZoneData;
import com.tencent.mobileqq.profilecard.bussiness.qzone.ProfileQZoneComponent;

public class ProfileQZoneComponent$6
  implements Runnable
{
  final ProfileQZoneComponent this$0;
  
  public ProfileQZoneComponent$6(ProfileQZoneComponent paramProfileQZoneComponent)
  {
    this.this$0 = paramProfileQZoneComponent;
  }
  
  public void run()
  {
    // Fallback feed count, used when allInCardInfo is null.
    int i = 0;
    ProfileQZoneData localProfileQZoneData = (ProfileQZoneData)ProfileQZoneComponent.getCardData(this.this$0);
    // Reads allInCardInfo.uin only when allInCardInfo is present, as it is null-checked further
    // down.
    CardManager localCardManager = (CardManager)ProfileQZoneComponent.getApp(this.this$0).getManager(51);
    Card localCard;
    if (localCardManager == null || localProfileQZoneData.allInCardInfo == null) {
      localCard = null;
    } else {
      localCard = localCardManager.getCard(localProfileQZoneData.allInCardInfo.uin);
    }
    int j;
    if (localCard == null)
    {
      localCard = new Card();
      // Marks a newly built Card, which selects message code 6 rather than 5 below.
      j = 1;
    }
    else
    {
      j = 0;
    }
    localCard.feedPreviewTime = System.currentTimeMillis();
    localCard.strQzoneFeedsDesc = "";
    Message localMessage = Message.obtain();
    localMessage.obj = localCard;
    if (j != 0) {
      localMessage.what = 6;
    } else {
      localMessage.what = 5;
    }
    // Without a handler the message is dropped, but the feed count update below still runs.
    if (ProfileQZoneComponent.getHandler(this.this$0) != null) {
      ProfileQZoneComponent.getHandler(this.this$0).sendMessage(localMessage);
    }
    int k = localProfileQZoneData.allInCardInfo != null ? localProfileQZoneData.allInCardInfo.feedCount : i;
    ProfileQZoneComponent.updateFeedCount(this.this$0, k);
  }
}
