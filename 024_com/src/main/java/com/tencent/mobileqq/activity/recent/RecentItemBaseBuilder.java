/*
 * Declares the contract for building and refreshing one row of the recent list. getView produces
 * the row view for a data object from its face drawable and its click and long-click listeners.
 * The bind and set methods fill the row's icon, status, time, unread count and slide behaviour
 * from a RecentBaseData. createItems returns a list derived from an entry and a context, and
 * updateView refreshes an existing row. Every method is abstract, so each concrete builder decides
 * the layout and the order of binding.
 */
package com.tencent.mobileqq.activity.recent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.widget.SlideDetectListView;

import java.util.List;

public abstract class RecentItemBaseBuilder
{
  public static final int VALUE_NEG_1 = -1;
  public static final int VALUE_NEG_2 = -2;
  public static final int VALUE_NEG_3 = -3;
  
  public abstract void bindData(View paramView, RecentBaseData paramRecentBaseData);
  
  public abstract void bindIcon(View paramView, RecentBaseData paramRecentBaseData, Context paramContext, Drawable paramDrawable);
  
  public abstract void bindStatus(RecentBaseData paramRecentBaseData, View paramView);
  
  public abstract void bindTime(long paramLong, RecentBaseData paramRecentBaseData, View paramView);
  
  public abstract void bindUnread(RecentBaseData paramRecentBaseData, View paramView);
  
  public abstract List createItems(RecentBaseData paramRecentBaseData, Context paramContext);
  
  public abstract View getView(int paramInt, Object paramObject, Drawable paramDrawable, View paramView, ViewGroup paramViewGroup, Context paramContext, View.OnClickListener paramOnClickListener, View.OnLongClickListener paramOnLongClickListener);
  
  public abstract void setIcon(View paramView, Drawable paramDrawable);
  
  public abstract void setupSlide(SlideDetectListView paramSlideDetectListView, RecentBaseData paramRecentBaseData, View paramView);
  
  public abstract void setupSlide(SlideDetectListView paramSlideDetectListView, RecentBaseData paramRecentBaseData, View paramView, View.OnClickListener paramOnClickListener);
  
  public abstract void updateView(RecentBaseData paramRecentBaseData, View paramView);
}
