/*
 * Holds one discussion member's name, nickname, remark, sort order and uin, together with the
 * activity passed at construction.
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

  public DiscussionMemberInfo2(DiscussionMemberActivity activity)
  {
    this.activity = activity;
  }

}
