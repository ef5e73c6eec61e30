/*
 * Converts recommended-follow user entries between the LiveRecomFollowItem wire type and this
 * parcelable model. Fields are copied one by one in both directions, either for a single item or
 * for a whole list.
 */
package com.syteria.commoncode.module.livevideo.model;

import EVBEBEX.LiveRecomFollowItem;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class RecommendFollowUserItem
  implements SmartParcelable
{

  @NeedParcel
  public int followStated;

  @NeedParcel
  public String nickName;

  @NeedParcel
  public String recommendDesc;

  @NeedParcel
  public long uid;

  @NeedParcel
  public int userLiveLevel;

  /**
   * A null list yields an empty list. Null elements are not skipped: the single-item overload
   * still returns an instance, so each one becomes a default item with uid 0 and null strings.
   */
  public static ArrayList<RecommendFollowUserItem> itemFromJce(ArrayList<LiveRecomFollowItem> jceDataList)
  {
    ArrayList<RecommendFollowUserItem> list = new ArrayList<>();
    if (jceDataList != null) {
      for (int i = 0; i < jceDataList.size(); i++)
        list.add(itemFromJce(jceDataList.get(i)));
    }
    return list;
  }

  public static RecommendFollowUserItem itemFromJce(LiveRecomFollowItem jceData)
  {
    RecommendFollowUserItem instance = new RecommendFollowUserItem();
    if (jceData != null) {
      instance.uid = jceData.uin;
      instance.nickName = jceData.nickname;
      instance.recommendDesc = jceData.recom_reason;
      instance.userLiveLevel = jceData.live_level;
      instance.followStated = jceData.follow_status;
    }
    return instance;
  }

  /**
   * A null item yields a fresh LiveRecomFollowItem with its own defaults, never null.
   */
  public static LiveRecomFollowItem itemToJce(RecommendFollowUserItem item)
  {
    LiveRecomFollowItem instance = new LiveRecomFollowItem();
    if (item != null) {
      instance.uin = item.uid;
      instance.nickname = item.nickName;
      instance.recom_reason = item.recommendDesc;
      instance.live_level = item.userLiveLevel;
      instance.follow_status = item.followStated;
    }
    return instance;
  }
}
