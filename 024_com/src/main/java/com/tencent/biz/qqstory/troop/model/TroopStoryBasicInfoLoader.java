/*
 * Fetches basic info for troop story videos and skips any vid that is already loaded or already
 * requested. requestMissingBasicInfo filters the input against the two maps and hands the rest to
 * a BasicInfoRequestTask on a sub thread. sendBasicInfoRequests takes one list to request from the
 * server in batches and another list to record as loaded and announce. Replies arrive through
 * protocolObserver, which is built with this loader. Both maps are shared mutable state keyed by
 * vid.
 */
package com.tencent.biz.qqstory.troop.model;

import android.os.Bundle;

import com.tencent.biz.ProtoUtils;
import com.tencent.biz.ProtoUtils$StoryProtocolObserver;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.handler.VidToBasicInfoHandler$GetVideoBasicInfoListEvent;
import com.tencent.biz.qqstory.network.pb.qqstory_group$ReqGetGroupVideoInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.dispatch.Dispatchers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.BasicInfoProtocolObserver;
import unnamed.BasicInfoRequestTask;

public class TroopStoryBasicInfoLoader
{
  /**
   * Keyed by mVid and filled from the second list of sendBasicInfoRequests;
   * requestMissingBasicInfo checks it so these vids are not requested again.
   */
  public HashMap<String, StoryVideoItem> loadedItems = new HashMap();
  /**
   * Keyed by mVid and filled as vids are sent, so requestMissingBasicInfo does not send a second
   * request for a vid whose request is in flight.
   */
  public HashMap<String, StoryVideoItem> pendingItems = new HashMap();
  ProtoUtils$StoryProtocolObserver protocolObserver = new BasicInfoProtocolObserver(this);
  QQAppInterface appInterface;
  
  public TroopStoryBasicInfoLoader(QQAppInterface paramQQAppInterface)
  {
    this.appInterface = paramQQAppInterface;
  }
  
  /**
   * Wraps the list in a GetVideoBasicInfoListEvent and posts it through the global dispatcher; the
   * event holds the same list reference, not a copy.
   */
  public void dispatchBasicInfoEvent(List<StoryVideoItem> paramList)
  {
    VidToBasicInfoHandler$GetVideoBasicInfoListEvent localGetVideoBasicInfoListEvent = new VidToBasicInfoHandler$GetVideoBasicInfoListEvent();
    localGetVideoBasicInfoListEvent.videoList = paramList;
    Dispatchers.get().dispatch(localGetVideoBasicInfoListEvent);
  }
  
  public void requestMissingBasicInfo(List<StoryVideoItem> paramList)
  {
    ArrayList<StoryVideoItem> localArrayList = new ArrayList();
    Iterator<StoryVideoItem> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      StoryVideoItem localStoryVideoItem = localIterator.next();
      // A vid is queued only if it is in neither map; duplicates within paramList itself are not
      // filtered here, because neither map is updated in this loop.
      if ((!this.loadedItems.containsKey(localStoryVideoItem.mVid)) && (!this.pendingItems.containsKey(localStoryVideoItem.mVid))) {
        localArrayList.add(localStoryVideoItem);
      }
    }
    // Nothing is scheduled when the input is empty or every item is already known.
    if (localArrayList.size() > 0) {
      ThreadManager.executeOnSubThread(new BasicInfoRequestTask(this, localArrayList));
    }
  }
  
  /**
   * The first list holds items to fetch, which are marked pending and sent over
   * StoryGroupSvc.get_video_detail. The second list holds items already resolved, which are stored
   * in loadedItems and dispatched as one event. For example, 45 items to fetch give requests of
   * 20, 20 and 5 vids.
   */
  public void sendBasicInfoRequests(ArrayList<StoryVideoItem> paramArrayList1, ArrayList<StoryVideoItem> paramArrayList2)
  {
    ArrayList<String> localArrayList = new ArrayList();
    qqstory_group$ReqGetGroupVideoInfo localReqGetGroupVideoInfo = new qqstory_group$ReqGetGroupVideoInfo();
    Iterator<StoryVideoItem> localIterator = paramArrayList1.iterator();
    while (localIterator.hasNext())
    {
      StoryVideoItem localStoryVideoItem = localIterator.next();
      this.pendingItems.put(localStoryVideoItem.mVid, localStoryVideoItem);
      localArrayList.add(localStoryVideoItem.mVid);
      localReqGetGroupVideoInfo.story_id_list.add(ByteStringMicro.copyFromUtf8(localStoryVideoItem.mVid));
      // vids are requested in batches of 20
      if (localArrayList.size() == 20)
      {
        if (QLog.isColorLevel()) {
          QLog.d("Q.qqstory.troopstory.BasicInfo", 2, "req vid=" + localArrayList);
        }
        Bundle localBundle = new Bundle();
        localBundle.putStringArrayList("key_vids", localArrayList);
        ProtoUtils.sendStoryProtocolRequest(this.appInterface, this.protocolObserver, localReqGetGroupVideoInfo.toByteArray(), "StoryGroupSvc.get_video_detail", localBundle);
        // Starts a fresh list and request so later vids do not go into the batch just sent, whose
        // Bundle holds the old list.
        localArrayList = new ArrayList();
        localReqGetGroupVideoInfo = new qqstory_group$ReqGetGroupVideoInfo();
      }
    }
    // Sends the remainder; with an exact multiple of 20, such as 40, the list is empty here and no
    // extra request goes out.
    if (localArrayList.size() > 0)
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.qqstory.troopstory.BasicInfo", 2, "req vid=" + localArrayList);
      }
      Bundle localBundle = new Bundle();
      localBundle.putStringArrayList("key_vids", localArrayList);
      ProtoUtils.sendStoryProtocolRequest(this.appInterface, this.protocolObserver, localReqGetGroupVideoInfo.toByteArray(), "StoryGroupSvc.get_video_detail", localBundle);
    }
    localIterator = paramArrayList2.iterator();
    while (localIterator.hasNext())
    {
      StoryVideoItem localStoryVideoItem = localIterator.next();
      this.loadedItems.put(localStoryVideoItem.mVid, localStoryVideoItem);
    }
    // An empty second list posts no event.
    if (paramArrayList2.size() > 0) {
      dispatchBasicInfoEvent(paramArrayList2);
    }
  }
}
