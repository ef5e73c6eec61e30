/*
 * Draws a sticky section header over the top of a RecyclerView that uses a LinearLayoutManager. On
 * each draw it asks the adapter-side interface for the header id of the first visible position,
 * binds that id into one reused holder, and lays the holder out at the top. If the row under the
 * header's bottom edge is itself a sticky position, the header is shifted up so the incoming
 * header pushes it out. A touch listener is attached to the list when the decoration is built.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.privacy.decorations;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import unnamed.HeaderClickListener;
import unnamed.HeaderTouchListener;

public class HeaderItemDecoration
  extends RecyclerView.ItemDecoration
{
  /**
   * Height measured in the last layoutHeader; set to 0 when the first visible position has no
   * header.
   */
  private int headerHeight;
  /**
   * Created on first use and rebound on every draw, so only one header view exists at a time.
   */
  private RecyclerView.ViewHolder headerHolder;
  private HeaderItemDecoration$StickyHeaderInterface stickyInterface;
  
  public HeaderItemDecoration(RecyclerView paramRecyclerView, @NonNull HeaderItemDecoration$StickyHeaderInterface paramStickyHeaderInterface)
  {
    this.stickyInterface = paramStickyHeaderInterface;
    paramRecyclerView.addOnItemTouchListener(new HeaderTouchListener(this));
  }
  
  // the child view that spans the given y coordinate, or null
  private View findChildAt(RecyclerView paramRecyclerView, int paramInt)
  {
    for (int i = 0; i < paramRecyclerView.getChildCount(); i++)
    {
      View localView = paramRecyclerView.getChildAt(i);
      // The top edge counts as inside and the bottom edge does not, so a y that lands exactly on a
      // boundary matches the lower row.
      if ((localView.getBottom() > paramInt) && (localView.getTop() <= paramInt)) {
        return localView;
      }
    }
    return null;
  }
  
  private void layoutHeader(ViewGroup paramViewGroup, View paramView)
  {
    // Exact width matching the list and unspecified height, so the header is as wide as the list
    // and as tall as its content needs.
    int i = View.MeasureSpec.makeMeasureSpec(paramViewGroup.getWidth(), 1073741824);
    int j = View.MeasureSpec.makeMeasureSpec(paramViewGroup.getHeight(), 0);
    paramView.measure(ViewGroup.getChildMeasureSpec(i, paramViewGroup.getPaddingLeft() + paramViewGroup.getPaddingRight(), paramView.getLayoutParams().width), ViewGroup.getChildMeasureSpec(j, paramViewGroup.getPaddingTop() + paramViewGroup.getPaddingBottom(), paramView.getLayoutParams().height));
    // Laid out at the origin, so the header's bottom equals its measured height when it is probed
    // in onDrawOver.
    paramView.layout(0, 0, paramView.getMeasuredWidth(), paramView.getMeasuredHeight());
    this.headerHeight = paramView.getMeasuredHeight();
  }
  
  private void drawHeader(Canvas paramCanvas, View paramView)
  {
    paramCanvas.save();
    paramCanvas.translate(0.0F, 0.0F);
    paramView.draw(paramCanvas);
    paramCanvas.restore();
  }
  
  // draws the header shifted up so the next sticky header pushes it out
  private void drawPushedHeader(Canvas paramCanvas, View paramView1, View paramView2)
  {
    paramCanvas.save();
    // Example: if the next sticky row's top is 30 and the header is 48 tall, the canvas shifts by
    // -18, so the header's bottom meets that row's top.
    paramCanvas.translate(0.0F, paramView2.getTop() - paramView1.getHeight());
    paramView1.draw(paramCanvas);
    paramCanvas.restore();
  }
  
  @Override
  public void onDrawOver(Canvas paramCanvas, RecyclerView paramRecyclerView, RecyclerView.State paramState)
  {
    super.onDrawOver(paramCanvas, paramRecyclerView, paramState);
    // Throws ClassCastException if the list uses any other layout manager.
    LinearLayoutManager localLayoutManager = (LinearLayoutManager)paramRecyclerView.getLayoutManager();
    int i = localLayoutManager.findFirstVisibleItemPosition();
    // -1 means nothing is visible, so there is no header to draw.
    if (i == -1) {
      return;
    }
    View localHeader = obtainHeaderView(i, paramRecyclerView);
    if (localHeader == null)
    {
      this.headerHeight = 0;
      return;
    }
    layoutHeader(paramRecyclerView, localHeader);
    // Probes the row directly under the header's bottom edge to see whether a new sticky section
    // is arriving.
    View localChild = findChildAt(paramRecyclerView, localHeader.getBottom());
    if (localChild == null) {
      // If no row spans that point, the header is measured but nothing is drawn on this pass.
      return;
    }
    if (this.stickyInterface.isStickyPosition(paramRecyclerView.getChildLayoutPosition(localChild))) {
      drawPushedHeader(paramCanvas, localHeader, localChild);
    } else {
      drawHeader(paramCanvas, localHeader);
    }
  }
  
  private View obtainHeaderView(int paramInt, RecyclerView paramRecyclerView)
  {
    int i = this.stickyInterface.getHeaderId(paramInt);
    if (i == -1) {
      return null;
    }
    if (this.headerHolder == null)
    {
      this.headerHolder = this.stickyInterface.createHeaderViewHolder(paramRecyclerView, i);
      // The click listener is set once, when the holder is created, and stays across rebinds.
      this.headerHolder.itemView.setOnClickListener(new HeaderClickListener(this, paramRecyclerView));
    }
    this.stickyInterface.bindHeaderViewHolder(this.headerHolder, i);
    return this.headerHolder.itemView;
  }
}
