/*
 * Draws a horizontal divider along the bottom edge of each visible list row, choosing per row
 * whether to draw and how far to indent it. It reads the Node of the row and of the next laid-out
 * row to skip separators and type 3 section starts. The left inset comes from the row's node type,
 * and the divider follows the row's translation and alpha, so it moves and fades with animated
 * rows.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.privacy.decorations;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.nodes.Node;
import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.nodes.SeparatorNode;
import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.viewholders.NodeViewHolder;
import com.tencent.mobileqq.utils.ViewUtils;

public class DividerItemDecoration
  extends RecyclerView.ItemDecoration
{
  private Drawable divider;
  
  public DividerItemDecoration(Drawable paramDrawable)
  {
    this.divider = paramDrawable;
  }
  
  @Override
  public void onDrawOver(Canvas paramCanvas, RecyclerView paramRecyclerView, RecyclerView.State paramState)
  {
    // Without a layout manager or a drawable there is nothing to place, so no dividers are drawn.
    if ((paramRecyclerView.getLayoutManager() == null) || (this.divider == null)) {
      return;
    }
    int j = paramRecyclerView.getChildCount();
    for (int i = 0; i < j; i++)
    {
      View localView = paramRecyclerView.getChildAt(i);
      int m = paramRecyclerView.getChildLayoutPosition(localView);
      int n = paramState.getItemCount();
      // Every child's holder must be a NodeViewHolder, or this cast throws.
      Node localNode1 = ((NodeViewHolder)paramRecyclerView.getChildViewHolder(localView)).getNode();
      // Null when the next position is not laid out, for example past the last item; the rules
      // below then treat the next node as unknown.
      NodeViewHolder localObject = (NodeViewHolder)paramRecyclerView.findViewHolderForLayoutPosition(m + 1);
      Node localNode2;
      if (localObject != null) {
        localNode2 = localObject.getNode();
      } else {
        localNode2 = null;
      }
      // no divider on separators, before separators, or where a type 3 section begins
      boolean bool;
      if ((localNode1 instanceof SeparatorNode)) {
        bool = false;
      } else if ((localObject != null) && ((localObject.getNode() instanceof SeparatorNode))) {
        bool = false;
      } else if ((localNode2 != null) && (localNode1 != null) && (localNode1.getType() != localNode2.getType()) && (localNode2.getType() == 3)) {
        bool = false;
      } else {
        bool = true;
      }
      int type;
      if (localNode1 != null) {
        type = localNode1.getType();
      } else {
        type = 0;
      }
      // left inset depends on the node type; the last item's divider spans the full width
      int inset;
      // Example: with 10 items, position 9 gets inset 0, while a type 2 row at position 4 starts
      // 72dp from the padded left edge.
      if (m == n - 1) {
        inset = 0;
      } else if (type == 1) {
        inset = ViewUtils.dpToPx(42.0F);
      } else if (type == 2) {
        inset = ViewUtils.dpToPx(72.0F);
      } else if (type == 3) {
        inset = ViewUtils.dpToPx(118.0F);
      } else {
        inset = 0;
      }
      if (bool)
      {
        // Adding translationX makes the divider slide with a row that is being swiped sideways.
        int k = (int)(inset + paramRecyclerView.getPaddingLeft() + localView.getTranslationX());
        int right = paramRecyclerView.getWidth() - paramRecyclerView.getPaddingRight();
        int bottom = localView.getBottom() + Math.round(localView.getTranslationY());
        // The divider sits inside the row's bottom edge, one intrinsic height tall, shifted by the
        // row's vertical translation.
        int top = bottom - this.divider.getIntrinsicHeight();
        // Scales the row's 0 to 1 alpha to the drawable's 0 to 255 range, so a fading row fades
        // its divider too.
        this.divider.setAlpha((int)(localView.getAlpha() * 255.0F));
        this.divider.setBounds(k, top, right, bottom);
        this.divider.draw(paramCanvas);
      }
    }
  }
}
