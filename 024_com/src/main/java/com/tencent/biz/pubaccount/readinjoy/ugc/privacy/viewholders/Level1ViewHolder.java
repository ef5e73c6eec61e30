/*
 * Binds and handles clicks for a first-level row of a selectable tree. onBind sets the divider,
 * tick, title and expand arrow from the bound Node. onClick lets the base class toggle expansion,
 * then selects this node. Selecting a first-level node collapses its unselected first-level
 * siblings, so the open branch follows the selection. A branch row's title carries a tinted suffix
 * built from the size of the shared selected-id set and the 1000 limit.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.privacy.viewholders;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.nodes.Node;
import com.tencent.qphone.base.util.QLog;

import java.util.Set;

public class Level1ViewHolder
  extends NodeViewHolder
{
  private final View divider;
  private final ImageView selectedIcon;
  private final TextView titleView;
  private final ImageView expandIcon;
  
  /**
   * Looks up the four child views once, and every later bind reuses them.
   */
  public Level1ViewHolder(View paramView, @NonNull Set<Long> paramSet)
  {
    super(paramView, paramSet);
    this.titleView = ((TextView)paramView.findViewById(2131429044));
    this.expandIcon = ((ImageView)paramView.findViewById(2131433424));
    this.selectedIcon = ((ImageView)paramView.findViewById(2131433423));
    this.divider = paramView.findViewById(2131433422);
  }
  
  @Override
  protected void onBind(@NonNull Node paramNode, int paramInt)
  {
    Object localObject = paramNode.getData();
    // Only the row at position 0 shows the divider (VISIBLE). Other positions use GONE, so the
    // divider takes no space.
    if (paramInt == 0) {
      this.divider.setVisibility(0);
    } else {
      this.divider.setVisibility(8);
    }
    if (paramNode.isSelected()) {
      this.selectedIcon.setVisibility(0);
    } else {
      // INVISIBLE rather than GONE keeps the tick's space, so titles stay aligned whether or not
      // the row is selected.
      this.selectedIcon.setVisibility(4);
    }
    if (localObject != null) {
      if ((localObject instanceof CharSequence)) {
        this.titleView.setText((CharSequence)localObject);
      } else {
        this.titleView.setText(localObject.toString());
      }
    }
    if ((this.titleView != null) && (localObject != null))
    {
      String str1 = localObject.toString();
      if (paramNode.isLeaf())
      {
        this.titleView.setText(str1);
      }
      else
      {
        // Formats the shared set's size together with 1000: with 12 selected ids, the string
        // resource gets 12 and 1000. The span below tints only this suffix, from the end of the
        // plain title to the end of the text.
        String str2 = this.itemView.getResources().getString(2131504375, new Object[] { Integer.valueOf(this.selectedIds.size()), Integer.valueOf(1000) });
        SpannableString localSpannableString = new SpannableString(str1 + str2);
        localSpannableString.setSpan(new ForegroundColorSpan(-5855578), str1.length(), localSpannableString.length(), 33);
        this.titleView.setText(localSpannableString);
      }
    }
    if (!paramNode.isLeaf()) {
      this.expandIcon.setVisibility(0);
    } else {
      this.expandIcon.setVisibility(4);
    }
    if (paramNode.isCollapsed()) {
      this.expandIcon.setImageResource(2130843599);
    } else {
      this.expandIcon.setImageResource(2130843600);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    QLog.d("Level1ViewHolder", 2, "[onClick]");
    // Runs first, so the row's expansion toggles even when the node is already selected and the
    // method returns early.
    super.onClick(paramView);
    Node localNode = getNode();
    if ((localNode == null) || (localNode.isSelected())) {
      return;
    }
    localNode.setSelected(true);
    // collapse the other first-level nodes that are not selected
    for (Node localSibling : localNode.getSiblings())
    {
      if ((localSibling != localNode) && (localSibling.getLevel() == Node.LEVEL_1) && (!localSibling.isSelected())) {
        localSibling.collapse();
      }
    }
  }
}
