/*
 * Orders discussion members by the string order of discussionUin, sorting null members before
 * non-null ones and treating two nulls as equal.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.data.DiscussionMemberInfo;

import java.util.Comparator;

public class DiscussionMemberComparator implements Comparator<DiscussionMemberInfo> {
	final ChatOptionActivity activity;
	public DiscussionMemberComparator(ChatOptionActivity activity){this.activity=activity;}
	@Override
	public int compare(DiscussionMemberInfo lhs, DiscussionMemberInfo rhs) {
		 // Only the members are null-checked, so each non-null member's discussionUin must be
		 // non-null.
		 return (lhs == null || rhs == null) ? lhs != null ? 1 : rhs != null ? -1 : 0 : lhs.discussionUin.compareTo(rhs.discussionUin);
	}
}
