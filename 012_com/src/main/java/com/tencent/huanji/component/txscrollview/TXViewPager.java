/*
 * Wraps a support-library ViewPager as the content view of the pull-to-scroll base and forwards
 * adapter, listener, page selection and child removal to it. isAtStart and isAtEnd both return
 * false, so canScroll never holds; the base therefore never starts a pull, and touches go to the
 * pager.
 */
package com.tencent.huanji.component.txscrollview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class TXViewPager extends TXScrollViewBase
{
  public TXViewPager(Context paramContext)
  {
    // Instances built in code scroll horizontally with mode NONE.
    super(paramContext, TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL, TXScrollViewBase$ScrollMode.NONE);
  }

  public TXViewPager(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public void setAdapter(PagerAdapter paramPagerAdapter)
  {
    if (paramPagerAdapter != null)
      ((ViewPager)this.contentView).setAdapter(paramPagerAdapter);
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener paramOnPageChangeListener)
  {
    ((ViewPager)this.contentView).setOnPageChangeListener(paramOnPageChangeListener);
  }

  public void setCurrentItem(int paramInt)
  {
    ((ViewPager)this.contentView).setCurrentItem(paramInt);
  }

  /**
   * Clears the pager's pages rather than removing the pager itself, which also changes what the
   * base's setTipsView removes.
   */
  @Override
  public void removeAllViews()
  {
    ((ViewPager)this.contentView).removeAllViews();
  }

  @Override
  protected ViewPager createContentView(Context paramContext)
  {
    // Returns null if constructing the ViewPager throws anything.
    ViewPager localObject = null;
    try
    {
      localObject = new ViewPager(paramContext);
    }
    catch (Throwable localThrowable)
    {
    }
    return localObject;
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
