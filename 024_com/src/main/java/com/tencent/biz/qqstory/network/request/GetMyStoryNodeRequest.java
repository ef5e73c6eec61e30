/*
 * Builds a my-story-node request with no fields set and parses the server's bytes into a
 * GetMyStoryNodeResponse. That response also keeps the raw bytes and the timestamp it was given.
 */
package com.tencent.biz.qqstory.network.request;

import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqMyStoryNode;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspMyStoryNode;
import com.tencent.biz.qqstory.network.response.GetMyStoryNodeResponse;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.DataCache$PbRequest;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

public class GetMyStoryNodeRequest extends DataCache$PbRequest {
    @Override
    public GetMyStoryNodeResponse decodeResponse(byte[] data, long timestamp) {
        qqstory_service$RspMyStoryNode response = new qqstory_service$RspMyStoryNode();
        try {
            // If mergeFrom throws on malformed bytes, the response is never built and control
            // falls through to the null return, so callers must handle null.
            response.mergeFrom(data);
            return new GetMyStoryNodeResponse(response, data, timestamp);
        } catch (InvalidProtocolBufferMicroException e) {
            SLog.error("GetMyStoryNodeRequest", "GetMyStoryNodeRequest decodeResponse ", e);
        }
        return null;
    }

    @Override
    public String getCommandName() {
        // A fixed literal, unlike the sibling requests that resolve their command through
        // StoryApi.
        return "xxxx";
    }

    @Override
    protected byte[] encodeRequest() {
        return new qqstory_service$ReqMyStoryNode().toByteArray();
    }
}
