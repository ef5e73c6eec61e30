/*
 * Base adapter that animates list rows away by shrinking their height to zero, and can grow a row
 * open again. dismissItem and dismissItems build ValueAnimators from each view's current height
 * down to 0, with listener objects that receive the layout params, view, height and position data.
 * dismissItems runs its animators together in an AnimatorSet whose listener receives the position
 * list. Below API 11 no animation runs, and removeItemAt, removeItems or onDismissComplete is
 * called directly.
 */
package com.tencent.mobileqq.dating;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import unnamed.DismissAnimatorListener;
import unnamed.DismissSetListener;
import unnamed.DismissUpdateListener;
import unnamed.ExpandAnimatorListener;
import unnamed.ExpandUpdateListener;

public abstract class DismissAnimationAdapter
  extends BaseAdapter
{
  /**
   * Set only through setCanDismiss; nothing in this class reads it.
   */
  protected boolean canDismiss = false;
  
  /**
   * Empty here; dismissItem calls it directly below API 11.
   */
  public void removeItemAt(int paramInt) {}
  
  public void removeItems(Collection paramCollection) {}
  
  @TargetApi(11)
  protected void dismissItem(View paramView, int paramInt)
  {
    // ValueAnimator needs API 11, so older devices drop the item at once.
    if (Build.VERSION.SDK_INT < 11)
    {
      removeItemAt(paramInt);
      return;
    }
    if (paramView == null) {
      throw new IllegalArgumentException("DismissAnimationAdapter: dismissItem argument convertView is null.");
    }
    // A single dismiss passes false and the real position to the listeners.
    createDismissAnimator(paramView, false, paramInt).start();
  }
  
  @TargetApi(11)
  private ValueAnimator createDismissAnimator(View paramView, boolean paramBoolean, int paramInt)
  {
    ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
    int i = paramView.getHeight();
    DismissAnimatorListener localDismissAnimatorListener = new DismissAnimatorListener(this, localLayoutParams, i, paramView, paramBoolean, paramInt);
    DismissUpdateListener localDismissUpdateListener = new DismissUpdateListener(this, localLayoutParams, paramView, i);
    // The height is captured before starting, and the animation runs from it down to 0.
    ValueAnimator localValueAnimator = ValueAnimator.ofInt(new int[] { i, 0 });
    localValueAnimator.addListener(localDismissAnimatorListener);
    localValueAnimator.addUpdateListener(localDismissUpdateListener);
    return localValueAnimator;
  }
  
  @TargetApi(11)
  public void dismissItems(ListView paramListView, Collection paramCollection)
  {
    if (Build.VERSION.SDK_INT < 11)
    {
      removeItems(paramCollection);
      return;
    }
    if (paramListView == null) {
      throw new IllegalArgumentException("DismissAnimationAdapter dimissItems the argument listView is null");
    }
    // Reversed copy of the positions, handed to the set listener or to the fallback; view lookup
    // still uses the original collection.
    ArrayList localArrayList = new ArrayList(paramCollection);
    Collections.reverse(localArrayList);
    List localList = getViewsForItems(paramListView, paramCollection);
    if ((localList != null) && (!localList.isEmpty()))
    {
      ArrayList<Animator> localArrayList1 = new ArrayList<Animator>();
      for (View localView : (List<View>)localList) {
        // In batch mode each animator gets true and position 0; the positions travel through the
        // set listener instead.
        localArrayList1.add(createDismissAnimator(localView, true, 0));
      }
      DismissSetListener localDismissSetListener = new DismissSetListener(this, localArrayList);
      AnimatorSet localAnimatorSet = new AnimatorSet();
      localAnimatorSet.addListener(localDismissSetListener);
      localAnimatorSet.playTogether(localArrayList1);
      localAnimatorSet.start();
      return;
    }
    // If none of the positions has a visible row, the items are removed at once with no animation.
    removeItems(localArrayList);
  }
  
  public int getPositionForView(AdapterView paramAdapterView, View paramView)
  {
    // Subtracting the header count turns a list position into an adapter position; with 2 headers,
    // position 5 becomes 3.
    int i = paramAdapterView.getPositionForView(paramView);
    if ((paramAdapterView instanceof ListView)) {
      i -= ((ListView)paramAdapterView).getHeaderViewsCount();
    }
    return i;
  }
  
  private List getViewsForItems(AdapterView paramAdapterView, Collection paramCollection)
  {
    ArrayList localArrayList = new ArrayList();
    int i = 0;
    while (i < paramAdapterView.getChildCount())
    {
      View localView = paramAdapterView.getChildAt(i);
      // The lookup boxes the position as an Integer, so the collection must hold Integers to
      // match.
      if (paramCollection.contains(getPositionForView(paramAdapterView, localView))) {
        localArrayList.add(localView);
      }
      i += 1;
    }
    return localArrayList;
  }
  
  public void onDismissComplete() {}
  
  public void setCanDismiss(boolean paramBoolean)
  {
    this.canDismiss = paramBoolean;
  }
  
  @TargetApi(11)
  protected void expandItem(View paramView, int paramInt)
  {
    if (Build.VERSION.SDK_INT < 11)
    {
      onDismissComplete();
      return;
    }
    // A missing view, a target height of 0 or less, or missing layout params skips the animation
    // and reports completion at once.
    if ((paramView == null) || (paramInt <= 0))
    {
      onDismissComplete();
      return;
    }
    ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
    if (localLayoutParams == null)
    {
      onDismissComplete();
      return;
    }
    ExpandAnimatorListener localExpandAnimatorListener = new ExpandAnimatorListener(this, paramView, localLayoutParams, paramInt);
    ExpandUpdateListener localExpandUpdateListener = new ExpandUpdateListener(this, localLayoutParams, paramView, paramInt);
    // Grows from 1 px to the target height over 400 ms.
    ValueAnimator localValueAnimator = ValueAnimator.ofInt(new int[] { 1, paramInt });
    localValueAnimator.addListener(localExpandAnimatorListener);
    localValueAnimator.addUpdateListener(localExpandUpdateListener);
    localValueAnimator.setDuration(400L);
    localValueAnimator.start();
  }
}
