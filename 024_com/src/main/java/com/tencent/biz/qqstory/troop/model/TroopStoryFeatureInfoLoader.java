/*
 * Requests comment and like counts for troop story videos from
 * StoryGroupSvc.get_comment_like_count. Each vid is put in featureItems as soon as it is queued,
 * so it goes out at most once per loader through requestFeatureInfo. Replies go to
 * protocolObserver, which is built with this loader. dispatchFeatureInfo reads the features for a
 * list from the StoryManager and posts them as an event.
 */
package com.tencent.biz.qqstory.troop.model;

import android.os.Bundle;

import com.tencent.biz.ProtoUtils;
import com.tencent.biz.ProtoUtils$StoryProtocolObserver;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.handler.VidToFeatureHandler$GetVideoFeatureListEvent;
import com.tencent.biz.qqstory.network.pb.qqstory_group$ReqGetCommentLikeCount;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.dispatch.Dispatchers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.FeatureInfoProtocolObserver;

public class TroopStoryFeatureInfoLoader
{
  /**
   * Holds each vid requested by this loader, keyed by mVid; entries are added when the vid is
   * queued, before any reply arrives.
   */
  public HashMap<String, StoryVideoItem> featureItems = new HashMap();
  ProtoUtils$StoryProtocolObserver protocolObserver = new FeatureInfoProtocolObserver(this);
  QQAppInterface appInterface;
  
  public TroopStoryFeatureInfoLoader(QQAppInterface paramQQAppInterface)
  {
    this.appInterface = paramQQAppInterface;
  }
  
  /**
   * Looks up the feature list for the given items from the StoryManager returned by
   * SuperManager.getManager(5) and dispatches it in a GetVideoFeatureListEvent.
   */
  public void dispatchFeatureInfo(ArrayList paramArrayList)
  {
    StoryManager localStoryManager = (StoryManager)SuperManager.getManager(5);
    VidToFeatureHandler$GetVideoFeatureListEvent localGetVideoFeatureListEvent = new VidToFeatureHandler$GetVideoFeatureListEvent();
    localGetVideoFeatureListEvent.featureList = localStoryManager.queryVideoFeatureList((List)paramArrayList);
    Dispatchers.get().dispatch(localGetVideoFeatureListEvent);
  }
  
  public void requestFeatureInfo(List<StoryVideoItem> paramList)
  {
    ArrayList<String> localArrayList = new ArrayList();
    qqstory_group$ReqGetCommentLikeCount localReqGetCommentLikeCount = new qqstory_group$ReqGetCommentLikeCount();
    int j = 0;
    Iterator<StoryVideoItem> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      StoryVideoItem localStoryVideoItem = localIterator.next();
      // Also drops duplicates within paramList, since the first copy is put in the map before the
      // next one is checked.
      if (!this.featureItems.containsKey(localStoryVideoItem.mVid))
      {
        // j counts the vids actually sent and is logged at the end against the input size.
        j++;
        this.featureItems.put(localStoryVideoItem.mVid, localStoryVideoItem);
        localArrayList.add(localStoryVideoItem.mVid);
        localReqGetCommentLikeCount.story_id_list.add(ByteStringMicro.copyFromUtf8(localStoryVideoItem.mVid));
        // vids are requested in batches of 20
        if (localArrayList.size() == 20)
        {
          if (QLog.isColorLevel()) {
            QLog.d("Q.qqstory.troopstory.FeatureInfo", 2, "req vid=" + localArrayList);
          }
          Bundle localBundle = new Bundle();
          localBundle.putStringArrayList("key_vids", localArrayList);
          ProtoUtils.sendStoryProtocolRequest(this.appInterface, this.protocolObserver, localReqGetCommentLikeCount.toByteArray(), "StoryGroupSvc.get_comment_like_count", localBundle);
          // Starts a fresh list and request so the Bundle already sent keeps its own batch.
          localArrayList = new ArrayList();
          localReqGetCommentLikeCount = new qqstory_group$ReqGetCommentLikeCount();
        }
      }
    }
    // Sends the last partial batch; 25 new vids give requests of 20 and 5, while exactly 20 sends
    // nothing here.
    if (localArrayList.size() > 0)
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.qqstory.troopstory.FeatureInfo", 2, "req vid=" + localArrayList);
      }
      Bundle localBundle = new Bundle();
      localBundle.putStringArrayList("key_vids", localArrayList);
      ProtoUtils.sendStoryProtocolRequest(this.appInterface, this.protocolObserver, localReqGetCommentLikeCount.toByteArray(), "StoryGroupSvc.get_comment_like_count", localBundle);
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.troopstory.FeatureInfo", 2, "requestFeatureInfo total size=" + paramList.size() + ", send size=" + j);
    }
  }
}
