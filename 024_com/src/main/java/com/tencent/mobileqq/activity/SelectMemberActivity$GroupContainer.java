/*
 * Holds one Groups entry and the FriendExtend children listed under it in the friend page's
 * expandable list.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.data.Groups;

import java.util.List;

public class SelectMemberActivity$GroupContainer {
    public SelectMemberActivity$GroupContainer(SelectMemberActivity activity)
    {
        this.activity = activity;
    }

    public Groups group;
    public List friends;
    final SelectMemberActivity activity;

}
