/*
 * Binds and handles a second-level row whose action button selects or clears a whole group, under
 * the shared 1000-id limit. onBind shows the name with a tinted selected-of-total suffix. A
 * PagedNode supplies its own total count, while other nodes count their subtree. onClick sends
 * button taps to the selection toggle and every other tap to the base expand/collapse.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.privacy.viewholders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.nodes.NamedNode;
import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.nodes.Node;
import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.nodes.PagedNode;

import java.util.Set;

public class Level2ViewHolder
  extends NodeViewHolder
{
  private final Button actionButton;
  private final ImageView expandIcon;
  private final TextView titleView;
  
  public Level2ViewHolder(View paramView, @NonNull Set<Long> paramSet)
  {
    super(paramView, paramSet);
    this.titleView = ((TextView)paramView.findViewById(2131429044));
    this.actionButton = ((Button)paramView.findViewById(2131429709));
    this.expandIcon = ((ImageView)paramView.findViewById(2131433424));
    this.actionButton.setOnClickListener(this);
  }
  
  /**
   * Predicts the set size after the whole group is selected: current size, minus the ids this node
   * already counts, plus all its members. Example: 990 selected and the node holds 5 of 20
   * children, so 990 - 5 + 20 = 1005. That is over 1000, so a toast shows and false blocks the
   * selection. For a PagedNode, its total count replaces the number of loaded children.
   */
  private boolean canSelect(Context paramContext, @NonNull Node paramNode)
  {
    int i = this.selectedIds.size();
    int j = paramNode.getSelectedCount();
    int k = paramNode.getChildren().size();
    int m = k;
    if ((paramNode instanceof PagedNode)) {
      m = (int)((PagedNode)paramNode).getTotalCount();
    }
    if (i - j + m > 1000)
    {
      showLimitToast(paramContext);
      return false;
    }
    return true;
  }
  
  @Override
  protected void onBind(@NonNull Node paramNode, int paramInt)
  {
    Object localObject = paramNode.getData();
    Spannable localSpannable;
    if ((this.titleView != null) && (localObject != null))
    {
      int i;
      if ((paramNode instanceof PagedNode)) {
        i = (int)((PagedNode)paramNode).getTotalCount();
      } else {
        // Subtree size includes the node itself, so subtracting 1 counts only its descendants.
        i = paramNode.getSubtreeSize() - 1;
      }
      String str = this.itemView.getResources().getString(2131504375, new Object[] { Integer.valueOf(paramNode.getSelectedCount()), Integer.valueOf(i) });
      localObject = localObject.toString();
      if ((paramNode instanceof NamedNode)) {
        localObject = ((NamedNode)paramNode).getName();
      }
      localSpannable = new SpannableString((String)localObject + str);
      localSpannable.setSpan(new ForegroundColorSpan(-5855578), ((String)localObject).length(), localSpannable.length(), 33);
      this.titleView.setText(localSpannable);
    }
    this.actionButton.setSelected(paramNode.isSelected());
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
    // The same id as the button wired in the constructor; taps elsewhere on the item fall through
    // to the base class.
    if (paramView.getId() == 2131429709)
    {
      Node localNode = getNode();
      if ((localNode != null) && (!localNode.isLeaf()))
      {
        // Clearing a selection is never limited; only turning it on goes through canSelect. Leaf
        // nodes are ignored here.
        if (localNode.isSelected()) {
          localNode.setSelected(false);
        } else if (canSelect(paramView.getContext(), localNode)) {
          localNode.setSelected(true);
        }
      }
    }
    else
    {
      super.onClick(paramView);
    }
  }
}
