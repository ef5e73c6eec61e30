/*
 * Wraps a parsed RspGetGroupVideoInfo: its result goes to BaseResponse and its video_list becomes
 * videoInfoList, which VidToGroupInfoHandler iterates.
 */
package com.tencent.biz.qqstory.network.request;

import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.network.pb.qqstory_group$RspGetGroupVideoInfo;

import java.util.List;

public class GetGroupVideoInfoResponse extends BaseResponse
{
    public List videoInfoList;
    
    public GetGroupVideoInfoResponse(qqstory_group$RspGetGroupVideoInfo rspGetGroupVideoInfo)
    {
        super(rspGetGroupVideoInfo.result);
        this.videoInfoList = ((List)rspGetGroupVideoInfo.video_list.get());
    }
}
