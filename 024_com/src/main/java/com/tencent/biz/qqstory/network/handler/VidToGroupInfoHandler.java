/*
 * Fetches story video details for a batch of story ids and stores the results. startRequest sends
 * a GetGroupVideoInfoRequest through the CmdTaskManger singleton with this object as the callback.
 * onCmdRespond casts the reply and forwards it to onGetGroupVideoInfo, which turns each error-free
 * VideoInfoItem into a StoryVideoItem, passes the list to the StoryManager and calls
 * notifySuccess, or calls notifyFail on a failed reply.
 */
package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.BatchNetHandler;
import com.tencent.biz.qqstory.network.pb.qqstory_group$VideoInfoItem;
import com.tencent.biz.qqstory.network.request.GetGroupVideoInfoRequest;
import com.tencent.biz.qqstory.network.request.GetGroupVideoInfoResponse;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * vid数组转换为视频实体的请求
 */
public class VidToGroupInfoHandler extends BatchNetHandler
        implements CmdTaskManger$CommandCallback
{
    protected List storyIdList;
    
    /**
     * Copies the ids into its own list so later changes to the caller's list do not reach the
     * request; null or empty input leaves an empty list.
     */
    public VidToGroupInfoHandler(List paramList)
    {
        this.storyIdList = new ArrayList();
        if ((paramList != null) && (!paramList.isEmpty())) {
            this.storyIdList.addAll(paramList);
        }
    }
    
    @Override
    public void startRequest()
    {
        GetGroupVideoInfoRequest request = new GetGroupVideoInfoRequest();
        // The request shares this list rather than copying it.
        request.storyIds = this.storyIdList;
        CmdTaskManger.getInstance().sendRequest(request, this);
    }
    
    public void onGetGroupVideoInfo(GetGroupVideoInfoRequest paramGetGroupVideoInfoRequest, GetGroupVideoInfoResponse paramGetGroupVideoInfoResponse, ErrorMessage paramErrorMessage)
    {
        // A null response fails without reading the error; otherwise paramErrorMessage must be
        // non-null, because isFail is called on it.
        if ((paramGetGroupVideoInfoResponse == null) || (paramErrorMessage.isFail()))
        {
            notifyFail();
            return;
        }
        ArrayList localArrayList = new ArrayList();
        Iterator iterator = paramGetGroupVideoInfoResponse.videoInfoList.iterator();
        while (iterator.hasNext())
        {
            qqstory_group$VideoInfoItem videoInfoItem = (qqstory_group$VideoInfoItem)iterator.next();
            // Items carrying a non-zero per-item error are dropped without failing the batch; if
            // every item is dropped, an empty list is still stored and success is still reported.
            if (videoInfoItem.error.get() != 0) {
                continue;
            }
            StoryVideoItem storyVideoItem = new StoryVideoItem();
            // The story type is set before convertFrom fills the rest from the protobuf item.
            storyVideoItem.mStoryType = 2;
            storyVideoItem.convertFrom("Q.qqstory.net:VidToGroupInfoHandler", videoInfoItem);
            localArrayList.add(storyVideoItem);
        }

        if (QLog.isDevelopLevel()) {
            QLog.i("Q.qqstory.net:VidToGroupInfoHandler", 2, "[az]Get Group video info: " + localArrayList);
        }
        
        ((StoryManager) SuperManager.getManager(5)).updateVideoList(localArrayList);
        notifySuccess();
    }
    
    @Override
    public String toString()
    {
        return "VidToGroupInfoHandler{mStoryIdList=" + this.storyIdList + '}';
    }

    @Override
    public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
        onGetGroupVideoInfo((GetGroupVideoInfoRequest) request,(GetGroupVideoInfoResponse) response,errorMessage);
    }
}
