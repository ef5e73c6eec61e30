/*
 * Base holder for every row of the tree. It keeps the Node last bound and shares one selected-id
 * set across all holders. By default, a tap on a branch toggles it between expanded and collapsed.
 * Subclasses override onBind and onClick, and call showLimitToast when a selection would exceed
 * 1000.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.privacy.viewholders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.nodes.Node;
import com.tencent.mobileqq.widget.QQToast;

import java.util.Set;

public abstract class NodeViewHolder
  extends RecyclerView.ViewHolder
  implements View.OnClickListener
{
  @NonNull
  final Set<Long> selectedIds;
  private Node node;
  
  NodeViewHolder(View paramView, @NonNull Set<Long> paramSet)
  {
    super(paramView);
    this.selectedIds = paramSet;
    paramView.setOnClickListener(this);
  }
  
  static void showLimitToast(Context paramContext)
  {
    QQToast.makeText(paramContext, 1, paramContext.getResources().getString(2131504372, new Object[] { Integer.valueOf(1000) }), 0).show();
  }
  
  public final void bind(@NonNull Node paramNode, int paramInt)
  {
    // Stored before onBind, so getNode already returns this node inside onBind and in later
    // clicks. It is null until the first bind.
    this.node = paramNode;
    onBind(paramNode, paramInt);
  }
  
  protected void onBind(@NonNull Node paramNode, int paramInt) {}
  
  public Node getNode()
  {
    return this.node;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Node localNode = getNode();
    if ((localNode != null) && (!localNode.isLeaf()))
    {
      if (localNode.isCollapsed()) {
        localNode.expand();
      } else {
        localNode.collapse();
      }
    }
  }
}
