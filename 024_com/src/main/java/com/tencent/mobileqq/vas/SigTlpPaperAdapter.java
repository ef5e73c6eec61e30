/*
 * Supplies pager pages for signature templates, each page a GridView taken from a recycle bin or
 * inflated new. pageBounds holds each template group's first page, and it maps a pager position to
 * a group and an index within that group for the grid's adapter. instantiateItem and destroyItem
 * keep pageViews in step with the pages currently attached, keyed by position.
 */
package com.tencent.mobileqq.vas;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SignatureManager;
import com.tencent.mobileqq.emoticonview.PanelRecycleBin;

public class SigTlpPaperAdapter extends PagerAdapter
{
  private Context context;
  protected QQAppInterface app;
  private AdapterView.OnItemClickListener itemClickListener;
  private PanelRecycleBin recycleBin;
  /**
   * First page of each template group in rising order; entry j pairs with
   * SignatureManager.templateGroups[j].
   */
  private int[] pageBounds;
  private int pageCount;
  public SparseArray pageViews;

  public SigTlpPaperAdapter(QQAppInterface paramQQAppInterface, Context paramContext, int paramInt, int[] paramArrayOfInt, AdapterView.OnItemClickListener paramOnItemClickListener)
  {
    this.pageBounds = paramArrayOfInt;
    this.context = paramContext;
    this.pageCount = paramInt;
    this.app = paramQQAppInterface;
    this.itemClickListener = paramOnItemClickListener;
    this.recycleBin = new PanelRecycleBin();
    this.pageViews = new SparseArray();
  }

  @Override
  public int getCount()
  {
    return this.pageCount;
  }

  @Override
  public Object instantiateItem(View paramView, int paramInt)
  {
    GridView localGridView = (GridView)this.recycleBin.obtainView();
    if (localGridView == null)
    {
      // Setup here runs only for newly inflated grids; recycled ones keep their selector and click
      // listener, so only the adapter is replaced per page.
      localGridView = (GridView)LayoutInflater.from(this.context).inflate(2130904141, (ViewPager)paramView, false);
      localGridView.setSelector(new ColorDrawable(0));
      localGridView.setClickable(true);
      localGridView.setFocusable(true);
      localGridView.setOnItemClickListener(this.itemClickListener);
    }
    localGridView.setAdapter(createGridAdapter(paramInt, (ViewPager)paramView, localGridView));
    ((ViewPager)paramView).addView(localGridView);
    this.pageViews.put(paramInt, localGridView);
    return localGridView;
  }

  private SigTlpGridViewAdapter createGridAdapter(int paramInt, ViewPager paramViewPager, GridView paramGridView)
  {
    SigTlpGridViewAdapter localSigTlpGridViewAdapter = null;
    int j;
    // find the group whose page range contains this page; pages past the last bound belong to the last group
    if (paramInt < this.pageBounds[(-1 + this.pageBounds.length)])
    {
      // With pageBounds {0, 3, 5}, page 4 stops at j = 1, index 4 - 3 = 1. Page 6 takes the else
      // branch, j = 2, index 1. A page below pageBounds[0] falls back to group 0.
      j = 0;
      while (true)
      {
        if (j >= -1 + this.pageBounds.length)
        {
          j = 0;
          break;
        }
        if ((paramInt >= this.pageBounds[j]) && (paramInt < this.pageBounds[(j + 1)]))
          break;
        j++;
      }
    }
    else
    {
      j = -1 + this.pageBounds.length;
    }
    if (j < this.pageBounds.length)
    {
      localSigTlpGridViewAdapter = new SigTlpGridViewAdapter(this.app, this.context, paramInt - this.pageBounds[j], paramInt, paramViewPager, paramGridView);
      localSigTlpGridViewAdapter.setTemplates(SignatureManager.templateGroups[j].templates);
    }
    return localSigTlpGridViewAdapter;
  }

  @Override
  public void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    ((ViewPager)paramView).removeView((View)paramObject);
    // A page removed from the pager goes back to the recycle bin for reuse and leaves pageViews.
    this.recycleBin.recycleView((View)paramObject);
    this.pageViews.delete(paramInt);
  }

  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    // instantiateItem returns the grid itself, so identity is the match test.
    return paramView == paramObject;
  }
}
