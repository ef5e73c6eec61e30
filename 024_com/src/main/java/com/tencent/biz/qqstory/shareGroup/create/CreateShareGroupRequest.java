/*
 * Network request that creates a share group. Callers set the public fields first. encodeRequest
 * then packs name, stranger-access flag, member uins and main-page flag into the protobuf request,
 * and decodeResponse parses the raw reply into a CreateShareGroupResponse.
 */
package com.tencent.biz.qqstory.shareGroup.create;

import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqCreateShareGroup;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspCreateShareGroup;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ShareGroupBasicInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ShareGroupInfo;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.ArrayList;

public class CreateShareGroupRequest
  extends NetworkRequest
{
  static final String commandName = StoryApi.getCommand("StorySvc.create_share_group");
  public ArrayList memberUins;
  /**
   * Defaults to false. The job segment here never sets it, so from that path the flag goes out as
   * 0.
   */
  public boolean allowStrangerVisitAndPost;
  public String shareGroupName;
  public boolean showInFriendStoryMainPage;
  
  @Override
  public String getCommandName()
  {
    return commandName;
  }
  
  @Override
  protected byte[] encodeRequest()
  {
    qqstory_service$ReqCreateShareGroup request = new qqstory_service$ReqCreateShareGroup();
    qqstory_struct$ShareGroupInfo groupInfo = new qqstory_struct$ShareGroupInfo();
    qqstory_struct$ShareGroupBasicInfo basicInfo = new qqstory_struct$ShareGroupBasicInfo();
    basicInfo.name.set(this.shareGroupName);
    // Booleans are sent as ints, 1 for true and 0 for false; the same mapping is used for the
    // main-page flag below.
    basicInfo.allow_stranger_visit_and_post.set(this.allowStrangerVisitAndPost ? 1 : 0);
    groupInfo.basic_info.set(basicInfo);
    request.share_group_info.set(groupInfo);
    // memberUins must be non-null; the job segment fills it with Long uins, possibly none.
    request.member_list.addAll(this.memberUins);
    request.show_in_friend_story_main_page.set(this.showInFriendStoryMainPage ? 1 : 0);
    return request.toByteArray();
  }
  
  @Override
  public BaseResponse decodeResponse(byte[] data)
  {
    qqstory_service$RspCreateShareGroup response = new qqstory_service$RspCreateShareGroup();
    try
    {
      response.mergeFrom(data);
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      // A parse failure is only printed. A response is still built from whatever merged, so its
      // result and group info may be left at defaults.
      e.printStackTrace();
    }
    return new CreateShareGroupRequest$CreateShareGroupResponse(response);
  }
}
