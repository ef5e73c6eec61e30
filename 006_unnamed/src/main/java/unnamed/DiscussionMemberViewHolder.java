/*
 * Holds the checkbox, face and name views of one discussion member row, plus the uin and face type
 * last bound to it. The adapter stores it as the row's tag so it can be reused.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.DiscussionMemberListInnerFrame;

public class DiscussionMemberViewHolder
{
  public CheckBox checkBox;
  public ImageView faceView;
  public TextView nameView;
  public String uin;
  public short faceType;
  final DiscussionMemberListInnerFrame frame;
  
  DiscussionMemberViewHolder(DiscussionMemberListInnerFrame frame)
  {
    this.frame = frame;
  }
}
