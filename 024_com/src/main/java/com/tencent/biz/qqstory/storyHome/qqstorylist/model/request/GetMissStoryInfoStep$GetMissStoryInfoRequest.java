/*
 * Network request for the command "StorySvc.get_miss_video_info". encode sends an empty
 * ReqGetMissStoryInfo, and decode parses the reply bytes into RspGetMissStoryInfo and wraps that
 * in GetMissStoryInfoRsponese.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.model.request;

import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqGetMissStoryInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspGetMissStoryInfo;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

public class GetMissStoryInfoStep$GetMissStoryInfoRequest
  extends NetworkRequest
{
  @Override
  public String getCmdName()
  {
    return "StorySvc.get_miss_video_info";
  }
  
  @Override
  protected byte[] encode()
  {
    // The request message has no fields set, so the body carries no parameters.
    return new qqstory_service$ReqGetMissStoryInfo().toByteArray();
  }
  
  @Override
  public GetMissStoryInfoStep$GetMissStoryInfoRsponese decode(byte[] paramArrayOfByte)
  {
    qqstory_service$RspGetMissStoryInfo localRspGetMissStoryInfo = new qqstory_service$RspGetMissStoryInfo();
    // A malformed reply is logged and decode returns null, so callers must handle a null response.
    try
    {
      localRspGetMissStoryInfo.mergeFrom(paramArrayOfByte);
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      localInvalidProtocolBufferMicroException.printStackTrace();
      SLog.error("Q.qqstory.home.Repository.GetMissStoryInfoStep", "decodeResponse error=%s", localInvalidProtocolBufferMicroException);
      return null;
    }
    return new GetMissStoryInfoStep$GetMissStoryInfoRsponese(localRspGetMissStoryInfo);
  }
}
