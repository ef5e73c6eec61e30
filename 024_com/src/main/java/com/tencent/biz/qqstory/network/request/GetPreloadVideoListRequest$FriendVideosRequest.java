/*
 * Builds a preload-video-list request with pull type 1 from a list of union id strings. The
 * decoded reply is wrapped, together with that same list, in a FriendVideosResponse. The command
 * name comes from the parent class. When unionIds is null the id list is simply left empty.
 */
package com.tencent.biz.qqstory.network.request;

import android.text.TextUtils;

import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqPreloadVideoList;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspPreloadVideoList;
import com.tencent.biz.qqstory.network.response.GetPreloadVideoListResponse$FriendVideosResponse;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GetPreloadVideoListRequest$FriendVideosRequest
  extends GetPreloadVideoListRequest
{
  /**
   * Elements must be Strings, since encodeRequest casts each one. The list is handed unchanged to
   * the response.
   */
  public List unionIds;
  
  @Override
  protected byte[] encodeRequest()
  {
    qqstory_service$ReqPreloadVideoList request = new qqstory_service$ReqPreloadVideoList();
    request.pull_type.set(1);
    if (this.unionIds != null)
    {
      ArrayList unionIdBytes = new ArrayList();
      Iterator iterator = this.unionIds.iterator();
      while (iterator.hasNext())
      {
        String unionId = (String)iterator.next();
        // Null and empty ids are dropped, so ["a", "", null] sends just one id.
        if (!TextUtils.isEmpty(unionId)) {
          unionIdBytes.add(ByteStringMicro.copyFromUtf8(unionId));
        }
      }
      request.union_id_list.addAll(unionIdBytes);
    }
    return request.toByteArray();
  }
  
  @Override
  public BaseResponse decodeResponse(byte[] data)
  {
    qqstory_service$RspPreloadVideoList response = new qqstory_service$RspPreloadVideoList();
    try
    {
      response.mergeFrom(data);
      return new GetPreloadVideoListResponse$FriendVideosResponse(this.unionIds, response);
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      e.printStackTrace();
    }
    // When parsing fails, a response is still returned, built from whatever mergeFrom left in the
    // message, rather than null.
    return new GetPreloadVideoListResponse$FriendVideosResponse(this.unionIds, response);
  }
}
