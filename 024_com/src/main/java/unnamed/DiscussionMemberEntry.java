/*
 * Mutable per-member record; sortKey drives grouping and ordering, and a blank displayName is
 * shown as the uin by the list adapter.
 */
package unnamed;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class DiscussionMemberEntry
{
	public String uin;
	public short faceId;
	public String displayName;
	public String sortKey;
	public String alias;
	final DiscussionMemberActivity activity;
	
	public DiscussionMemberEntry(DiscussionMemberActivity activity)
	{
		this.activity = activity;
	}
}
