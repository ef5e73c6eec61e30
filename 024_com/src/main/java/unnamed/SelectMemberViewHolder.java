/*
 * Holds the cached child views and the bound troop or discussion of one row for
 * TroopDiscussionListAdapter, with the same fields as TroopListViewHolder; the adapter reference
 * is fixed at construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.TroopInfo;

public class SelectMemberViewHolder extends FaceViewHolder
{
  public TextView titleView;
  public int sectionType;
  public ImageView lockIcon;
  public ImageView arrowIcon;
  public TextView memberCountView;
  public DiscussionInfo discussionInfo;
  public TroopInfo troopInfo;
  final TroopDiscussionListAdapter adapter;
  
  public SelectMemberViewHolder(TroopDiscussionListAdapter paramAdapter)
  {
    this.adapter = paramAdapter;
  }
}
