/*
 * View holder for one buddy-list row: it extends the adapter's base holder with title and subtitle
 * text views and the entity currently bound to the row.
 */
package com.tencent.mobileqq.adapter.contacts;

import com.tencent.mobileqq.adapter.SwipFacePreloadExpandableAdapter$ViewHolder;
import com.tencent.widget.SingleLineTextView;

public class BuddyListItem$ViewTag
  extends SwipFacePreloadExpandableAdapter$ViewHolder
{
  public SingleLineTextView titleView;
  public Object data;
  public SingleLineTextView subtitleView;
}
