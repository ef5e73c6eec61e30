/*
 * Sends one join-or-exit operation on a share group. The operation type, group id, source and exit
 * source are copied straight into the protobuf, followed by every non-empty member id. The reply
 * is parsed into a JoinOrExitShareGroupResponse, or the error is logged and null is returned when
 * the bytes are malformed. The command name is looked up once when the class loads and is
 * protected, so subclasses share it.
 */
package com.tencent.biz.qqstory.network.request;

import android.text.TextUtils;

import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqJoinShareGroup;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspJoinShareGroup;
import com.tencent.biz.qqstory.network.response.JoinOrExitShareGroupResponse;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.Iterator;
import java.util.List;

public class JoinOrExitShareGroupRequest
  extends NetworkRequest
{
  protected static final String serviceCommand = StoryApi.getCommand("StorySvc.join_or_exit_share_group");
  /**
   * String ids of the members the operation applies to. If null, member_list stays empty.
   */
  public List memberIds;
  public String groupId;
  /**
   * Sent as-is in oper_type; this class does not check the value.
   */
  public int operType;
  public int source;
  /**
   * Written to exit_src on every request, including when it is still 0.
   */
  public int exitSource;
  
  @Override
  public String getCommandName()
  {
    return serviceCommand;
  }
  
  @Override
  protected byte[] encodeRequest()
  {
    qqstory_service$ReqJoinShareGroup request = new qqstory_service$ReqJoinShareGroup();
    request.oper_type.set(this.operType);
    request.group_id.set(ByteStringMicro.copyFromUtf8(this.groupId));
    request.source.set(this.source);
    request.exit_src.set(this.exitSource);
    if (this.memberIds != null)
    {
      Iterator iterator = this.memberIds.iterator();
      while (iterator.hasNext())
      {
        String memberId = (String)iterator.next();
        // Adds ids one at a time directly into member_list, skipping null and empty ones; ["a",
        // ""] sends only "a".
        if (!TextUtils.isEmpty(memberId)) {
          request.member_list.add(ByteStringMicro.copyFromUtf8(memberId));
        }
      }
    }
    return request.toByteArray();
  }
  
  @Override
  public BaseResponse decodeResponse(byte[] data)
  {
    qqstory_service$RspJoinShareGroup response = new qqstory_service$RspJoinShareGroup();
    try
    {
      response.mergeFrom(data);
      return new JoinOrExitShareGroupResponse(response);
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      SLog.error("Q.qqstory.shareGroup:join_or_exit_share_group", getCommandName(), e);
    }
    // Reached only after a logged parse failure, so callers must handle null.
    return null;
  }
}
