/*
 * Builds the request for the comment-and-like-count service command from a list of story ids, and
 * parses the protobuf reply into a troop video feature list response. The caller fills storyIdList
 * first. The network layer then uses getCommandName and encodeRequest to send the request, and
 * passes the reply bytes to decodeResponse.
 */
package com.tencent.biz.qqstory.network.request;

import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.pb.qqstory_group$ReqGetCommentLikeCount;
import com.tencent.biz.qqstory.network.pb.qqstory_group$RspGetCommentLikeCount;
import com.tencent.biz.qqstory.network.response.GetTroopVideoFeatureListResponse;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求获取群视频的feature，走评论数接口拉取
 */
public class GetTroopVideoFeatureListRequest extends NetworkRequest
{
    /**
     * Raw list whose elements must be Strings, because encodeRequest casts each one to String and
     * any other type throws ClassCastException.
     */
    public List storyIdList;

    public GetTroopVideoFeatureListRequest()
    {
        this.storyIdList = new ArrayList();
    }

    @Override
    public String getCommandName()
    {
        return "StoryGroupSvc.get_comment_like_count";
    }

    @Override
    protected byte[] encodeRequest()
    {
        qqstory_group$ReqGetCommentLikeCount reqGetCommentLikeCount = new qqstory_group$ReqGetCommentLikeCount();

        List tempList = new ArrayList();
        // A null list still produces a valid request, just with an empty id list.
        if (this.storyIdList != null)
        {
            for (String vid : (List<String>) this.storyIdList)
            {
                // Each id is sent as its UTF-8 bytes, in list order, with duplicates kept.
                ByteStringMicro id = ByteStringMicro.copyFromUtf8(vid);
                tempList.add(id);
            }
        }
        reqGetCommentLikeCount.story_id_list.addAll(tempList);

        return reqGetCommentLikeCount.toByteArray();
    }

    @Override
    public BaseResponse decodeResponse(byte[] data)
    {
        qqstory_group$RspGetCommentLikeCount rspGetCommentLikeCount = new qqstory_group$RspGetCommentLikeCount();
        try
        {
            // Malformed reply bytes fall through to the catch block, so callers must handle a null
            // response.
            rspGetCommentLikeCount.mergeFrom(data);
            return new GetTroopVideoFeatureListResponse(rspGetCommentLikeCount);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            SLog.error("Q.qqstory.player:GetTroopVideoFeatureListRequest", getCommandName(), e);
        }
        return null;
    }

    @Override
    public String toString()
    {
        return "GetTroopVideoFeatureListRequest{story_id_list='" + this.storyIdList + '\'' + '}';
    }
}
