/*
 * Callback for clicks on a feed element, receiving its data and view.
 */
package com.syteria.view.feed;

import android.view.View;

public abstract interface OnFeedElementClickListener
{
  public abstract void onElementClick(FeedElement element, Object data, View view);
}
