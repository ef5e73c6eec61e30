/*
 * Holds one row of the recommended gather list: either a group header (type 0) or a friend (type
 * 1), with its group name and whether the user has selected it.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.Entity;

public class RecommendedGatherListActivity$ListItem {
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_HEADER = 0;
    public String groupName;
    public Friends friend;
    public boolean selected;
    final RecommendedGatherListActivity activity;
    public int type;

    public RecommendedGatherListActivity$ListItem(RecommendedGatherListActivity activity,
                                                  int type, Entity entity) {
        this.activity = activity;
        this.type = type;
        // Header rows are built with a null entity, so friend stays null for them.
        this.friend = ((Friends) entity);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
