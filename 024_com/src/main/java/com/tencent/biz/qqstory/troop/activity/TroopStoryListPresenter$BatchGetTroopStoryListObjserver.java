/*
 * Decodes the reply to the batch request for troop story videos and folds it into the presenter's
 * shared snapListMap. onResponse checks the transport code and parses the protobuf reply. It then
 * either calls onError or passes the info list to onGetVideoList, along with the page type and
 * troop count echoed back in the request Bundle. onGetVideoList fills the placeholder entities the
 * presenter put in the map before sending and drops troops that came back without stories. It then
 * queues the filled entities for saving and tells the presenter the page is done, so the presenter
 * can advance its cursor.
 */
package com.tencent.biz.qqstory.troop.activity;

import android.os.Bundle;

import com.tencent.biz.ProtoUtils$StoryProtocolObserver;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.pb.qqstory_group$GroupDynamicVideoItem;
import com.tencent.biz.qqstory.network.pb.qqstory_group$GroupVideoItem;
import com.tencent.biz.qqstory.network.pb.qqstory_group$RspGetGroupDynamicVideoInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.SnapListSaveTask;

public class TroopStoryListPresenter$BatchGetTroopStoryListObjserver
  extends ProtoUtils$StoryProtocolObserver
{
  /**
   * Owning presenter; this observer reads and writes its snapListMap, and each request ends here
   * through its onVideoListLoaded or its isLoadingPage flag.
   */
  public final TroopStoryListPresenter presenter;
  
  public TroopStoryListPresenter$BatchGetTroopStoryListObjserver(TroopStoryListPresenter paramTroopStoryListPresenter)
  {
    this.presenter = paramTroopStoryListPresenter;
  }
  
  @Override
  public qqstory_struct$ErrorInfo onResponse(int paramInt, byte[] paramArrayOfByte, Bundle paramBundle)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax4kIEdFOwj9bpp2K+fTsSrMK+836EckAcMEbqz7VHBjPXpaCzrCT0YsC+JwCX++u+nI9n9OXBMghwhg+V72s5iwVsBzr/QkY7Q==");
    qqstory_struct$ErrorInfo localErrorInfo;
    if ((paramInt == 0) && (paramArrayOfByte != null))
    {
      // These keys are the ones requestVideoList writes; the values are only handed back to the
      // presenter so it knows which list and how many troops the page covered.
      int type = paramBundle.getInt("troop_story_req_type");
      int count = paramBundle.getInt("troop_story_req_troopuin_count");
      try
      {
        qqstory_group$RspGetGroupDynamicVideoInfo localRspGetGroupDynamicVideoInfo = new qqstory_group$RspGetGroupDynamicVideoInfo();
        localRspGetGroupDynamicVideoInfo.mergeFrom(paramArrayOfByte);
        localErrorInfo = (qqstory_struct$ErrorInfo)localRspGetGroupDynamicVideoInfo.result.get();
        // A nonzero server error_code goes to onError and the method returns null; a missing
        // result or code 0 counts as success, and that ErrorInfo is what gets returned.
        if ((localErrorInfo != null) && (localErrorInfo.error_code.get() != 0))
        {
          onError(localRspGetGroupDynamicVideoInfo.result.error_code.get(),
              localRspGetGroupDynamicVideoInfo.result.error_desc.has() ? localRspGetGroupDynamicVideoInfo.result.error_desc.get().toStringUtf8() : null);
          localErrorInfo = null;
        }
        else
        {
          onGetVideoList(type, count, localRspGetGroupDynamicVideoInfo.info_list.has() ? localRspGetGroupDynamicVideoInfo.info_list.get() : null);
        }
      }
      catch (InvalidProtocolBufferMicroException localException)
      {
        // A body that fails to parse is reported with the local code -10000 and the parser's
        // message.
        onError(-10000, localException.getMessage());
        localErrorInfo = null;
      }
    }
    else
    {
      onError(paramInt, null);
      localErrorInfo = null;
    }
    return localErrorInfo;
  }
  
  public void onGetVideoList(int paramInt1, int paramInt2, List<qqstory_group$GroupDynamicVideoItem> paramList)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax4kIEdFOwj9bpp2K+fTsSrMK+836EckAcMEbqz7VHBjPXpaCzrCT0Yul4QywlXX2yfTR57do8xUdRFRisN7NBm96GgNdoDbX3g==");
    if ((paramList != null) && (paramList.size() != 0))
    {
      ArrayList<TroopStorySnapListEntity> localArrayList = new ArrayList<>();
      for (int j = 0; j < paramList.size(); j++)
      {
        qqstory_group$GroupDynamicVideoItem localGroupDynamicVideoItem = paramList.get(j);
        // Only groups that already have an entry in the map are updated; loadNextPage put a
        // placeholder there for each troop it requested, so any other group in the reply is
        // ignored.
        TroopStorySnapListEntity localTroopStorySnapListEntity = this.presenter.snapListMap.get(localGroupDynamicVideoItem.group_id.get());
        if (localTroopStorySnapListEntity != null)
        {
          localTroopStorySnapListEntity.mTotalCount = localGroupDynamicVideoItem.total.get();
          localTroopStorySnapListEntity.mTroopUin = localGroupDynamicVideoItem.group_id.get();
          // The story list is replaced, not appended to, so stories from a cached entity do not
          // survive a changed sequence.
          localTroopStorySnapListEntity.mStoryList = new ArrayList<>();
          if ((localGroupDynamicVideoItem.story_list.has()) && (localGroupDynamicVideoItem.story_list.size() > 0))
          {
            List localVideoList = localGroupDynamicVideoItem.story_list.get();
            for (int k = 0; k < localVideoList.size(); k++)
            {
              qqstory_group$GroupVideoItem localGroupVideoItem = (qqstory_group$GroupVideoItem)localVideoList.get(k);
              StoryVideoItem localStoryVideoItem = new StoryVideoItem();
              localStoryVideoItem.mStoryType = 2;
              localStoryVideoItem.mVid = localGroupVideoItem.story_id.get().toStringUtf8();
              localStoryVideoItem.mVideoThumbnailUrl = localGroupVideoItem.cover_url.get().toStringUtf8();
              localStoryVideoItem.mCreateTime = localGroupVideoItem.publish_time.get();
              localTroopStorySnapListEntity.mStoryList.add(localStoryVideoItem);
            }
            localArrayList.add(localTroopStorySnapListEntity);
            // Storing under the same uin keeps the map entry pointing at this updated entity.
            this.presenter.snapListMap.put(localTroopStorySnapListEntity.mTroopUin, localTroopStorySnapListEntity);
          }
          else
          {
            // A troop with no stories leaves the map, so onVideoListLoaded skips it, and a later
            // load, such as after a refresh, finds no entry and requests it again.
            this.presenter.snapListMap.remove(Long.valueOf(localTroopStorySnapListEntity.mTroopUin));
          }
        }
      }
      // Only entities that gained stories go to SnapListSaveTask, which is posted through
      // ThreadManager instead of running inline.
      ThreadManager.post(new SnapListSaveTask(this, localArrayList), 5, null, false);
      this.presenter.onVideoListLoaded(paramInt1, paramInt2);
    }
    else
    {
      // An empty or absent list still ends the page through onVideoListLoaded, so the cursor moves
      // past the troops that got nothing back.
      QLog.e("Q.qqstory.net:StoryProtocolObserver", 2, "onGetData, videoList == null || videoList.size() == 0");
      this.presenter.onVideoListLoaded(paramInt1, paramInt2);
    }
  }
  
  public void onError(int paramInt, String paramString)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax4kIEdFOwj9bpp2K+fTsSrMK+836EckAcMEbqz7VHBjPXpaCzrCT0YuEvhBALns1710IlkkbdH0vsXwDrVUBU8E=");
    if (QLog.isColorLevel()) {
      QLog.e("Q.qqstory.net:StoryProtocolObserver", 2, "errorCode:" + paramInt + ", errorInfo:" + paramString);
    }
    // A failed page may be asked for again by the next load-more.
    this.presenter.isLoadingPage = false;
  }
}
