/*
 * Caches one row's views for the member list adapter. sectionHeader tells which fields are set:
 * sectionTitle for header rows, and avatar, nickname and uin for member rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class MemberViewHolder2 {
    public ImageView avatar;
    public TextView nickname;
    public String uin;
    public boolean sectionHeader;
    public TextView sectionTitle;

    public MemberViewHolder2(DiscussionMemberActivity activity){
        this.activity = activity;
    }

    final DiscussionMemberActivity activity;

}
