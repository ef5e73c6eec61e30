/*
 * Holds the cached child views of one group search row, plus the GroupInfo last bound to it;
 * SearchTroopListAdapter fills these fields in getView and bindItemView.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;

import tencent.im.kqq.searchgroup.SearchGroup;

public class GroupViewHolder extends FacePreloadBaseAdapter.ViewHolder
{
  public ImageView statusIcon;
  public TextView memberInfoText;
  public TextView nameText;
  public TextView summaryText;
  public SearchGroup.GroupInfo groupInfo;

  GroupViewHolder()
  {
  }
}
