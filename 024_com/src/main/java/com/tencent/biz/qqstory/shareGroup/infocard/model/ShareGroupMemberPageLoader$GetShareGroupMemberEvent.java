/*
 * Carries one member-page result for listeners: the caller's context string, the member list,
 * total count and, on first pages only, the cached group item. Error state and paging flags come
 * from the base event.
 */
package com.tencent.biz.qqstory.shareGroup.infocard.model;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.network.BasePageLoaderEvent;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupItem;

import java.util.List;

public class ShareGroupMemberPageLoader$GetShareGroupMemberEvent extends BasePageLoaderEvent {
    public String context;
    public ShareGroupItem groupItem;/*当前群信息*/
    public List memberList;
    public int totalCount;

    /**
     * Only context and error are set here; the loader fills the other fields.
     */
    public ShareGroupMemberPageLoader$GetShareGroupMemberEvent(String context, ErrorMessage errorMessage) {
        super(errorMessage);
        this.context = context;
    }


    @Override
    public String toString() {
        return "GetShareGroupMemberEvent{" +
                "context='" + context + '\'' +
                ", groupItem=" + groupItem +
                ", memberList=" + memberList +
                ", totalCount=" + totalCount +
                '}';
    }
}
