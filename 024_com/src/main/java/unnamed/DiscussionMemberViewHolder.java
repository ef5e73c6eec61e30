/*
 * Row holder for the discussion member list; DiscussionMemberListAdapter fills this checkBox and
 * the inherited contentLayout, sectionView, avatar, nameView and uin fields.
 */
package unnamed;

import android.widget.CheckBox;

import com.tencent.mobileqq.activity.TroopMemberListActivity.ViewHolder;
import com.tencent.mobileqq.activity.selectmember.DiscussionMemberListInnerFrame;

public class DiscussionMemberViewHolder extends ViewHolder {

    final DiscussionMemberListInnerFrame frame;

    DiscussionMemberViewHolder(DiscussionMemberListInnerFrame frame) {
        this.frame = frame;
    }

    public CheckBox checkBox;    // 选中框
}
