/*
 * Shows the frame's recent friends as a flat list of selectable rows with no sections. Row count
 * and items come from the frame's recent-friend list, which is read again on each call. getView
 * fills a recycled or newly inflated row from the activity's selection state and the preloaded
 * face bitmap, and sends taps on the row to the frame.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.RecentMemberInnerFrame;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter$FaceInfo;

public class RecentMemberAdapter
  extends FacePreloadBaseAdapter
{
  final RecentMemberInnerFrame frame;
  
  public RecentMemberAdapter(RecentMemberInnerFrame frame)
  {
    super(frame.activity, frame.app, RecentMemberInnerFrame.getListView(frame));
    this.frame = frame;
  }
  
  public int getCount()
  {
    int i;
    // A null recent list counts as empty, giving 0 rows.
    if (RecentMemberInnerFrame.getRecentFriends(this.frame) == null) {
      i = 0;
    } else {
      i = RecentMemberInnerFrame.getRecentFriends(this.frame).size();
    }
    return i;
  }
  
  /**
   * Builds the face key for a row, left at its defaults when the position is outside the list.
   */
  protected Object getFaceKey(int position)
  {
    SelectMemberActivity.Friend item = (SelectMemberActivity.Friend)getItem(position);
    FacePreloadBaseAdapter$FaceInfo faceInfo = new FacePreloadBaseAdapter$FaceInfo(this);
    if (item != null)
    {
      faceInfo.uin = item.uin;
      faceInfo.faceType = item.faceType;
    }
    return faceInfo;
  }
  
  /**
   * Returns null for any position outside 0 to size - 1.
   */
  public Object getItem(int position)
  {
    if ((position >= 0) && (position < RecentMemberInnerFrame.getRecentFriends(this.frame).size())) {
      return RecentMemberInnerFrame.getRecentFriends(this.frame).get(position);
    }
    return null;
  }
  
  /**
   * Every row reports id 0.
   */
  public long getItemId(int position)
  {
    return 0L;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    RecentMemberViewHolder holder;
    // Only views that carry a holder tag are reused; any other view is replaced with a fresh row.
    if ((convertView != null) && (convertView.getTag() != null))
    {
      holder = (RecentMemberViewHolder)convertView.getTag();
    }
    else
    {
      holder = new RecentMemberViewHolder(this.frame);
      convertView = this.frame.activity.getLayoutInflater().inflate(R.layout.select_member_item, parent, false);
      holder.checkBox = (CheckBox)convertView.findViewById(R.id.select_member_item_check);
      holder.faceView = (ImageView)convertView.findViewById(R.id.conversation_item_icon);
      holder.nameView = (TextView)convertView.findViewById(R.id.select_member_item_name);
      convertView.setTag(holder);
      // a tap on the row picks its friend (the frame's onClick)
      convertView.setOnClickListener(this.frame);
    }
    SelectMemberActivity.Friend friend = (SelectMemberActivity.Friend)getItem(position);
    // The checkbox shows whether the activity has selected this uin and is enabled only when the
    // friend is selectable.
    if (this.frame.activity.isSelected(friend.uin)) {
      holder.checkBox.setChecked(true);
    } else {
      holder.checkBox.setChecked(false);
    }
    holder.faceView.setImageBitmap(getFaceBitmap(0, friend.uin, friend.faceType));
    holder.nameView.setText(friend.displayName);
    holder.uin = friend.uin;
    holder.faceType = friend.faceType;
    if (friend.selectable) {
      holder.checkBox.setEnabled(true);
    } else {
      holder.checkBox.setEnabled(false);
    }
    return convertView;
  }
}
