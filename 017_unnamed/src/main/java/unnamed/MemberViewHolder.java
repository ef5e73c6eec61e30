/*
 * Holds the views of one list row. For a header only sectionTitleView is set; for a member row the
 * face, name, flag, tag and action views are set. isHeader tells the two apart, and uin names the
 * member shown.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class MemberViewHolder
{
  public ImageView faceView;
  public TextView sectionTitleView;
  public String uin;
  public boolean isHeader;
  public ImageView flagView;
  public TextView tagView;
  public TextView nameView;
  public TextView actionButton;
  final TroopMemberListActivity activity;

  private MemberViewHolder(TroopMemberListActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The second argument is not read; the adapter passes null.
   */
  public MemberViewHolder(TroopMemberListActivity activity, TroopMemberListAccess access)
  {
    this(activity);
  }
}
