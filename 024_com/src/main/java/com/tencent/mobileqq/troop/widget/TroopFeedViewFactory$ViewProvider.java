/*
 * Base for feed item view builders; getView always hands createView a null convertView, so each
 * call builds a fresh view.
 */
package com.tencent.mobileqq.troop.widget;

import android.view.View;

import com.tencent.mobileqq.data.TroopFeedItem;

public abstract class TroopFeedViewFactory$ViewProvider
{
  /**
   * Back-reference that lets subclasses use the factory's shared context, app and drawables.
   */
  final TroopFeedViewFactory factory;
  
  public TroopFeedViewFactory$ViewProvider(TroopFeedViewFactory factory)
  {
    this.factory = factory;
  }
  
  public View getView(TroopFeedItem item, int position, boolean flag)
  {
    return createView(null, item, position, flag);
  }
  
  public abstract View createView(View convertView, TroopFeedItem item, int position, boolean flag);
}
