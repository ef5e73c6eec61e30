/*
 * Shows the head image of each member in a shared observable list and redraws whenever that list
 * reports a change, since the constructor subscribes the adapter to it. A flag marks the last row:
 * toggleLoading sets it on the first call and removes the last member on the next call. Any
 * insertion into or removal from the list clears the flag, so the mark lasts only until the list
 * changes.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectmember;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.biz.pubaccount.readinjoy.ugc.databinding.ObservableArrayList;
import com.tencent.biz.pubaccount.readinjoy.ugc.databinding.ObservableList$OnListChangedCallback;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyHeadImageView;

public class SelectedMemberListViewAdapter
  extends BaseAdapter
  implements ObservableList$OnListChangedCallback<ObservableArrayList<ResultRecord>>
{
  /**
   * True while the last row shows its mark; toggleLoading sets it, and the insert and remove
   * callbacks clear it.
   */
  private boolean lastItemSelected;
  private ObservableArrayList<ResultRecord> selectedMembers = new ObservableArrayList();
  private PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(-1711276033, PorterDuff.Mode.SRC_ATOP);
  
  SelectedMemberListViewAdapter(@NonNull ObservableArrayList<ResultRecord> selectedMembers)
  {
    // The list is kept by reference, so edits made by other code show up here through the callback
    // registered next.
    this.selectedMembers = selectedMembers;
    this.selectedMembers.addOnListChangedCallback(this);
  }
  
  @Override
  public int getCount()
  {
    return this.selectedMembers.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.selectedMembers.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Ids are plain positions, so they are not stable across removals.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ReadInJoyHeadImageView headImageView;
    // Recycled rows carry their head image view in the tag, which saves a second lookup.
    if (convertView != null) {
      headImageView = (ReadInJoyHeadImageView)convertView.getTag();
    } else {
      convertView = LayoutInflater.from(parent.getContext()).inflate(2130904313, parent, false);
      headImageView = (ReadInJoyHeadImageView)convertView.findViewById(2131433478);
      convertView.setTag(headImageView);
    }
    Object obj = getItem(position);
    // A null entry leaves the recycled row's previous image in place.
    if ((obj != null) && ((obj instanceof ResultRecord))) {
      headImageView.setHeadImgByUin(((ResultRecord)obj).getUin());
    }
    int count = getCount();
    // The mark view is looked up on every call because only the head image view is kept in the
    // tag.
    obj = convertView.findViewById(2131433479);
    // only the last member shows the selection mark
    if ((this.lastItemSelected) && (position == count - 1)) {
      ((View)obj).setVisibility(0);
    } else {
      ((View)obj).setVisibility(4);
    }
    return convertView;
  }
  
  @Override
  public void onChanged(ObservableArrayList<ResultRecord> list)
  {
    notifyDataSetChanged();
  }
  
  /**
   * Changed or moved ranges do not redraw the view or reset the flag.
   */
  @Override
  public void onItemRangeChanged(ObservableArrayList<ResultRecord> list, int start, int count) {}
  
  @Override
  public void onItemRangeInserted(ObservableArrayList<ResultRecord> list, int start, int count)
  {
    // Clearing the flag on insert keeps the newly added last member from inheriting the mark.
    this.lastItemSelected = false;
    notifyDataSetChanged();
  }
  
  @Override
  public void onItemRangeMoved(ObservableArrayList<ResultRecord> list, int from, int to, int count) {}
  
  @Override
  public void onItemRangeRemoved(ObservableArrayList<ResultRecord> list, int start, int count)
  {
    this.lastItemSelected = false;
    notifyDataSetChanged();
  }
  
  // The first call marks the last member, the next call removes it.
  public void toggleLoading()
  {
    // On an empty list the call does nothing and the flag stays as it is.
    int size = this.selectedMembers.size();
    if (size > 0)
    {
      if (this.lastItemSelected) {
        // With three members and the flag set, this removes index 2; the flag itself is not
        // cleared here.
        this.selectedMembers.remove(size - 1);
      } else {
        this.lastItemSelected = true;
        notifyDataSetChanged();
      }
    }
  }
}
