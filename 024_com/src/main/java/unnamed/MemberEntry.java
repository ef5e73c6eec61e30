/*
 * Plain record for one member row: uin, the displayName shown in lists, the sortKey used for
 * sections and sorting, and nickname. The public constructor passes only the activity on to the
 * private one.
 */
package unnamed;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class MemberEntry {
    final DiscussionMemberActivity activity;
    public String uin;
    public String displayName;
    public String sortKey;
    public String nickname;

    private MemberEntry(DiscussionMemberActivity activity) {
        this.activity = activity;
    }

    public MemberEntry(DiscussionMemberActivity activity, SlideAnimationListener ignored) {
        this(activity);
    }
}
