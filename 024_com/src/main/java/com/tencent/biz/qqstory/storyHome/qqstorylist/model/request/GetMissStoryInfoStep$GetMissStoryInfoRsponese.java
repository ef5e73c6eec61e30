/*
 * Holds the reply to the miss-story-info request. It reads the error code, the error description
 * and the word text from a RspGetMissStoryInfo, and turns both byte fields into UTF-8 strings.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.model.request;

import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspGetMissStoryInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;

public class GetMissStoryInfoStep$GetMissStoryInfoRsponese
  extends BaseResponse
{
  public String word;
  
  public GetMissStoryInfoStep$GetMissStoryInfoRsponese(qqstory_service$RspGetMissStoryInfo paramRspGetMissStoryInfo)
  {
    qqstory_struct$ErrorInfo localErrorInfo = paramRspGetMissStoryInfo.result;
    this.errorCode = localErrorInfo.error_code.get();
    this.errorMsg = localErrorInfo.error_desc.get().toStringUtf8();
    this.word = paramRspGetMissStoryInfo.word.get().toStringUtf8();
  }
}
