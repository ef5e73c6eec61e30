/*
 * Builds a preload-video-list request with pull type 2 from union id strings and decodes the reply
 * into an UnwatchResponse that also carries the same id list. The command name is inherited from
 * the parent class. If unionIds is null, the request goes out with an empty id list.
 */
package com.tencent.biz.qqstory.network.request;

import android.text.TextUtils;

import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqPreloadVideoList;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspPreloadVideoList;
import com.tencent.biz.qqstory.network.response.GetPreloadVideoListResponse$UnwatchResponse;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GetPreloadVideoListRequest$UnwatchRequest
  extends GetPreloadVideoListRequest
{
  /**
   * String elements only, because of the cast in encodeRequest. The same list reference is passed
   * to the response.
   */
  public List unionIds;
  
  @Override
  protected byte[] encodeRequest()
  {
    qqstory_service$ReqPreloadVideoList request = new qqstory_service$ReqPreloadVideoList();
    request.pull_type.set(2);
    if (this.unionIds != null)
    {
      ArrayList unionIdBytes = new ArrayList();
      Iterator iterator = this.unionIds.iterator();
      while (iterator.hasNext())
      {
        String unionId = (String)iterator.next();
        // Skips null and empty ids; ["x", null] encodes only "x".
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
      return new GetPreloadVideoListResponse$UnwatchResponse(this.unionIds, response);
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      e.printStackTrace();
    }
    // Even on malformed bytes a response object is returned, not null, so callers see the partly
    // filled message.
    return new GetPreloadVideoListResponse$UnwatchResponse(this.unionIds, response);
  }
}
