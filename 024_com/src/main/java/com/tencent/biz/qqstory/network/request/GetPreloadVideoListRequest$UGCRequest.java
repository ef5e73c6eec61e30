/*
 * Encodes a pull-type-3 preload request from recommendation items, sorting each item into the
 * union id list or the topic id list by its type. Items of any other type are skipped. The decoded
 * reply and the same item list go into a UGCResponse, which is returned even when parsing fails.
 */
package com.tencent.biz.qqstory.network.request;

import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.model.item.HotTopicItem;
import com.tencent.biz.qqstory.model.item.RecommendBigVItem;
import com.tencent.biz.qqstory.model.item.RecommendItem;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqPreloadVideoList;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspPreloadVideoList;
import com.tencent.biz.qqstory.network.response.GetPreloadVideoListResponse$UGCResponse;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.List;

public final class GetPreloadVideoListRequest$UGCRequest
  extends GetPreloadVideoListRequest
{
  /**
   * Must be non-null before encodeRequest runs, because its size is read directly. Elements are
   * RecommendItem.
   */
  public List items;
  
  @Override
  protected byte[] encodeRequest()
  {
    qqstory_service$ReqPreloadVideoList request = new qqstory_service$ReqPreloadVideoList();
    request.pull_type.set(3);
    int i = 0;
    while (i < this.items.size())
    {
      RecommendItem item = (RecommendItem)this.items.get(i);
      // mType decides how mItem is cast: type 1 is a RecommendBigVItem and type 4 a HotTopicItem.
      // For example, items [type 1 with uid "u", type 4 with topic 7] give union_id_list ["u"] and
      // topic_id_list [7].
      if (item.mType == 1)
      {
        request.union_id_list.add(ByteStringMicro.copyFromUtf8(((RecommendBigVItem)item.mItem).mUser.uid));
      }
      else if (item.mType == 4)
      {
        request.topic_id_list.add(Long.valueOf(((HotTopicItem)item.mItem).topicId));
      }
      i += 1;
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
      return new GetPreloadVideoListResponse$UGCResponse(this.items, response);
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      e.printStackTrace();
    }
    // A parse failure still yields a UGCResponse, built from the message as mergeFrom left it.
    return new GetPreloadVideoListResponse$UGCResponse(this.items, response);
  }
}
