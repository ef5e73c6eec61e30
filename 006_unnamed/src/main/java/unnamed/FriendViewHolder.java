/*
 * Per-row store for a friend row's checkbox, face and name views, plus the uin and face type last
 * bound to it.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.FriendListInnerFrame;

public class FriendViewHolder
{
  public CheckBox checkBox;
  public ImageView faceView;
  public TextView nameView;
  public String uin;
  public short faceType;
  final FriendListInnerFrame frame;
  
  FriendViewHolder(FriendListInnerFrame frame)
  {
    this.frame = frame;
  }
}
