/*
 * Looks up and caches every widget of one troop member row from its inflated view.
 * TroopMemberAdapter and the fragment's binders can then fill a recycled row without searching the
 * view tree again. One holder type serves both row layouts, and a constructor flag says whether
 * the extended layout's extra text view is present.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.widget.TroopMemberListSlideItem;

public class TroopMemberViewHolder
  extends FaceDecoderViewHolder
{
  public TextView adminView;
  public ImageView avatarView;
  public TextView badgeView;
  public View contentView;
  public TextView countView;
  public TextView dateView;
  public View deleteView;
  public TextView descView;
  public View emptyView;
  public boolean expanded;
  public TextView extraView;
  public View footerView;
  public TextView lastMsgView;
  public View moreView;
  public TextView nameView;
  public TextView roleView;
  public View rightView;
  public TroopMemberListSlideItem slideView;
  public LinearLayout tagLayout;
  public TextView timeView;
  public TextView titleView;
  
  /**
   * A view missing from the given layout comes back null from findViewById and stays null here.
   * iconView is a field inherited from FaceDecoderViewHolder.
   */
  public TroopMemberViewHolder(View view, boolean withExtra)
  {
    this.titleView = ((TextView)view.findViewById(2131378739));
    this.nameView = ((TextView)view.findViewById(2131378790));
    this.slideView = ((TroopMemberListSlideItem)view.findViewById(2131378388));
    this.contentView = view.findViewById(2131376773);
    this.deleteView = view.findViewById(2131365067);
    this.moreView = view.findViewById(2131365068);
    this.iconView = ((ImageView)view.findViewById(2131368782));
    this.timeView = ((TextView)view.findViewById(2131378828));
    this.descView = ((TextView)view.findViewById(2131378829));
    this.lastMsgView = ((TextView)view.findViewById(2131378839));
    this.rightView = view.findViewById(2131378922);
    this.tagLayout = ((LinearLayout)view.findViewById(2131368821));
    this.roleView = ((TextView)view.findViewById(2131378597));
    this.dateView = ((TextView)view.findViewById(2131363616));
    this.emptyView = view.findViewById(2131375782);
    this.countView = ((TextView)view.findViewById(2131379265));
    this.badgeView = ((TextView)view.findViewById(2131362823));
    this.avatarView = ((ImageView)view.findViewById(2131364252));
    this.adminView = ((TextView)view.findViewById(2131378768));
    this.footerView = view.findViewById(2131362096);
    // Only the extended layout, which the adapter builds for view type 1, is searched for
    // extraView; otherwise it stays null, and binders must check for that.
    if (withExtra) {
      this.extraView = ((TextView)view.findViewById(2131375583));
    }
    // Every holder starts with expanded false.
    this.expanded = false;
  }
}
