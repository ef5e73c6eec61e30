package unnamed;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

/**
 * One row in the member list; sortKey decides ordering and which letter section it lands in.
 */
public class DiscussionMemberEntry
{
	public String uin;
	public short faceId;
	public String displayName;
	public String sortKey;
	public String alias;
	final DiscussionMemberActivity activity;
	
	private DiscussionMemberEntry(DiscussionMemberActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The accessor argument is unused; it only makes this constructor public.
	 */
	public DiscussionMemberEntry(DiscussionMemberActivity activity, DiscussionMemberAccessor accessor)
	{
		this(activity);
	}
}
