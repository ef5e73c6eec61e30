/*
 * Wraps a decoded create-group reply. The base class takes the result field, and a ShareGroupItem
 * is built only when the reply carries share group info.
 */
package com.tencent.biz.qqstory.shareGroup.create;

import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspCreateShareGroup;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ShareGroupInfo;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupItem;

public class CreateShareGroupRequest$CreateShareGroupResponse
  extends BaseResponse
{
  /**
   * Stays null when the reply has no share_group_info, so readers must check it before use.
   */
  public ShareGroupItem shareGroupItem;
  
  public CreateShareGroupRequest$CreateShareGroupResponse(qqstory_service$RspCreateShareGroup paramRspCreateShareGroup)
  {
    super(paramRspCreateShareGroup.result);
    if (paramRspCreateShareGroup.share_group_info.has())
    {
      this.shareGroupItem = new ShareGroupItem();
      this.shareGroupItem.convertFrom(paramRspCreateShareGroup.share_group_info.get());
    }
  }
}
