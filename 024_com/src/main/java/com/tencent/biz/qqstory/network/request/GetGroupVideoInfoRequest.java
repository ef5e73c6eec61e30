/*
 * Sends a list of story ids and decodes the reply into a GetGroupVideoInfoResponse. encodeRequest
 * packs storyIds into a ReqGetGroupVideoInfo protobuf. getCommandName names the group video detail
 * command, and decodeResponse parses the raw reply bytes.
 */
package com.tencent.biz.qqstory.network.request;

import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.pb.qqstory_group$ReqGetGroupVideoInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_group$RspGetGroupVideoInfo;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * vid数组转换为视频实体的请求
 */
public class GetGroupVideoInfoRequest
        extends NetworkRequest
{
    /**
     * Ids to look up. Each element must be a String because encodeRequest casts it, and a null or
     * empty list sends an empty id list.
     */
    public List storyIds = new ArrayList();
    
    @Override
    public BaseResponse decodeResponse(byte[] data)
    {
        qqstory_group$RspGetGroupVideoInfo response = new qqstory_group$RspGetGroupVideoInfo();
        
        try
        {
            // mergeFrom throws on malformed bytes, so such a reply ends in the null return below
            // instead of a partly filled response.
            response.mergeFrom(data);
            return new GetGroupVideoInfoResponse(response);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            // malformed response data yields no response
        }
        return null;
    }
    
    @Override
    public String getCommandName()
    {
        return StoryApi.getCommand("StoryGroupSvc.get_video_detail");
    }
    
    @Override
    protected byte[] encodeRequest()
    {
        qqstory_group$ReqGetGroupVideoInfo rqst = new qqstory_group$ReqGetGroupVideoInfo();
        ArrayList localArrayList = new ArrayList();
        if (this.storyIds != null) {
            Iterator iterator = this.storyIds.iterator();
            while (iterator.hasNext())
            {
                // Each id is sent as its UTF-8 bytes.
                localArrayList.add(ByteStringMicro.copyFromUtf8((String) iterator.next()));
            }
        }
        rqst.story_id_list.addAll(localArrayList);
        return rqst.toByteArray();
    }
}
