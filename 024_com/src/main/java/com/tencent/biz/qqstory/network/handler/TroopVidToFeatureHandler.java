/*
 * Fetches feature data for a batch of group video ids through the comment-and-like-count command
 * and publishes the result as a video feature list event. The constructor copies the ids, and
 * sendRequest hands a GetTroopVideoFeatureListRequest to the command task manager with this
 * handler as the callback. onCommandResult casts the generic reply and forwards it to
 * handleResponse. On success the parsed items pass through the story manager before being
 * dispatched, and then the batch is told it succeeded. On failure, failure is notified first and
 * an event with its item list left unset is dispatched.
 */
package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.network.BatchNetHandler;
import com.tencent.biz.qqstory.network.request.GetTroopVideoFeatureListRequest;
import com.tencent.biz.qqstory.network.response.GetTroopVideoFeatureListResponse;
import com.tribe.async.dispatch.Dispatchers;

import java.util.ArrayList;
import java.util.List;

/**
 * 群视频的feature统一由评论数的接口来拉取。
 */
public class TroopVidToFeatureHandler extends BatchNetHandler implements CmdTaskManger$CommandCallback
{
    /**
     * Private copy of the ids given to the constructor; sendRequest hands this list object itself
     * to the request, not a copy.
     */
    protected List vidList = new ArrayList();

    public TroopVidToFeatureHandler(List vids)
    {
        // A null argument leaves the list empty, so the request goes out with no ids.
        if (vids != null)
            this.vidList.addAll(vids);
    }

    @Override
    public void sendRequest()
    {
        GetTroopVideoFeatureListRequest request = new GetTroopVideoFeatureListRequest();
        request.storyIdList = this.vidList;
        CmdTaskManger.getInstance().send(request, this);
    }

    public void handleResponse(GetTroopVideoFeatureListRequest request, GetTroopVideoFeatureListResponse response, ErrorMessage errorMessage)
    {
        VidToFeatureHandler$GetVideoFeatureListEvent event = new VidToFeatureHandler$GetVideoFeatureListEvent();

        // A null response is what parseResponse returns on a decode error. Failure is notified
        // before the event is dispatched, while success dispatches first and notifies after.
        if ((response == null) || (errorMessage.isFail()))
        {
            notifyFailure();
            Dispatchers.get().dispatch(event);
        }
        else
        {
            // The parsed items are replaced by the list updateVideoItems returns, so listeners
            // receive that list rather than the freshly parsed one.
            response.videoItems = ((StoryManager)SuperManager.getManager(5)).updateVideoItems(response.videoItems);
            event.videoItemList = response.videoItems;
            Dispatchers.get().dispatch(event);
            notifySuccess();
        }
    }

    @Override
    public String toString()
    {
        return "TroopVidToFeatureHandler{mVidList=" + this.vidList + '}';
    }

    @Override
    public void onCommandResult(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage)
    {
        // The casts rely on the request type sent in sendRequest; a reply of any other type would
        // throw ClassCastException.
        handleResponse((GetTroopVideoFeatureListRequest)request, (GetTroopVideoFeatureListResponse)response, errorMessage);
    }
}
