/*
 * Holds the views of one member-list row or section header. isHeader tells which views are set:
 * checkBox, avatar and nameText for a member, headerText for a header. uin and faceType record the
 * member last bound.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.TroopMemberListInnerFrame;

public class MemberViewHolder3
{
  public ImageView avatar;
  public CheckBox checkBox;
  final TroopMemberListInnerFrame frame;
  public TextView headerText;
  public boolean isHeader;
  public short faceType;
  public TextView nameText;
  public String uin;

  MemberViewHolder3(TroopMemberListInnerFrame paramTroopMemberListInnerFrame)
  {
    this.frame = paramTroopMemberListInnerFrame;
  }
}
