/*
 * Kept views of one recent-member row (checkbox, face image and name), with the uin and face type
 * of the friend last bound.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.RecentMemberInnerFrame;

public class RecentMemberViewHolder
{
  public CheckBox checkBox;
  public ImageView faceView;
  public TextView nameView;
  public String uin;
  public short faceType;
  final RecentMemberInnerFrame frame;
  
  RecentMemberViewHolder(RecentMemberInnerFrame frame)
  {
    this.frame = frame;
  }
}
