/*
 * Puts a support-library ViewPager inside the pull layout as its content and forwards the adapter,
 * page listener, current item and removeAllViews to it. isAtStart and isAtEnd both return false,
 * so canScroll is never true and the pull gesture never starts.
 */
package com.tencent.huanji.component.txscrollview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class TXViewPager extends TXScrollViewBase
{
  public TXViewPager(Context context)
  {
    // Built in code, it scrolls horizontally with mode NONE; the XML constructor reads both
    // settings from attributes instead.
    super(context, TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL, TXScrollViewBase$ScrollMode.NONE);
  }

  public TXViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setAdapter(PagerAdapter adapter)
  {
    if (adapter != null)
      ((ViewPager)this.contentView).setAdapter(adapter);
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
  {
    ((ViewPager)this.contentView).setOnPageChangeListener(listener);
  }

  public void setCurrentItem(int item)
  {
    ((ViewPager)this.contentView).setCurrentItem(item);
  }

  /**
   * Clears the pager's pages instead of this layout, so setTipsView adds the tips view beside the
   * pager.
   */
  @Override
  public void removeAllViews()
  {
    ((ViewPager)this.contentView).removeAllViews();
  }

  @Override
  protected ViewPager createContentView(Context context)
  {
    ViewPager viewPager = null;
    // Any failure while constructing the pager yields null, and addContentView then adds nothing.
    try
    {
      viewPager = new ViewPager(context);
    }
    catch (Throwable t)
    {
    }
    return viewPager;
  }

  @Override
  protected boolean isAtStart()
  {
    return false;
  }

  @Override
  protected boolean isAtEnd()
  {
    return false;
  }
}
