/*
 * Wraps one friend's FriendDetail, plus a FriendMore slot, as a child entry that addFriendToGroup
 * puts into a group container.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.data.FriendDetail;
import com.tencent.mobileqq.data.FriendMore;

public class SelectMemberActivity$FriendExtend {

    public FriendDetail detail;
    public FriendMore moreInfo;
    final SelectMemberActivity activity;


    public SelectMemberActivity$FriendExtend(SelectMemberActivity activity) {
        this.activity = activity;
    }
}
