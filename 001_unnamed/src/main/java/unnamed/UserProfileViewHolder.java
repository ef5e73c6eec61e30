/*
 * Holder tagged on each UserProfileAdapter cell with its icon, name view and a uin. When recycled
 * is true, the adapter inflates a new view instead of reusing this one.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.CreateFaceToFaceDiscussionActivity;

public class UserProfileViewHolder {

  final CreateFaceToFaceDiscussionActivity activity;
  public ImageView icon;
  public TextView nameView;
  boolean recycled;
  public String uin;

  UserProfileViewHolder(CreateFaceToFaceDiscussionActivity createFaceToFaceDiscussionActivity) {
    activity = createFaceToFaceDiscussionActivity;
  }
}
