/*
 * Base for contact-list rows. Each instance wraps one entity and builds or refreshes its row
 * through the subclass's getView. A static cache shares ColorStateList objects by resource id
 * across all items. Subclasses pick the swipe-menu content by overriding the style, flag and
 * menu-id hooks, then build their SwipRightMenuBuilder with createMenuBuilder. After filling a row
 * they call bindView, which refreshes the menu and matches the row's horizontal scroll to the
 * adapter's opened-menu position.
 */
package com.tencent.mobileqq.adapter.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.adapter.BuddyListAdapter;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.widget.SwipRightMenuBuilder;
import com.tencent.widget.SwipRightMenuBuilder$SwipRightMenuItem;

import java.util.HashMap;
import java.util.Map;

import unnamed.BuddyListMenuBuilder;

public abstract class BuddyListItem
{
  /**
   * The cache is static, so one map serves every item and every context; entries are keyed by
   * color resource id and nothing here ever removes them.
   */
  @SuppressLint({"UseSparseArrays"})
  public static Map<Integer, ColorStateList> colorStateListCache = new HashMap<>(5);
  protected BuddyListAdapter adapter;
  protected BuddyListItem$BuddyListCallback callback;
  public Entity entity;
  QQAppInterface app;
  Context context;
  protected int itemType;
  protected SwipRightMenuBuilder menuBuilder;
  
  protected BuddyListItem(QQAppInterface paramQQAppInterface, Context paramContext, Entity paramEntity)
  {
    this.app = paramQQAppInterface;
    this.context = paramContext;
    this.entity = paramEntity;
  }
  
  /**
   * Checks the shared cache first and reads the resources only on a miss, storing the result.
   * Later calls for the same id therefore return the first loaded instance, whatever context they
   * pass.
   */
  protected static ColorStateList getColorStateList(Context paramContext, int paramInt)
  {
    ColorStateList localColorStateList2 = (ColorStateList)colorStateListCache.get(Integer.valueOf(paramInt));
    ColorStateList localColorStateList1 = localColorStateList2;
    if (localColorStateList2 == null)
    {
      localColorStateList1 = paramContext.getResources().getColorStateList(paramInt);
      colorStateListCache.put(Integer.valueOf(paramInt), localColorStateList1);
    }
    return localColorStateList1;
  }
  
  protected SwipRightMenuBuilder createMenuBuilder(Context paramContext)
  {
    // The constructor does not call this; a subclass calls it once its overrides are in place.
    // Each hook result is handed to the builder along with this item; in this base the three id
    // arrays are null.
    return new BuddyListMenuBuilder(this, getMenuStyle(), getMenuFlags(), new int[] { paramContext.getResources().getDimensionPixelSize(2131296524) }, -1, getLeftMenuIds(), getRightMenuIds(), getMiddleMenuIds());
  }
  
  public abstract View getView(int paramInt1, int paramInt2, View paramView, ViewGroup paramViewGroup, View.OnClickListener paramOnClickListener);
  
  protected int getMenuStyle()
  {
    return 1;
  }
  
  protected int getMenuFlags()
  {
    return 1;
  }
  
  protected int[] getLeftMenuIds()
  {
    return null;
  }
  
  protected int[] getRightMenuIds()
  {
    return null;
  }
  
  protected int[] getMiddleMenuIds()
  {
    return null;
  }
  
  /**
   * By default the menu items are left unchanged; subclasses override this to assign menu types
   * and indexes.
   */
  public void configureMenuItems(int paramInt, SwipRightMenuBuilder$SwipRightMenuItem[] paramArrayOfSwipRightMenuItem) {}
  
  public void setCallback(BuddyListItem$BuddyListCallback paramBuddyListCallback)
  {
    this.callback = paramBuddyListCallback;
  }
  
  public void bindView(View paramView, int paramInt, BuddyListItem$ViewTag paramViewTag, View.OnClickListener paramOnClickListener)
  {
    // Offset reported by the menu builder; it stays 0 when there is no builder, so an open row
    // without a menu scrolls back to the left edge.
    int i = 0;
    if (this.menuBuilder != null) {
      i = this.menuBuilder.updateRightMenuView(this.context, paramView, paramInt, this.entity, paramViewTag, paramOnClickListener);
    }
    // Only the row whose menu is open keeps its scroll offset
    if ((this.adapter != null) && (this.adapter.openedMenuPosition != -1))
    {
      // With openedMenuPosition 3, binding row 5 resets a recycled view to x 0, while binding row
      // 3 scrolls it by i. When no menu is open (-1), the view is not scrolled at all.
      if (paramInt != this.adapter.openedMenuPosition) {
        paramView.scrollTo(0, 0);
      } else {
        paramView.scrollTo(i, 0);
      }
    }
  }
}
