/*
 * One chosen friend as kept in selectedList: its FriendDetail, a result type and a text flag, set
 * to 0 and "0" on selection.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.data.FriendDetail;

public class SelectMemberActivity$ResultSet {

    public FriendDetail friend;
    public int resultType;
    public String flag;
    final SelectMemberActivity activity;

    public SelectMemberActivity$ResultSet(SelectMemberActivity activity) {
        this.activity = activity;
    }
    
}
