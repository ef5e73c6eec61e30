/*
 * Converts a decoded comment-and-like-count reply into StoryVideoItem objects, one per count entry
 * in reply order, and passes the reply's result code to BaseResponse.
 */
package com.tencent.biz.qqstory.network.response;

import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.pb.qqstory_group$CommentLikeCount;
import com.tencent.biz.qqstory.network.pb.qqstory_group$RspGetCommentLikeCount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetTroopVideoFeatureListResponse extends BaseResponse
{
    /**
     * Never null after construction; it is empty when the reply carries no count entries.
     */
    public List videoItems;

    public GetTroopVideoFeatureListResponse(qqstory_group$RspGetCommentLikeCount rspGetCommentLikeCount)
    {
        super(rspGetCommentLikeCount.result);
        this.videoItems = new ArrayList();
        List countList = rspGetCommentLikeCount.count_list.get();
        // A null count list leaves videoItems empty instead of failing.
        if (countList != null)
        {
            Iterator iter = countList.iterator();
            while (iter.hasNext())
            {
                qqstory_group$CommentLikeCount likeCount = (qqstory_group$CommentLikeCount) iter.next();
                StoryVideoItem item = new StoryVideoItem();
                // Each entry fills a fresh item through convertFrom, so an item holds only what
                // that conversion copies from its count record.
                item.convertFrom(likeCount);
                this.videoItems.add(item);
            }
        }
    }

    @Override
    public String toString()
    {
        return "GetTroopVideoFeatureListResponse{mVideoItemList=" + this.videoItems + '}';
    }

}
