/*
 * A gallery that hands its preload, prepare and recycle hooks to one registered listener and asks
 * that listener to build the views near a position before they are shown. Both preload and
 * setSelection use preloadCount as the reach on each side, clipped to the adapter's bounds. When
 * there is no listener or the reach is zero, they do nothing beyond the base gallery behaviour.
 */
package com.tencent.mobileqq.activity.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.widget.Gallery;

public class PreloadGallery
  extends Gallery
{
  /**
   * Number of neighbours kept on each side of a position; the default of 1 covers one item before
   * and one after.
   */
  private int preloadCount = 1;
  private PreloadGallery$OnPreloadListener preloadListener;
  
  public PreloadGallery(Context context)
  {
    super(context);
  }
  
  public PreloadGallery(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
  }
  
  public PreloadGallery(Context context, AttributeSet attributeSet, int defStyle)
  {
    super(context, attributeSet, defStyle);
  }
  
  protected void onPreload(int position, View view, ViewGroup parent, boolean selected)
  {
    if (this.preloadListener != null) {
      this.preloadListener.onPreload(position, view, parent, selected);
    }
  }
  
  protected void preparePreload(int position, View view, ViewGroup parent)
  {
    if (this.preloadListener != null) {
      this.preloadListener.preparePreload(position, view, parent);
    }
  }
  
  protected void recycleView(int position, View view, ViewGroup parent)
  {
    if (this.preloadListener != null) {
      this.preloadListener.recycleView(position, view, parent);
    }
  }
  
  /**
   * Asks the listener for up to preloadCount views on each side of position, clipped to 0 and
   * getCount() - 1.
   */
  protected void preload(int position, ViewGroup parent, boolean forward, boolean release)
  {
    int j = this.preloadCount;
    if ((j == 0) || (this.preloadListener == null)) {
      return;
    }
    int count = getCount();
    // preload the neighbours before the position
    int k = position;
    // The index is decremented before it is checked, so position 0 makes no call and position 1
    // loads only index 0.
    for (int i = 0; (i < j) && (--k >= 0); i++) {
      this.preloadListener.getPreloadView(k, null, parent);
    }
    // preload the neighbours after the position
    k = position;
    for (int i = 0; (i < j) && (++k < count); i++) {
      this.preloadListener.getPreloadView(k, null, parent);
    }
    if (release) {
      if (forward)
      {
        // Moving forward, the item one step behind the window is dropped; position 5 with a reach
        // of 1 releases index 3.
        k = position - j - 1;
        if (k >= 0) {
          this.preloadListener.releasePreload(k, null, parent);
        }
      }
      else
      {
        k = position + j + 1;
        if (k < count) {
          this.preloadListener.releasePreload(k, null, parent);
        }
      }
    }
  }
  
  public void setOnNoBlankListener(PreloadGallery$OnPreloadListener listener)
  {
    if (listener != this.preloadListener) {
      this.preloadListener = listener;
    }
  }
  
  @Override
  public void setSelection(int position)
  {
    // The old selection must be read before super changes it, because the ranges below are built
    // from it.
    int m = getSelectedItemPosition();
    super.setSelection(position);
    int j = this.preloadCount;
    if (j == 0) {
      return;
    }
    if (this.preloadListener == null) {
      return;
    }
    int n = getCount();
    // range preloaded around the old selection
    int i = m - j;
    int k = m + j;
    m = i;
    if (i < 0) {
      m = 0;
    }
    i = k;
    if (k >= n) {
      i = n - 1;
    }
    // range preloaded around the new selection
    k = position - j;
    j = position + j;
    if (k < 0) {
      k = 0;
    }
    if (j >= n) {
      j = n - 1;
    }
    // release the part of the old range that the new range does not cover
    int end = 0;
    if ((k <= i) && (j >= m))
    {
      // When the new range starts later, the old head is released. Old selection 3 gives 2..4 and
      // new selection 4 gives 3..5, so end is 2 and only index 2 is released.
      if (k > m) {
        end = k - 1;
      } else if (j < i) {
        m = j + 1;
        end = i;
      } else {
        // The new range covers the whole old range, so nothing is released.
        end = -1;
      }
    }
    else {
      // The ranges do not overlap, so every index from m to i is released.
      end = i;
    }
    if (m <= end) {
      while (m <= end)
      {
        this.preloadListener.releasePreload(m, null, this);
        m += 1;
      }
    }
  }
}
