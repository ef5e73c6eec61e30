/*
 * Keeps a row of tab views with one selected tab, and draws a bottom line with a selection bar
 * beneath them. Each added child gets click and touch listeners. A selection change goes from
 * setCurrentTab to selectTab, which notifies the listener and moves the selected state. When the
 * new tab's bounds differ from the bar's, selectTab sets scrollStep and posts message 0 to
 * scrollHandler.
 */
package com.tencent.mobileqq.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;

/**
 * 定制的TabWidget
 */
@SuppressLint("ResourceAsColor")
public class CustomedTabWidget extends LinearLayout
{
  //TabWidget当前选中的tab的index
  private int currentTab;
  /** The current tab's index as the older tab screen reads it (kept with currentTab). */
  public int currentTabIndex;
  /**
   * Hit bounds of the selected tab in this view's coordinates; selectTab compares them with
   * indicatorRect.
   */
  public Rect currentTabRect;
  /**
   * The bar's drawn position; onLayout snaps it onto currentTabRect, and onDraw reads only its
   * centre x and bottom.
   */
  public Rect indicatorRect;
  private OnSwitchTabListener switchTabListener;
  private Paint linePaint = new Paint();
  public boolean animating = false;
  private ImageView indicatorView;
  private Drawable indicatorBackground;
  private Drawable selectedIndicator;
  private Drawable bottomLine;
  private float density;
  public int tabIndexHint;
  /**
   * 处理TabWidget滚动的消息处理器
   */
  public ScrollHandler scrollHandler;
  /**
   * Set in selectTab to a quarter of the gap between the new tab's left edge and the bar's left
   * edge.
   */
  public float scrollStep;

  public CustomedTabWidget(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    currentTabRect = new Rect();
    indicatorRect = new Rect();

    indicatorView = (ImageView) inflate(context, R.layout.tab_indicator, null);
    indicatorBackground = indicatorView.getBackground();
    selectedIndicator = context.getResources().getDrawable(
        R.drawable.tab_indicator_selected);
    bottomLine = context.getResources().getDrawable(
        R.drawable.tab_bottom_line);
    density = context.getResources().getDisplayMetrics().density;
    scrollHandler = new ScrollHandler(this);
  }

  public void setOnSwitchTabListener(OnSwitchTabListener listener)
  {
    scrollHandler.removeMessages(0);
    switchTabListener = listener;
  }

  @Override
  public void addView(View child) {
    super.addView(child);
    bindTabListeners(child);
  }

  @Override
  public void addView(View child, int index) {
    super.addView(child, index);
    bindTabListeners(child);
  }

  @Override
  public void addView(View child, int width, int height) {
    super.addView(child, width, height);
    bindTabListeners(child);
  }

  @Override
  public void addView(View child, ViewGroup.LayoutParams params) {
    super.addView(child, params);
    bindTabListeners(child);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    bindTabListeners(child);
  }

  /**
   * Runs after the child is added, so a child count of one means this child is the first tab; tabs
   * added later start unselected.
   */
  private void bindTabListeners(View child) {
    child.setOnClickListener(new TabClickListener(this));
    child.setOnTouchListener(new TabTouchListener(this));
    // 如果添加的是第一个tab，设置为选中状态
    if (getChildCount() == 1)
      child.setSelected(true);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // After each layout the bar snaps to the selected tab's bounds; the following setCurrentTab
    // call finds the index unchanged and does nothing.
    getChildAt(currentTab).getHitRect(currentTabRect);
    indicatorRect.set(currentTabRect.left, currentTabRect.top,
        currentTabRect.right, currentTabRect.bottom);
    setCurrentTab(currentTab);
  }

  private void selectTab(int index) {
    // Choosing the tab that is already selected does nothing: no callback and no message.
    if (index != currentTab) {
      if (switchTabListener != null) {
        // The listener runs before currentTab changes, so getCurrentTab still returns the old
        // index inside the callback.
        switchTabListener.onSwitchTab(index);
      }

      getChildAt(currentTab).setSelected(false);
      currentTab = index;
      currentTabIndex = index;
      getChildAt(currentTab).setSelected(true);
      getChildAt(currentTab).getHitRect(currentTabRect);
      if (currentTabRect.left != indicatorRect.left
          || currentTabRect.right != indicatorRect.right) {
        // The integer division truncates before the float store: a gap from left 0 to left 301
        // gives 301/4 = 75, not 75.25.
        scrollStep = (currentTabRect.left - indicatorRect.left) / 4;
        scrollHandler.sendEmptyMessage(0);
      }

    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // 画底部的线
    bottomLine.setBounds(0, getHeight() - 6, getWidth(), getHeight());
    bottomLine.draw(canvas);

    // The bar is one equal share of the width, centred on indicatorRect, whatever the tab's own
    // width. With width 720 and three tabs it is 240 wide, and a centre of 360 gives left 240 and
    // right 480. At density 2 it is 8 pixels tall.
    int blockSize = getWidth() / getChildCount();
    int indicatorCenterX = indicatorRect.centerX();
    int left = indicatorCenterX - blockSize / 2;
    selectedIndicator.setBounds(left, indicatorRect.bottom - (int) (4 * density), left + blockSize, indicatorRect.bottom);
    selectedIndicator.draw(canvas);
  }

  /** Told of a tab switch before the selection changes. */
  public interface OnSwitchTabListener
  {
    void onSwitchTab(int index);
  }

  /** setOnSwitchTabListener under the older tab screen's name. */
  public void setSwitchTabCallback(OnSwitchTabListener listener) {
    setOnSwitchTabListener(listener);
  }

  /** The select bar takes the colour filter of the current look (none: the app has no themes) and is drawn again. */
  public void setColorFilterForSelectBar() {
    selectedIndicator.clearColorFilter();
    invalidate();
  }

  public int getCurrentTab() {
    return currentTab;
  }

  public void setCurrentTab(int index) {
    // 只处理有效范围内的下标
    if (index >= 0 && index < getChildCount()) {
      selectTab(index);
    }
  }
}
