/*
 * Turns the team frame's groupList into a list of buttons, one per group, with separate first,
 * middle and last row backgrounds. The first row's button opens frame 3 through
 * AddTeamClickListener. Every other row's button opens frame 4 for its group through
 * TeamItemClickListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tencent.mobileqq.activity.selectmember.FriendTeamListInnerFrame;
import com.tencent.mobileqq.data.Groups;

public class FriendTeamAdapter
  extends BaseAdapter
{
  final FriendTeamListInnerFrame frame;
  
  private FriendTeamAdapter(FriendTeamListInnerFrame frame)
  {
    this.frame = frame;
  }
  
  // the listener argument is ignored
  public FriendTeamAdapter(FriendTeamListInnerFrame frame, FriendTeamTouchListener touchListener)
  {
    this(frame);
  }
  
  /**
   * A null groupList counts as no rows.
   */
  public int getCount()
  {
    int i;
    if (this.frame.groupList == null) {
      i = 0;
    } else {
      i = this.frame.groupList.size();
    }
    return i;
  }
  
  public Object getItem(int position)
  {
    if ((position >= 0) && (position < this.frame.groupList.size())) {
      return this.frame.groupList.get(position);
    }
    return null;
  }
  
  public long getItemId(int position)
  {
    return 0L;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FriendTeamViewHolder holder;
    // A view with no holder tag is treated as unusable, and a new row is inflated.
    if ((convertView != null) && (convertView.getTag() != null))
    {
      holder = (FriendTeamViewHolder)convertView.getTag();
    }
    else
    {
      holder = new FriendTeamViewHolder(this);
      convertView = this.frame.inflater.inflate(2130903732, this.frame.listContainer, false);
      holder.button = ((Button)convertView.findViewById(2131298958));
      convertView.setTag(holder);
    }
    holder.button.setText(((Groups)getItem(position)).group_name);
    // Ten density-scaled units in pixels, truncated toward zero; for example, 20 at a density of
    // 2.0.
    int padding = (int)(10.0F * this.frame.activity.density);
    convertView.setPadding(padding, 0, padding, 0);
    // Position 0 takes the first-row background even in a one-row list, because that branch is
    // tested first. Only the last row also gets bottom padding.
    if (position == 0) {
      holder.button.setBackgroundResource(2130838037);
    } else if (position == getCount() - 1) {
      holder.button.setBackgroundResource(2130838035);
      convertView.setPadding(padding, 0, padding, padding);
    } else {
      holder.button.setBackgroundResource(2130838036);
    }
    holder.button.setPadding(padding, 0, padding, 0);
    // A new listener is set on every bind, because a recycled button may now show a different
    // position.
    if (position == 0)
    {
      holder.button.setOnClickListener(new AddTeamClickListener(this));
    }
    else
    {
      holder.button.setOnClickListener(new TeamItemClickListener(this, position));
    }
    return convertView;
  }
}
