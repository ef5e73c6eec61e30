/*
 * Holds one discussion member's name, nickname, remark, sort order and uin, together with the
 * owning activity.
 */
package unnamed;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class DiscussionMemberInfo2
{
public String name;
  public String nickname;
  public String remark;
public short sortOrder;
  public String uin;
  final DiscussionMemberActivity activity;

  private DiscussionMemberInfo2(DiscussionMemberActivity activity)
  {
    this.activity = activity;
  }

  /**
   * All public fields start as null or zero until they are assigned.
   */
  public DiscussionMemberInfo2(DiscussionMemberActivity activity, DiscussionMemberArgs args)
  {
    this(activity);
  }
}
