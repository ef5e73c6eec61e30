/*
 * Orders discussion members by the string order of their discussionUin, so members that share one
 * discussionUin compare as equal.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.data.DiscussionMemberInfo;

import java.util.Comparator;

public class DiscussionMemberComparator
  implements Comparator<DiscussionMemberInfo>
{
  final ChatOptionActivity activity;
  
  public DiscussionMemberComparator(ChatOptionActivity chatOptionActivity)
  {
    this.activity = chatOptionActivity;
  }
  
  @Override
  public int compare(DiscussionMemberInfo lhs, DiscussionMemberInfo rhs)
  {
    if ((lhs != null) && (rhs != null)) {
      return lhs.discussionUin.compareTo(rhs.discussionUin);
    }
    // A null entry sorts before any non-null one, and two nulls compare as equal.
    if (lhs != null) {
      return 1;
    }
    if (rhs != null) {
      return -1;
    }
    return 0;
  }
}
