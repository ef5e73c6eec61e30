/*
 * Orders discussion members by nickname ignoring case, so "alice" and "Alice" compare equal; a
 * null nickname on either side throws NullPointerException.
 */
package unnamed;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

import java.util.Comparator;

public class MemberNameComparator2  implements Comparator<DiscussionMemberInfo2> {
    final DiscussionMemberActivity activity;

    public MemberNameComparator2(DiscussionMemberActivity activity) {
        this.activity = activity;
    }


    @Override
    public int compare(DiscussionMemberInfo2 left, DiscussionMemberInfo2 right) {
        return left.nickname.compareToIgnoreCase(right.nickname);
    }

}
