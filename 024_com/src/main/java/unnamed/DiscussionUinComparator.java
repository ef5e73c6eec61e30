/*
 * Comparator that orders DiscussionMemberInfo objects by discussionUin in plain string order, so
 * "100" sorts before "99".
 */
package unnamed;

import com.tencent.mobileqq.activity.DiscussionInfoCardActivity;
import com.tencent.mobileqq.data.DiscussionMemberInfo;

import java.util.Comparator;

public class DiscussionUinComparator implements Comparator
{
	final DiscussionInfoCardActivity activity;
	public DiscussionUinComparator(DiscussionInfoCardActivity activity)
	{
		this.activity = activity;
	}
	
	 @Override
	 public int compare(Object first, Object second)
	  {
	    return compareInfo((DiscussionMemberInfo)first, (DiscussionMemberInfo)second);
	  }
	  
	  public int compareInfo(DiscussionMemberInfo firstInfo, DiscussionMemberInfo secondInfo)
	  {
	    // A null info sorts before any non-null one, and two nulls compare equal; two non-null
	    // infos each need a non-null discussionUin.
	    if ((firstInfo != null) && (secondInfo != null))
	      return firstInfo.discussionUin.compareTo(secondInfo.discussionUin);
	    if (firstInfo != null)
	      return 1;
	    if (secondInfo != null)
	      return -1;
	    return 0;
	  }
}
