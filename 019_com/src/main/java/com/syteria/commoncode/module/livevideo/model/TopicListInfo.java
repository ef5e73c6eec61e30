/*
 * Builds a parcelable topic list from a GetTopicListRsp. Each topic is converted through
 * stuTopicData.stuTopicDataFromJce, and the string list and the iHasMore flag are copied as they
 * are.
 */
package com.syteria.commoncode.module.livevideo.model;

import ZALMEFEN.GetTopicListRsp;

import com.syteria.commoncode.module.livevideo.model.base.stuTopicData;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class TopicListInfo
  implements SmartParcelable
{
  public static TopicListInfo topicListInfoFromJce(GetTopicListRsp jceData)
  {
    TopicListInfo instance = new TopicListInfo();
    // A null response leaves both lists null and iHasMore at 0.
    if (jceData != null)
    {
      if (jceData.vctTopicList != null)
      {
        ArrayList<stuTopicData> mTopicList = new ArrayList<>();
        int size = jceData.vctTopicList.size();
        for (int i = 0; i < size; i++)
        {
          ZALMEFEN.stuTopicData temp = jceData.vctTopicList.get(i);
          // Null topic entries are dropped, so the result can be shorter than vctTopicList.
          if (temp != null) {
            mTopicList.add(stuTopicData.stuTopicDataFromJce(temp));
          }
        }
        instance.vctTopicList = mTopicList;
      }
      instance.iHasMore = jceData.iHasMore;
      if (jceData.vctEpoxTopicList != null)
      {
        ArrayList<String> mEpoxTopicList = new ArrayList<>();
        int size = jceData.vctEpoxTopicList.size();
        for (int i = 0; i < size; i++)
        {
          // Unlike topics, null strings are kept here.
          String temp = jceData.vctEpoxTopicList.get(i);
          mEpoxTopicList.add(temp);
        }
        instance.vctEpoxTopicList = mEpoxTopicList;
      }
    }
    return instance;
  }

  @NeedParcel
  public int iHasMore = 0;

  /**
   * Stays null rather than empty when the response carries no such list.
   */
  @NeedParcel
  public ArrayList<String> vctEpoxTopicList = null;

  @NeedParcel
  public ArrayList<stuTopicData> vctTopicList = null;
}
