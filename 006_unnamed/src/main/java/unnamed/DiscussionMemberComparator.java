/*
 * Orders discussion members by discussionUin compared as strings, with null members first.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.data.DiscussionMemberInfo;

import java.util.Comparator;

public class DiscussionMemberComparator
  implements Comparator<DiscussionMemberInfo>
{
  final ChatOptionActivity activity;
  
  public DiscussionMemberComparator(ChatOptionActivity paramChatOptionActivity)
  {
    this.activity = paramChatOptionActivity;
  }
  
  @Override
  public int compare(DiscussionMemberInfo paramDiscussionMemberInfo1, DiscussionMemberInfo paramDiscussionMemberInfo2)
  {
    if ((paramDiscussionMemberInfo1 != null) && (paramDiscussionMemberInfo2 != null)) {
      // The comparison is lexicographic, not numeric: "123" sorts before "45" because '1' precedes
      // '4'.
      return paramDiscussionMemberInfo1.discussionUin.compareTo(paramDiscussionMemberInfo2.discussionUin);
    }
    // A non-null member ranks after a null one, so nulls come first and two nulls compare equal.
    if (paramDiscussionMemberInfo1 != null) {
      return 1;
    }
    if (paramDiscussionMemberInfo2 != null) {
      return -1;
    }
    return 0;
  }
}
