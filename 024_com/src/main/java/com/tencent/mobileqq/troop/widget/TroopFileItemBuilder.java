/*
 * Inflates troop file list rows wrapped with a right-swipe menu and binds the menu's items to each
 * row. The menu builder is created lazily on the first inflateItem call and shared by every later
 * row; bindMenu does nothing until then, so rows must be inflated before they are bound.
 */
package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.widget.SwipRightMenuBuilder;
import com.tencent.widget.SwipRightMenuBuilder$SwipItemBaseHolder;

import unnamed.TroopFileMenuBuilder;

public class TroopFileItemBuilder
{
  /**
   * The three arrays are parallel: index 0, 1 and 2 give the title, icon and click id of the same
   * menu item.
   */
  public static final int[] titleIds = { 2131495005, 2131495006, 2131495007 };
  public static final int[] iconIds = { 2130838773, 2130838773, 2130838772 };
  public static final int[] menuIds = { R.id.tag_file_menu_forward, R.id.tag_file_menu_rename, R.id.tag_file_menu_delete };
  protected SwipRightMenuBuilder menuBuilder;
  
  public final View inflateItem(Context context, int layoutId, SwipRightMenuBuilder$SwipItemBaseHolder holder)
  {
    View itemView = LayoutInflater.from(context).inflate(layoutId, null);
    if (this.menuBuilder == null) {
      this.menuBuilder = buildMenu(context);
    }
    // The wrapped view, not the inflated layout, is what the list should display.
    return this.menuBuilder.wrapItemView(context, itemView, holder, -1);
  }
  
  public void bindMenu(Context context, View view, Object data, SwipRightMenuBuilder$SwipItemBaseHolder holder, View.OnClickListener listener)
  {
    if (this.menuBuilder != null) {
      this.menuBuilder.bindMenuItems(context, view, 0, data, holder, listener);
    }
  }
  
  public SwipRightMenuBuilder buildMenu(Context context)
  {
    // Two widths are read from resources and passed with the three item arrays to the menu
    // builder.
    int[] menuWidths = { context.getResources().getDimensionPixelSize(2131296843), context.getResources().getDimensionPixelSize(2131296844) };
    return new TroopFileMenuBuilder(this, 3, 2, menuWidths, -1, menuIds, titleIds, iconIds);
  }
}
