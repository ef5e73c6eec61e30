/*
 * A horizontal story strip: a FrameLayout holding a horizontal RecyclerView, a red-point count
 * badge and two clickable views wired to click and close listeners. Another view passes its touch
 * events through handleParentTouchEvent, which moves them into this view's coordinates while the
 * gesture stays inside it and cancels them once the drag turns vertical. Each attach to a window
 * refreshes the skin image and background, and rebuilds the layout manager if its child count has
 * drifted from the RecyclerView's. applyTheme re-tints icons and labels, logs the background of
 * each ancestor view, then refreshes the skin.
 */
package com.tencent.biz.qqstory.msgTabNode.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.theme.SkinnableBitmapDrawable;

import unnamed.Logger;
import unnamed.MsgTabStoryItemDecoration;
import unnamed.MsgTabStoryNodeClickListener;
import unnamed.MsgTabStoryNodeCloseListener;

public class MsgTabStoryNodeView
  extends FrameLayout
{
  private float downX;
  private float downY;
  // 0 = undecided, 1 = horizontal drag, 2 = vertical drag
  private int touchState;
  /**
   * True while the current gesture started within this view's vertical span and is still being
   * forwarded. It is cleared once a vertical drag is detected.
   */
  private boolean touchInside;
  boolean debugMode = false;
  public boolean detached = true;
  Handler handler = new Handler();
  /**
   * Window positions of the forwarding view and of this view, captured on ACTION_DOWN and reused
   * by later events to translate coordinates.
   */
  private int[] targetLocation = new int[2];
  private int[] selfLocation = new int[2];
  Rect invalidateRect = new Rect();
  Runnable redPointCycleRunnable = new MsgTabStoryNodeView$1(this);
  /**
   * Distance in pixels a move must exceed before the drag direction is fixed in touchState.
   */
  int touchSlop;
  public RecyclerView recyclerView;
  public final TextView redPointText;
  public View moreView;
  LinearLayoutManager layoutManager;
  
  public MsgTabStoryNodeView(@NonNull Context paramContext)
  {
    super(paramContext);
    this.touchSlop = ViewConfiguration.get(paramContext).getScaledTouchSlop();
    inflate(paramContext, 2131561490, this);
    this.recyclerView = ((RecyclerView)findViewById(2131375491));
    this.recyclerView.addItemDecoration(new MsgTabStoryItemDecoration(paramContext));
    this.recyclerView.setItemAnimator(null);
    this.redPointText = ((TextView)findViewById(2131377675));
    this.moreView = findViewById(2131369266);
    findViewById(2131377672).setOnClickListener(new MsgTabStoryNodeClickListener(this));
    int i = paramContext.getResources().getColor(2131166908);
    ((ImageView)findViewById(2131367950)).getDrawable().setColorFilter(i, PorterDuff.Mode.SRC_ATOP);
    this.moreView.setOnClickListener(new MsgTabStoryNodeCloseListener(this, paramContext));
    // Orientation 0 is horizontal, with no reversed layout.
    this.layoutManager = new LinearLayoutManager(paramContext, 0, false);
    this.layoutManager.setAutoMeasureEnabled(true);
    this.recyclerView.setLayoutManager(this.layoutManager);
  }
  
  // Forwards touches received by another view to this one while they fall inside it
  public boolean handleParentTouchEvent(View paramView, MotionEvent paramMotionEvent)
  {
    // Masking drops the pointer-index bits. 0 is DOWN and 2 is MOVE; any other action leaves the
    // state as it is.
    int i = paramMotionEvent.getAction() & 0xFF;
    float f1 = paramMotionEvent.getX();
    float f2 = paramMotionEvent.getY();
    switch (i)
    {
    case 0:
      getLocationInWindow(this.selfLocation);
      paramView.getLocationInWindow(this.targetLocation);
      // Only the vertical position is tested. The event's y is relative to paramView, so adding
      // that view's window top gives a window y. Example: forwarding view top 100, this view top
      // 300, height 200: y 250 gives 350 (inside), y 150 gives 250 (outside).
      this.touchInside = ((f2 + this.targetLocation[1] >= this.selfLocation[1]) && (f2 + this.targetLocation[1] < this.selfLocation[1] + getHeight()));
      this.downX = f1;
      this.downY = f2;
      this.touchState = 0;
      break;
    case 2:
      {
        float f3 = Math.abs(this.downX - f1);
        float f4 = Math.abs(this.downY - f2);
        // Horizontal is checked first, so if both distances pass the slop in the same move, the
        // drag counts as horizontal.
        if ((this.touchState == 0) && (f3 > this.touchSlop)) {
          this.touchState = 1;
        }
        if ((this.touchState == 0) && (f4 > this.touchSlop)) {
          this.touchState = 2;
        }
        // On a vertical drag, one ACTION_CANCEL (3) is sent so children drop their pressed state,
        // and forwarding then stops. The caller's event object is changed in place to CANCEL.
        if ((this.touchState == 2) && (this.touchInside))
        {
          this.touchInside = false;
          paramMotionEvent.setAction(3);
          dispatchTouchEvent(paramMotionEvent);
        }
        break;
      }
    default:
      break;
    }
    if (this.touchInside)
    {
      // Shifts y by the forwarding view's top minus this view's top. Example: 100 - 300 = -200, so
      // y 250 becomes 50 in this view. The offset stays on the caller's event.
      paramMotionEvent.offsetLocation(0.0F, this.targetLocation[1] - this.selfLocation[1]);
      dispatchTouchEvent(paramMotionEvent);
    }
    // True tells the caller this view took the event.
    return this.touchInside;
  }
  
  public void updateSkin()
  {
    Drawable localDrawable = getContext().getResources().getDrawable(2130845566);
    Logger.info("Q.qqstory.msgTab.MsgTabStoryNodeView", "newDrawable %s", String.valueOf(localDrawable));
    // Only a skinnable bitmap is shown; any other drawable hides the image view.
    if ((localDrawable instanceof SkinnableBitmapDrawable))
    {
      ImageView localImageView = (ImageView)findViewById(2131368015);
      Matrix localMatrix = localImageView.getImageMatrix();
      // Uniform scale so the image fills the view's width, anchored at the top-left. Example:
      // width 720, intrinsic width 360 gives 2.0.
      float f = localImageView.getWidth() * 1.0F / localDrawable.getIntrinsicWidth();
      localMatrix.setScale(f, f, 0.0F, 0.0F);
      localImageView.setImageMatrix(localMatrix);
      localImageView.setImageDrawable(localDrawable);
      localImageView.setVisibility(0);
    }
    else
    {
      ((ImageView)findViewById(2131368015)).setVisibility(8);
    }
    setBackgroundDrawable(getResources().getDrawable(2130839216));
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Starts true and follows the window attach state for callers to check.
    this.detached = false;
    Logger.info("Q.qqstory.msgTab.MsgTabStoryNodeView", "onAttachedToWindow");
    updateSkin();
    // If the counts differ, a fresh horizontal manager is installed and the adapter is notified so
    // every item is rebound.
    if (this.recyclerView.getLayoutManager().getChildCount() != this.recyclerView.getChildCount())
    {
      Logger.error("Q.qqstory.msgTab.MsgTabStoryNodeView", "onAttachedToWindow recyclerView count not match! reset!");
      this.layoutManager = new LinearLayoutManager(getContext(), 0, false);
      this.layoutManager.setAutoMeasureEnabled(true);
      this.recyclerView.setLayoutManager(this.layoutManager);
      this.recyclerView.getAdapter().notifyDataSetChanged();
    }
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    this.detached = true;
    Logger.info("Q.qqstory.msgTab.MsgTabStoryNodeView", "onDetachedFromWindow");
  }
  
  public void setRedPointCount(int paramInt)
  {
    Logger.info("Q.qqstory.msgTab.MsgTabStoryNodeView", "updateRedPoint " + paramInt);
    // Counts above 99 show "99+". Zero or negative counts still set the text but hide the badge.
    if (paramInt > 99) {
      this.redPointText.setText("99+");
    } else {
      this.redPointText.setText(String.valueOf(paramInt));
    }
    if (paramInt <= 0) {
      this.redPointText.setVisibility(8);
    } else {
      this.redPointText.setVisibility(0);
    }
  }
  
  public void applyTheme()
  {
    int i = getContext().getResources().getColor(2131166908);
    ImageView localImageView = (ImageView)findViewById(2131367950);
    if (localImageView != null)
    {
      localImageView.getDrawable().setColorFilter(i, PorterDuff.Mode.SRC_ATOP);
      localImageView.invalidate();
    }
    ((TextView)findViewById(2131377672)).setTextColor(i);
    ((TextView)findViewById(2131377671)).setTextColor(i);
    getContext().getResources().getColor(2131166959);
    getContext().getResources().getDrawable(2130849390);
    this.recyclerView.setBackgroundDrawable(null);
    // log the background of every view up the parent chain
    View localView = this;
    // Walks up the parents and stops at the first one that is null or not a View, such as the view
    // root.
    while (true)
    {
      Logger.info("Q.qqstory.msgTab.MsgTabStoryNodeViewVASH", "Debug %s -> back: %s", String.valueOf(localView),
          String.valueOf(localView.getBackground()));
      ViewParent localViewParent = localView.getParent();
      if ((localViewParent == null) || (!(localViewParent instanceof View))) {
        break;
      }
      localView = (View)localViewParent;
    }
    // Runs last so the skin image and background are reloaded after the theme colours change.
    updateSkin();
  }
}
