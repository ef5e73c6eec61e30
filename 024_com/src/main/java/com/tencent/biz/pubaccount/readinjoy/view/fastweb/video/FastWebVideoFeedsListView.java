/*
 * A ListView that acts as a vertical pager of feed items: after each drag or fling it snaps the
 * item covering the screen's vertical middle into the center by posting ScrollAnimRunnable with a
 * distance and duration, and cross-fades items as they move. updateCurrentItems records the
 * current, previous and next child views with the current item's top, height and orientation. The
 * touch handlers, onScroll, onScrollStateChanged and the expand/collapse methods all read that
 * record, so it must be refreshed before any of them act. Touch handling also sends taps on
 * registered child ids straight to those children, reports pull-down above the header and pull-up
 * past the last item to listeners, and can enlarge the current item to screen height, rotating
 * landscape items.
 */
package com.tencent.biz.pubaccount.readinjoy.view.fastweb.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.video.VideoFeedsAdapter$VideoItemHolder;
import com.tencent.biz.pubaccount.readinjoy.video.VideoFeedsAlphaMaskView;
import com.tencent.biz.pubaccount.readinjoy.video.VideoFeedsGradientMaskView;
import com.tencent.biz.pubaccount.readinjoy.video.VideoFeedsHelper;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.VersionUtils;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AbsListView$OnScrollListener;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.DelayedScrollRunnable;
import unnamed.ScrollAnimRunnable;
import unnamed.RestoreTopRunnable;
import unnamed.RestoreLayoutRunnable;
import unnamed.ExpandTopRunnable;
import unnamed.ExpandLayoutRunnable;

public class FastWebVideoFeedsListView
  extends ListView
  implements AbsListView$OnScrollListener
{
  /**
   * True while a snap animation from scrollToView is running. The touch handlers consume every
   * event while it is set; the idle scroll state and setAnimating clear it.
   */
  private boolean animating;
  /**
   * Set when a snap targets the previous or next item. On the next idle state it makes the list
   * reset alpha on the old and new items and fire onItemChanged.
   */
  private boolean autoScrolling;
  private Context context;
  /**
   * Adapter position of the centered item, used to check that recycled neighbour views still hold
   * the positions next to it.
   */
  private int currentPosition;
  private ViewGroup currentItemView;
  /**
   * Set after the first draw that finds a centered item; that draw hides one view and announces
   * the first item.
   */
  private boolean drawn;
  private boolean expanded;
  /**
   * 0 unless the item is expanded in landscape; otherwise the direction passed to expandItem,
   * where 1 rotates children +90 degrees and any other value rotates them -90. While it is nonzero
   * the item record is frozen.
   */
  private int expandDirection;
  /**
   * Makes onPullDown fire at most once while it is set.
   */
  private boolean expandTriggered;
  private HashMap idAlphaMap = new HashMap();
  /**
   * Set when a down event lands in the 5dp bands at the top or bottom edge; the rest of that
   * gesture is not handled by onTouchEvent.
   */
  private boolean ignoreTouch;
  private boolean itemIsLandscape;
  /**
   * Height and top of the centered item when it was recorded; onScroll measures fade progress
   * against them, and restoreItemSize uses the height to undo expansion.
   */
  private int itemHeight;
  private int itemTop;
  private long lastTouchTime;
  /**
   * Y of the last ACTION_UP, compared with startY when a fling starts to choose which way to snap.
   */
  private float lastY;
  private ArrayList listeners;
  private AbsListView$OnScrollListener outerScrollListener;
  private int pendingAction;
  private ViewGroup prevItemView;
  /**
   * True when the view above the current one has the header id; downward swipes then snap back
   * instead of moving on.
   */
  private boolean prevIsHeader;
  /**
   * True when the next item holds the last data position; upward swipes then snap back and can
   * report a pull-up.
   */
  private boolean nextIsLast;
  private boolean needDetectScreenOrientation;
  private int screenHeight;
  /**
   * Last state passed to onScrollStateChanged: 0 idle, 1 touch scrolling, 2 flinging.
   */
  private int scrollState;
  private boolean scrollable;
  private int smallSize;
  private float startY;
  /**
   * Set once a drag crosses the swipe threshold and starts a snap, so the remaining move events of
   * that gesture are consumed.
   */
  private boolean swipeTriggered;
  private int touchedViewId;
  private boolean touchingChild;
  /**
   * Child view ids whose touches go to the child instead of scrolling the list.
   */
  private ArrayList touchableIds = new ArrayList();
  private ViewGroup nextItemView;
  private VelocityTracker velocityTracker;
  /**
   * Vertical velocity in pixels per millisecond, because the tracker is computed with a unit of 1.
   */
  private int yVelocity;
  
  protected FastWebVideoFeedsListView()
  {
    super(null);
  }
  
  /**
   * progress runs from 0 (item at its recorded top) to 1 (moved a full item height). The current
   * item's mask takes progress, the incoming neighbour's mask takes 1 - progress, and the content
   * groups fade by 1 - progress. For example, 0.25 gives masks of 0.25 and 0.75 and content at 75%
   * of full alpha.
   */
  @TargetApi(11)
  private void applyAlpha(float paramFloat)
  {
    Object localObject1;
    if (this.currentItemView != null)
    {
      if (VersionUtils.isHoneycomb())
      {
        // Checking the position stops recycled views that now show another item from being faded.
        if (((this.currentItemView.getTag() instanceof FastWebVideoFeedsAdapter$BaseItemHolder)) && (((FastWebVideoFeedsAdapter$BaseItemHolder)this.currentItemView.getTag()).position == this.currentPosition))
        {
          localObject1 = ((FastWebVideoFeedsAdapter$BaseItemHolder)this.currentItemView.getTag()).alphaMaskView;
          if (localObject1 != null) {
            ((VideoFeedsAlphaMaskView)localObject1).setAlpha(paramFloat);
          }
        }
        // A current item below its recorded top means the list is moving down, so the previous
        // item is the one coming in; otherwise the next one is.
        if ((this.prevItemView != null) && ((this.prevItemView.getTag() instanceof FastWebVideoFeedsAdapter$BaseItemHolder)) && (this.currentItemView.getTop() > this.itemTop))
        {
          if (((FastWebVideoFeedsAdapter$BaseItemHolder)this.prevItemView.getTag()).position == this.currentPosition - 1)
          {
            localObject1 = ((FastWebVideoFeedsAdapter$BaseItemHolder)this.prevItemView.getTag()).alphaMaskView;
            if (localObject1 != null) {
              ((VideoFeedsAlphaMaskView)localObject1).setAlpha(1.0F - paramFloat);
            }
          }
        }
        else if ((this.nextItemView != null) && ((this.nextItemView.getTag() instanceof FastWebVideoFeedsAdapter$BaseItemHolder)) && (((FastWebVideoFeedsAdapter$BaseItemHolder)this.nextItemView.getTag()).position == this.currentPosition + 1))
        {
          localObject1 = ((FastWebVideoFeedsAdapter$BaseItemHolder)this.nextItemView.getTag()).alphaMaskView;
          if (localObject1 != null) {
            ((VideoFeedsAlphaMaskView)localObject1).setAlpha(1.0F - paramFloat);
          }
        }
      }
      if ((this.currentItemView.getTag() instanceof FastWebVideoFeedsAdapter$BaseItemHolder))
      {
        localObject1 = (FastWebVideoFeedsAdapter$BaseItemHolder)this.currentItemView.getTag();
        if (((FastWebVideoFeedsAdapter$BaseItemHolder)localObject1).position == this.currentPosition) {
          applyAlphaToGroup(((FastWebVideoFeedsAdapter$BaseItemHolder)localObject1).contentGroup, paramFloat);
        }
      }
      if ((this.nextItemView != null) && ((this.nextItemView.getTag() instanceof FastWebVideoFeedsAdapter$BaseItemHolder)))
      {
        localObject1 = (FastWebVideoFeedsAdapter$BaseItemHolder)this.nextItemView.getTag();
        if (((FastWebVideoFeedsAdapter$BaseItemHolder)localObject1).position == this.currentPosition + 1) {
          applyAlphaToGroup(((FastWebVideoFeedsAdapter$BaseItemHolder)localObject1).coverGroup, paramFloat);
        }
      }
    }
  }
  
  @TargetApi(11)
  private void applyAlphaToGroup(ViewGroup paramViewGroup, float paramFloat)
  {
    // View ids mapped to the full alpha of their text color
    if (this.idAlphaMap.size() == 0)
    {
      this.idAlphaMap.put(Integer.valueOf(2131498474), Integer.valueOf(230));
      this.idAlphaMap.put(Integer.valueOf(2131498477), Integer.valueOf(179));
      this.idAlphaMap.put(Integer.valueOf(2131498490), Integer.valueOf(255));
      this.idAlphaMap.put(Integer.valueOf(2131498480), Integer.valueOf(128));
      this.idAlphaMap.put(Integer.valueOf(2131498499), Integer.valueOf(179));
    }
    // Shared alpha for masks, button backgrounds and images. For example, progress 0.4 gives 153.
    int k = (int)(255.0F * (1.0F - paramFloat));
    int m = paramViewGroup.getChildCount();
    for (int i = 0; i < m; i++)
    {
      View localView = paramViewGroup.getChildAt(i);
      int j;
      if ((localView instanceof VideoFeedsGradientMaskView))
      {
        ((VideoFeedsGradientMaskView)localView).setAlpha(k);
      }
      else if (((localView instanceof Button)) && (this.idAlphaMap.containsKey(Integer.valueOf(localView.getId()))))
      {
        // Keeps the RGB bits of the text color and replaces the top byte with the mapped maximum
        // times (1 - progress). For example, 179 at progress 0.5 gives 89. mutate() keeps the
        // background alpha change from reaching other views that share the drawable.
        j = (int)(((Integer)this.idAlphaMap.get(Integer.valueOf(localView.getId()))).intValue() * (1.0F - paramFloat)) << 24 | ((TextView)localView).getCurrentTextColor() & 0xFFFFFF;
        ((Button)localView).setTextColor(j);
        ((Button)localView).getBackground().mutate().setAlpha(k);
      }
      else if ((localView instanceof ViewGroup))
      {
        // Button is tested before the generic TextView branch because a Button is also a TextView;
        // nested groups are handled by recursion.
        applyAlphaToGroup((ViewGroup)localView, paramFloat);
      }
      else if (((localView instanceof TextView)) && (this.idAlphaMap.containsKey(Integer.valueOf(localView.getId()))))
      {
        j = (int)(((Integer)this.idAlphaMap.get(Integer.valueOf(localView.getId()))).intValue() * (1.0F - paramFloat)) << 24;
        int n = ((TextView)localView).getCurrentTextColor() & 0xFFFFFF | j;
        ((TextView)localView).setTextColor(n);
      }
      else if ((localView instanceof ImageView))
      {
        VideoFeedsHelper.setImageAlpha((ImageView)localView, k);
      }
    }
  }
  
  /**
   * pendingAction records the last requested state: 0 for collapse, 1 for expand.
   */
  public void collapse()
  {
    if (this.expanded)
    {
      this.pendingAction = 0;
      restoreItemSize();
    }
  }
  
  /**
   * Refused while the user is dragging, so the layout does not change under the finger.
   */
  public void expand()
  {
    if ((!this.expanded) && (this.scrollState != 1))
    {
      this.pendingAction = 1;
      expandItem(1);
    }
  }
  
  /**
   * Notifies listeners, then grows the current item to screen height. Portrait items keep
   * smallSize width and are repositioned by ExpandTopRunnable with the old top. Landscape items
   * become screenHeight square with their children rotated. Both hide one child and fade the item
   * in over 500 ms.
   */
  @TargetApi(11)
  private void expandItem(int paramInt)
  {
    if (VersionUtils.isHoneycomb())
    {
      // Cleared so that a later idle callback does not treat the expansion as a finished swipe and
      // fire onItemChanged.
      this.autoScrolling = false;
      // Runs before expanded is set, because once a portrait item is expanded updateCurrentItems
      // returns without refreshing.
      updateCurrentItems();
      this.expanded = true;
      if (this.listeners != null)
      {
        Iterator localIterator = this.listeners.iterator();
        while (localIterator.hasNext()) {
          ((FastWebVideoFeedsListView$ListViewEventListener)localIterator.next()).onItemExpandChanged(this.currentItemView.getTag(), true);
        }
      }
      if (!this.itemIsLandscape)
      {
        ViewGroup.LayoutParams localLayoutParams = this.currentItemView.getLayoutParams();
        localLayoutParams.height = this.screenHeight;
        localLayoutParams.width = this.smallSize;
        this.currentItemView.setLayoutParams(localLayoutParams);
        post(new ExpandTopRunnable(this, this.itemTop));
        View localView = this.currentItemView.findViewById(2131496782);
        if (localView != null) {
          localView.setVisibility(8);
        }
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation.setDuration(500L);
        localAlphaAnimation.setFillAfter(true);
        this.currentItemView.startAnimation(localAlphaAnimation);
      }
      else
      {
        ViewGroup.LayoutParams localLayoutParams = this.currentItemView.getLayoutParams();
        localLayoutParams.height = this.screenHeight;
        localLayoutParams.width = this.screenHeight;
        this.currentItemView.setLayoutParams(localLayoutParams);
        // Rotate the children so the landscape item fills the screen
        for (int j = 0; j < this.currentItemView.getChildCount(); j++)
        {
          View localChild = this.currentItemView.getChildAt(j);
          if ((localChild.getId() != 2131498484) && (VersionUtils.isHoneycomb()))
          {
            if (paramInt == 1) {
              localChild.setRotation(90.0F);
            } else {
              localChild.setRotation(-90.0F);
            }
            // Shifts each rotated child left by half the width gained. For example, screenHeight
            // 1920 and smallSize 1080 give -420.
            localChild.setTranslationX(-(this.screenHeight - this.smallSize) / 2);
          }
        }
        View localView = this.currentItemView.findViewById(2131496782);
        if (localView != null) {
          localView.setVisibility(8);
        }
        // The layout runnable is posted only on the first landscape expansion; expanding again
        // while expandDirection is already set only re-rotates.
        if (this.expandDirection == 0) {
          post(new ExpandLayoutRunnable(this, this.itemTop));
        }
        localView = this.currentItemView.findViewById(2131498436);
        if (localView != null)
        {
          // Each of these overlays is given rotated dimensions (smallSize tall, screenHeight wide)
          // and moved down by half the difference, which centers it inside the square item.
          localLayoutParams = localView.getLayoutParams();
          localLayoutParams.height = this.smallSize;
          localLayoutParams.width = this.screenHeight;
          localView.setLayoutParams(localLayoutParams);
          if (VersionUtils.isHoneycomb()) {
            localView.setTranslationY((this.screenHeight - this.smallSize) / 2);
          }
        }
        localView = this.currentItemView.findViewById(2131497949);
        if (localView != null)
        {
          localLayoutParams = localView.getLayoutParams();
          localLayoutParams.height = this.smallSize;
          localLayoutParams.width = this.screenHeight;
          localView.setLayoutParams(localLayoutParams);
          if (VersionUtils.isHoneycomb()) {
            localView.setTranslationY((this.screenHeight - this.smallSize) / 2);
          }
        }
        localView = this.currentItemView.findViewById(2131498431);
        if (localView != null)
        {
          localLayoutParams = localView.getLayoutParams();
          localLayoutParams.height = this.smallSize;
          localLayoutParams.width = this.screenHeight;
          localView.setLayoutParams(localLayoutParams);
          if (VersionUtils.isHoneycomb()) {
            localView.setTranslationY((this.screenHeight - this.smallSize) / 2);
          }
        }
        localView = this.currentItemView.findViewById(2131498804);
        if (localView != null)
        {
          localLayoutParams = localView.getLayoutParams();
          localLayoutParams.height = this.smallSize;
          localLayoutParams.width = this.screenHeight;
          localView.setLayoutParams(localLayoutParams);
          if (VersionUtils.isHoneycomb()) {
            localView.setTranslationY((this.screenHeight - this.smallSize) / 2);
          }
        }
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation.setDuration(500L);
        localAlphaAnimation.setFillAfter(true);
        this.currentItemView.startAnimation(localAlphaAnimation);
        // Stored last so that the check above still sees the direction from before this call.
        this.expandDirection = paramInt;
      }
    }
  }
  
  /**
   * Returns the index among visible children of the one whose top and bottom span screenHeight /
   * 2, or -1 when none does. With -1, getChildAt returns null and the current item is cleared.
   */
  private int findCenterChildIndex()
  {
    int i = getLastVisiblePosition() - getFirstVisiblePosition();
    for (int j = 0; j <= i; j++)
    {
      int k = getChildAt(j).getTop();
      int m = getChildAt(j).getBottom();
      if ((k < this.screenHeight / 2) && (m > this.screenHeight / 2)) {
        return j;
      }
    }
    return -1;
  }
  
  // Accessors used by the posted runnables
  public static int getItemTop(FastWebVideoFeedsListView paramView)
  {
    return paramView.itemTop;
  }
  
  /**
   * Bounds are in screen coordinates and inclusive, so callers must pass raw event coordinates; a
   * null view never hits.
   */
  private boolean hitTest(View paramView, float paramFloat1, float paramFloat2)
  {
    boolean bool = false;
    if (paramView != null)
    {
      int[] arrayOfInt = new int[2];
      paramView.getLocationOnScreen(arrayOfInt);
      int i = arrayOfInt[0];
      int j = arrayOfInt[1];
      int k = paramView.getMeasuredWidth() + i;
      int m = paramView.getMeasuredHeight() + j;
      if ((j <= paramFloat2) && (paramFloat2 <= m) && (i <= paramFloat1) && (paramFloat1 <= k)) {
        bool = true;
      }
    }
    return bool;
  }
  
  /**
   * Returns the value it stores.
   */
  public static boolean setAnimating(FastWebVideoFeedsListView paramView, boolean paramBoolean)
  {
    paramView.animating = paramBoolean;
    return paramBoolean;
  }
  
  /**
   * Rebuilds the current, previous and next views around the child at the middle of the screen. It
   * skips the refresh while an item is expanded in either orientation, which keeps itemTop and
   * itemHeight at their pre-expansion values for restoreItemSize.
   */
  private void updateCurrentItems()
  {
    boolean bool1 = false;
    if ((this.expandDirection != 0) || ((this.expanded) && (!this.itemIsLandscape))) {
      return;
    }
    int i = findCenterChildIndex();
    this.currentItemView = ((ViewGroup)getChildAt(i));
    this.nextItemView = ((ViewGroup)getChildAt(i + 1));
    this.prevItemView = ((ViewGroup)getChildAt(i - 1));
    if ((this.currentItemView != null) && (this.currentItemView.getTag() != null))
    {
      this.currentPosition = ((FastWebVideoFeedsAdapter$BaseItemHolder)this.currentItemView.getTag()).position;
      i = Math.abs(this.currentItemView.getRight() - this.currentItemView.getLeft());
      int j = Math.abs(this.currentItemView.getBottom() - this.currentItemView.getTop());
      // Wider than tall counts as landscape, which selects the rotating branch in expand and
      // restore.
      if (i > j) {
        this.itemIsLandscape = true;
      } else {
        this.itemIsLandscape = false;
      }
      this.itemHeight = j;
      this.itemTop = this.currentItemView.getTop();
    }
    boolean bool2 = bool1;
    if (this.nextItemView != null)
    {
      bool2 = bool1;
      if (this.nextItemView.getTag() != null)
      {
        bool2 = bool1;
        // Compares with the last data index. For example, adapter count 12 with one header and one
        // footer gives 9.
        if (((FastWebVideoFeedsAdapter$BaseItemHolder)this.nextItemView.getTag()).position == getAdapter().getCount() - 1 - getHeaderViewsCount() - getFooterViewsCount()) {
          bool2 = true;
        }
      }
    }
    this.nextIsLast = bool2;
    if ((this.prevItemView != null) && (this.prevItemView.getId() == 2131493254)) {
      bool1 = true;
    }
    this.prevIsHeader = bool1;
  }
  
  /**
   * Idle after a touch scroll with no snap running recenters the current item. Idle after a snap
   * resets the fades and reports the new item. A fling picks the neighbour in the direction of the
   * finger's travel.
   */
  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    switch (paramInt)
    {
    case 0: 
      if ((this.scrollState == 1) && (!this.animating))
      {
        scrollToView(this.currentItemView, this.yVelocity);
      }
      else
      {
        this.animating = false;
        // The old views are set fully faded before the record moves on, and the new ones fully
        // shown after, so no partial alpha is left from the last onScroll.
        if (this.autoScrolling) {
          applyAlpha(1.0F);
        }
        updateCurrentItems();
        if (this.autoScrolling) {
          applyAlpha(0.0F);
        }
        if ((this.autoScrolling) && (this.listeners != null) && (!this.expanded) && (this.currentItemView != null))
        {
          Iterator localIterator = this.listeners.iterator();
          while (localIterator.hasNext()) {
            ((FastWebVideoFeedsListView$ListViewEventListener)localIterator.next()).onItemChanged(this.currentItemView.getTag());
          }
        }
      }
      this.scrollState = 0;
      break;
    case 1: 
      this.scrollState = 1;
      break;
    case 2: 
      // Returning here also skips updating scrollState and forwarding to the outer listener.
      if (this.animating) {
        return;
      }
      // Finger released lower than it went down means it moved downward, so the item above comes
      // in unless it is the header. Equal Y values start no snap.
      if (this.lastY > this.startY)
      {
        if (!this.prevIsHeader) {
          scrollToView(this.prevItemView, this.yVelocity);
        } else {
          scrollToView(this.currentItemView, this.yVelocity);
        }
      }
      else if (this.lastY < this.startY)
      {
        if (!this.nextIsLast) {
          scrollToView(this.nextItemView, this.yVelocity);
        } else {
          scrollToView(this.currentItemView, this.yVelocity);
        }
      }
      this.scrollState = 2;
      break;
    default: 
      break;
    }
    if (this.outerScrollListener != null) {
      this.outerScrollListener.onScrollStateChanged(paramAbsListView, paramInt);
    }
  }
  
  /**
   * Ids already present are not added again.
   */
  public void addTouchableId(int paramInt)
  {
    if ((this.touchableIds != null) && (!this.touchableIds.contains(paramInt))) {
      this.touchableIds.add(Integer.valueOf(paramInt));
    }
  }
  
  /**
   * After the first draw the children are laid out, so the item record can be built. drawn is set
   * only once a centered item exists, so later draws retry until then.
   */
  @Override
  @TargetApi(11)
  public void draw(Canvas paramCanvas)
  {
    super.draw(paramCanvas);
    if (!this.drawn)
    {
      updateCurrentItems();
      if (this.currentItemView != null)
      {
        View localView = this.currentItemView.findViewById(2131496782);
        if (VersionUtils.isHoneycomb()) {
          localView.setAlpha(0.0F);
        }
        if (this.listeners != null)
        {
          Iterator localIterator = this.listeners.iterator();
          while (localIterator.hasNext()) {
            ((FastWebVideoFeedsListView$ListViewEventListener)localIterator.next()).onItemChanged(this.currentItemView.getTag());
          }
        }
        this.drawn = true;
      }
    }
  }
  
  /**
   * Intercepts every event while animating so children get none, and none while expanded so
   * children handle everything. A down in the edge bands or on a registered child is intercepted,
   * so onTouchEvent receives the rest of that gesture.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    this.lastTouchTime = System.currentTimeMillis();
    boolean bool1;
    if (this.animating)
    {
      bool1 = true;
    }
    else if (this.expanded)
    {
      bool1 = false;
    }
    else
    {
      if (paramMotionEvent.getAction() == 0)
      {
        // For example, at density 3 the edge bands are 15 px tall.
        int j = AIOUtils.dp2px(5.0F, getResources());
        if ((paramMotionEvent.getY() < j) || (Math.abs(this.screenHeight - paramMotionEvent.getY()) < j))
        {
          this.ignoreTouch = true;
          return true;
        }
        // Each down resets the per-gesture flags and refreshes the item record before anything
        // compares positions with startY.
        this.autoScrolling = false;
        this.touchingChild = false;
        this.swipeTriggered = false;
        this.startY = paramMotionEvent.getY();
        this.ignoreTouch = false;
        updateCurrentItems();
        if (this.currentItemView != null)
        {
          Iterator localIterator = this.touchableIds.iterator();
          while (localIterator.hasNext())
          {
            int i = ((Integer)localIterator.next()).intValue();
            if (hitTest(this.currentItemView.findViewById(i), paramMotionEvent.getRawX(), paramMotionEvent.getRawY()))
            {
              this.touchingChild = true;
              this.touchedViewId = i;
              return true;
            }
          }
        }
      }
      // Other events go to the ListView only when scrolling is enabled.
      if (this.scrollable) {
        bool1 = super.onInterceptTouchEvent(paramMotionEvent);
      } else {
        bool1 = false;
      }
    }
    return bool1;
  }
  
  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    float f1 = 1.0F;
    if (this.currentItemView != null)
    {
      // Progress is the distance moved divided by the item height, rounded to two decimals and
      // capped at 1. For example, moving 200 px of an 800 px item gives 0.25.
      float f2 = Math.round((float)Math.abs(this.currentItemView.getTop() - this.itemTop) / this.itemHeight * 100.0F) / 100.0F;
      applyAlpha(!(f2 > 1.0F) ? f2 : f1);
    }
    if (this.outerScrollListener != null) {
      this.outerScrollListener.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
    }
  }
  
  /**
   * Consumes everything while animating and returns false when expanded. Taps on registered
   * children are forwarded to them. Otherwise velocity is tracked, swipes past the threshold snap
   * at once, pulls at either end are reported, and other events go to the ListView.
   */
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool1 = false;
    if (this.animating)
    {
      bool1 = true;
    }
    else if (!this.expanded)
    {
      if (this.touchingChild)
      {
        View localView = this.currentItemView.findViewById(this.touchedViewId);
        // Move events are not forwarded, and neither is any event more than 150 px vertically from
        // the down point, so a release far from the start does not count as a click.
        if ((localView != null) && (paramMotionEvent.getAction() != 2) && (Math.abs(paramMotionEvent.getY() - this.startY) < 150.0F)) {
          localView.onTouchEvent(paramMotionEvent);
        }
        bool1 = true;
      }
      else if (!this.ignoreTouch)
      {
        if (this.velocityTracker == null) {
          this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(paramMotionEvent);
        if (paramMotionEvent.getAction() == 1)
        {
          this.lastY = paramMotionEvent.getY();
          // Pulling up more than 300 px while the next item is the last one reports onPullUp and
          // snaps back instead of letting the list fling.
          if ((this.nextIsLast) && (paramMotionEvent.getY() + 300.0F < this.startY))
          {
            if (this.listeners != null)
            {
              Iterator localIterator = this.listeners.iterator();
              while (localIterator.hasNext()) {
                ((FastWebVideoFeedsListView$ListViewEventListener)localIterator.next()).onPullUp();
              }
            }
            scrollToView(this.currentItemView, this.yVelocity);
            return true;
          }
          // Clearing the tracker on release means the next gesture does not include this one's
          // movement.
          this.velocityTracker.clear();
        }
        else if (paramMotionEvent.getAction() == 2)
        {
          this.velocityTracker.computeCurrentVelocity(1);
          this.yVelocity = ((int)this.velocityTracker.getYVelocity());
          // Downward drags toward the header are consumed so the list does not move; past 300 px
          // they report onPullDown once.
          if ((this.prevIsHeader) && (paramMotionEvent.getY() > this.startY))
          {
            if ((paramMotionEvent.getY() - this.startY > 300.0F) && (!this.expandTriggered))
            {
              this.expandTriggered = true;
              if (this.listeners != null)
              {
                Iterator localIterator = this.listeners.iterator();
                while (localIterator.hasNext()) {
                  ((FastWebVideoFeedsListView$ListViewEventListener)localIterator.next()).onPullDown();
                }
              }
            }
            return true;
          }
          if ((this.nextIsLast) && (paramMotionEvent.getY() + 300.0F < this.startY)) {
            return true;
          }
          if (this.swipeTriggered) {
            return true;
          }
          float f = paramMotionEvent.getY() - this.startY;
          // The swipe threshold is itemHeight - 100. For example, with an 800 px item a 700 px
          // drag snaps to the neighbour without waiting for release.
          if ((f > 0.0F) && (this.itemHeight - 100 <= f))
          {
            this.swipeTriggered = true;
            scrollToView(this.prevItemView, this.yVelocity);
            return true;
          }
          if ((f < 0.0F) && (Math.abs(f) >= this.itemHeight - 100))
          {
            this.swipeTriggered = true;
            scrollToView(this.nextItemView, this.yVelocity);
            return true;
          }
        }
        bool1 = super.onTouchEvent(paramMotionEvent);
      }
    }
    return bool1;
  }
  
  /**
   * Undoes expandItem. It clears the expanded flags first so updateCurrentItems works again,
   * resets the next item's cover alpha, and puts the current item back to itemHeight by smallSize.
   * For landscape it also removes the child rotations and returns the overlays to MATCH_PARENT
   * (-1).
   */
  @TargetApi(11)
  public void restoreItemSize()
  {
    if (VersionUtils.isHoneycomb())
    {
      this.expanded = false;
      this.expandDirection = 0;
      // Like expand, this walks the listeners only when the list exists.
      if (this.listeners != null)
      {
        Iterator localIterator = this.listeners.iterator();
        while (localIterator.hasNext()) {
          ((FastWebVideoFeedsListView$ListViewEventListener)localIterator.next()).onItemExpandChanged(this.currentItemView.getTag(), false);
        }
      }
      if (this.nextItemView != null)
      {
        // Which cover view is reset depends on whether the next item's holder is a video or an
        // image holder.
        if ((this.nextItemView.getTag() instanceof VideoFeedsAdapter$VideoItemHolder)) {
          VideoFeedsHelper.setCoverAlpha((ImageView)this.nextItemView.findViewById(2131498432), 0);
        } else if ((this.nextItemView.getTag() instanceof FastWebVideoFeedsAdapter$ImageItemHolder)) {
          VideoFeedsHelper.setCoverAlpha((ImageView)this.nextItemView.findViewById(2131498805), 0);
        }
      }
      if (!this.itemIsLandscape)
      {
        ViewGroup.LayoutParams localLayoutParams = this.currentItemView.getLayoutParams();
        localLayoutParams.height = this.itemHeight;
        localLayoutParams.width = this.smallSize;
        this.currentItemView.setLayoutParams(localLayoutParams);
        post(new RestoreTopRunnable(this, this.itemTop));
        View localView = this.currentItemView.findViewById(2131496782);
        if (localView != null) {
          localView.setVisibility(0);
        }
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation.setDuration(500L);
        localAlphaAnimation.setFillAfter(true);
        this.currentItemView.startAnimation(localAlphaAnimation);
      }
      else
      {
        ViewGroup.LayoutParams localLayoutParams = this.currentItemView.getLayoutParams();
        localLayoutParams.height = this.itemHeight;
        localLayoutParams.width = this.smallSize;
        this.currentItemView.setLayoutParams(localLayoutParams);
        for (int i = 0; i < this.currentItemView.getChildCount(); i++)
        {
          View localChild = this.currentItemView.getChildAt(i);
          if ((localChild.getId() != 2131498484) && (VersionUtils.isHoneycomb()))
          {
            localChild.setRotation(0.0F);
            localChild.setTranslationX(0.0F);
          }
        }
        post(new RestoreLayoutRunnable(this));
        View localView = this.currentItemView.findViewById(2131496782);
        if (localView != null) {
          localView.setVisibility(0);
        }
        localView = this.currentItemView.findViewById(2131497949);
        if (localView != null)
        {
          localLayoutParams = localView.getLayoutParams();
          localLayoutParams.height = -1;
          localLayoutParams.width = -1;
          localView.setLayoutParams(localLayoutParams);
          if (VersionUtils.isHoneycomb()) {
            localView.setTranslationY(0.0F);
          }
        }
        localView = this.currentItemView.findViewById(2131498436);
        if (localView != null)
        {
          localLayoutParams = localView.getLayoutParams();
          localLayoutParams.height = -1;
          localLayoutParams.width = -1;
          localView.setLayoutParams(localLayoutParams);
          if (VersionUtils.isHoneycomb()) {
            localView.setTranslationY(0.0F);
          }
        }
        localView = this.currentItemView.findViewById(2131498431);
        if (localView != null)
        {
          localLayoutParams = localView.getLayoutParams();
          localLayoutParams.height = -1;
          localLayoutParams.width = -1;
          localView.setLayoutParams(localLayoutParams);
          if (VersionUtils.isHoneycomb()) {
            localView.setTranslationY(0.0F);
          }
        }
        localView = this.currentItemView.findViewById(2131498804);
        if (localView != null)
        {
          localLayoutParams = localView.getLayoutParams();
          localLayoutParams.height = -1;
          localLayoutParams.width = -1;
          localView.setLayoutParams(localLayoutParams);
          if (VersionUtils.isHoneycomb()) {
            localView.setTranslationY(0.0F);
          }
        }
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation.setDuration(500L);
        localAlphaAnimation.setFillAfter(true);
        this.currentItemView.startAnimation(localAlphaAnimation);
      }
    }
  }
  
  /**
   * During a running snap it posts DelayedScrollRunnable for 100 ms later instead of starting a
   * second animation; scrollToPrevious has no such wait.
   */
  public void scrollToNext()
  {
    if (this.animating)
    {
      postDelayed(new DelayedScrollRunnable(this), 100L);
    }
    else if (this.nextItemView != null)
    {
      scrollToItem(this.nextItemView);
    }
  }
  
  public void scrollToPrevious()
  {
    if (this.prevItemView != null) {
      scrollToItem(this.prevItemView);
    }
  }
  
  /**
   * A speed of 0 makes scrollToView use the 400 ms default.
   */
  private void scrollToItem(View paramView)
  {
    scrollToView(paramView, 0);
  }
  
  // Centers the given item; the duration follows the fling speed, kept within 150..400 ms
  private void scrollToView(View paramView, int paramInt)
  {
    int duration = 400;
    if (paramView != null)
    {
      if ((paramView == this.prevItemView) || (paramView == this.nextItemView)) {
        this.autoScrolling = true;
      }
      // Signed distance from the item's center to the screen middle; positive means the item sits
      // below center. estimated is in ms because speed is in px/ms. For example, 600 px at speed 3
      // gives 200 ms, at speed 1 gives 600 capped to 400, and at speed 10 gives 60 raised to 150.
      int distance = (paramView.getTop() + paramView.getBottom()) / 2 - this.screenHeight / 2;
      int absDistance = Math.abs(distance);
      int speed = Math.abs(paramInt);
      int estimated;
      if (speed == 0) {
        estimated = 400;
      } else {
        estimated = absDistance / speed;
      }
      // A distance of 1 px or less starts no animation and leaves animating false.
      if (absDistance > 1)
      {
        if (estimated <= 400)
        {
          if (estimated < 150) {
            duration = 150;
          } else {
            duration = estimated;
          }
        }
        if (QLog.isColorLevel()) {
          QLog.d("Q.pubaccount.video.feeds.FastWebVideoFeedsListView", 2, "scroll distance = " + absDistance + "speed = " + speed + "duration = " + duration);
        }
        this.animating = true;
        post(new ScrollAnimRunnable(this, distance, duration));
      }
    }
  }
  
  public void setNeedDetectScreenOrientation(boolean paramBoolean)
  {
    this.needDetectScreenOrientation = paramBoolean;
  }
  
  /**
   * Registers this view as the list's scroll listener and forwards every callback to the caller's
   * listener. The fading and snapping in onScroll and onScrollStateChanged therefore run only
   * after this has been called.
   */
  @Override
  public void setOnScrollListener(AbsListView$OnScrollListener paramOnScrollListener)
  {
    this.outerScrollListener = paramOnScrollListener;
    super.setOnScrollListener(this);
  }
  
  /**
   * When false, onInterceptTouchEvent never lets the ListView take over moves.
   */
  public void setScrollable(boolean paramBoolean)
  {
    this.scrollable = paramBoolean;
  }
  
  public void toggleExpand()
  {
    if (this.expanded)
    {
      collapse();
      return;
    }
    expand();
  }
}
