/*
 * Asks the story service for a user's share group list: the caller fills the three public fields,
 * encodeRequest packs them into a protobuf message sent under the command from StoryApi, and
 * decodeResponse parses the reply into a GetUserShareGroupListResponse.
 */
package com.tencent.biz.qqstory.network.request;

import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqGetUserShareGroupList;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspGetUserShareGroupList;
import com.tencent.biz.qqstory.network.response.GetUserShareGroupListResponse;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

public class GetUserShareGroupListRequest
  extends NetworkRequest
{
  /**
   * Number of groups requested, copied as-is into the request's count field.
   */
  public int count;
  public String startCookie;
  public String unionId;
  
  @Override
  public String getCommandName()
  {
    return StoryApi.getCommand("StorySvc.get_user_share_group_list");
  }
  
  @Override
  protected byte[] encodeRequest()
  {
    qqstory_service$ReqGetUserShareGroupList request = new qqstory_service$ReqGetUserShareGroupList();
    // Both strings are written as UTF-8 bytes, so the caller must set unionId and startCookie
    // before the request is encoded.
    request.union_id.set(ByteStringMicro.copyFromUtf8(this.unionId));
    request.start_cookie.set(ByteStringMicro.copyFromUtf8(this.startCookie));
    request.count.set(this.count);
    return request.toByteArray();
  }
  
  @Override
  public BaseResponse decodeResponse(byte[] data)
  {
    qqstory_service$RspGetUserShareGroupList response = new qqstory_service$RspGetUserShareGroupList();
    try
    {
      // Malformed reply bytes throw here; the trace is printed and null returned, so callers must
      // handle a null response.
      response.mergeFrom(data);
      return new GetUserShareGroupListResponse(response);
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  @Override
  public String toString()
  {
    return "GetUserShareGroupListRequest{unionId='" + this.unionId + "startCookie='" + this.startCookie + " count=" + this.count + "'}";
  }
}
