/*
 * Declares, without any implementation, the operations a subclass supplies to turn a
 * RecentBaseData item into an Android row view: getView creates or reuses the row, and separate
 * methods fill its icon, status, time and unread parts, while setupSlide ties the row to a
 * SlideDetectListView.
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
  
  public abstract void bindData(View view, RecentBaseData data);
  
  public abstract void bindIcon(View view, RecentBaseData data, Context context, Drawable face);
  
  public abstract void bindStatus(RecentBaseData data, View view);
  
  public abstract void bindTime(long time, RecentBaseData data, View view);
  
  public abstract void bindUnread(RecentBaseData data, View view);
  
  /**
   * Returns a raw List, so callers get no compile-time element type and must cast what they read
   * from it.
   */
  public abstract List createItems(RecentBaseData data, Context context);
  
  /**
   * data is the row's item and face the drawable to show as its face; convertView is an old row to reuse and
   * may be null.
   */
  public abstract View getView(int position, Object data, Drawable face, View convertView, ViewGroup parent, Context context, View.OnClickListener clickListener, View.OnLongClickListener longClickListener);
  
  public abstract void setIcon(View view, Drawable face);
  
  public abstract void setupSlide(SlideDetectListView listView, RecentBaseData data, View view);
  
  /**
   * Takes the same arguments as the overload above, plus a click listener for the slide setup.
   */
  public abstract void setupSlide(SlideDetectListView listView, RecentBaseData data, View view, View.OnClickListener clickListener);
  
  public abstract void updateView(RecentBaseData data, View view);
}
