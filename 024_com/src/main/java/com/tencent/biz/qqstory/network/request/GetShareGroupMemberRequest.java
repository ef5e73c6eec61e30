/*
 * Asks for a page of a share group's members. encodeRequest packs groupId, count and startCookie
 * into the protobuf. decodeResponse wraps the parsed reply in a GetShareGroupMemberResponse, or
 * logs and returns null on malformed bytes. The command name is resolved once per instance.
 */
package com.tencent.biz.qqstory.network.request;

import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqGetShareGroupMemList;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspGetShareGroupMemList;
import com.tencent.biz.qqstory.network.response.GetShareGroupMemberResponse;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

public class GetShareGroupMemberRequest
  extends NetworkRequest
{
  private final String commandName = StoryApi.getCommand("StorySvc.get_share_group_member_list");
  private final int defaultCount = 4;
  /**
   * Page size sent to the server; it is 4 unless the caller changes it.
   */
  public int count = 4;
  public String groupId;
  /**
   * Empty by default, so a cookie is always encoded even if the caller never sets one.
   */
  public String startCookie = "";
  
  @Override
  public String getCommandName()
  {
    return this.commandName;
  }
  
  @Override
  protected byte[] encodeRequest()
  {
    qqstory_service$ReqGetShareGroupMemList request = new qqstory_service$ReqGetShareGroupMemList();
    // groupId has no default and must be assigned before encoding.
    request.group_id.set(ByteStringMicro.copyFromUtf8(this.groupId));
    request.count.set(this.count);
    request.start_cookie.set(ByteStringMicro.copyFromUtf8(this.startCookie));
    return request.toByteArray();
  }
  
  @Override
  public BaseResponse decodeResponse(byte[] data)
  {
    qqstory_service$RspGetShareGroupMemList response = new qqstory_service$RspGetShareGroupMemList();
    try
    {
      response.mergeFrom(data);
      return new GetShareGroupMemberResponse(response);
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      // Logs with the command name as the message; the method then returns null.
      SLog.error("Q.qqstory.shareGroup:GetShareGroupMemberRequest", getCommandName(), e);
    }
    return null;
  }
}
