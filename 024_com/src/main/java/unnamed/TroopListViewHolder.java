/*
 * Cached child views and bound record of one SelectMemberTroopAdapter row, stored as the row
 * view's tag; getView fills it when inflating and overwrites uin, record and sectionType on each
 * bind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.TroopInfo;

public class TroopListViewHolder
  extends FaceViewHolder
{
  public TextView titleView;
  public int sectionType;
  public ImageView lockIcon;
  public ImageView arrowIcon;
  public TextView memberCountView;
  public DiscussionInfo discussionInfo;
  public TroopInfo troopInfo;
  final SelectMemberTroopAdapter adapter;
  
  public TroopListViewHolder(SelectMemberTroopAdapter paramSelectMemberTroopAdapter)
  {
    this.adapter = paramSelectMemberTroopAdapter;
  }
}
