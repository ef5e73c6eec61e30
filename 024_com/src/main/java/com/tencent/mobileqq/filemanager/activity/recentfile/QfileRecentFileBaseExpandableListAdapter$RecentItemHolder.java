/*
 * Holds the views and bound data of one recent-file row so that an inflated row can be reused;
 * getChildView sets it as the tag of the row, its item layout and its state view, and refreshes
 * entity, positions and status on each bind.
 */
package com.tencent.mobileqq.filemanager.activity.recentfile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.CircleFileStateView;

public class QfileRecentFileBaseExpandableListAdapter$RecentItemHolder
  implements Cloneable
{
  /**
   * Set by getChildView to 1, 2 or 3 for some file states; other states leave whatever value the
   * holder had from its last bind.
   */
  public int status;
  public RelativeLayout itemLayout;
  public View checkedMask;
  public AsyncImageView thumbImage;
  public CheckBox checkBox;
  public CircleFileStateView stateView;
  public Object entity;
  public TextView nameText;
  public TextView infoText;
  public int groupPosition;
  public int childPosition;
  final QfileRecentFileBaseExpandableListAdapter adapter;

  public QfileRecentFileBaseExpandableListAdapter$RecentItemHolder(QfileRecentFileBaseExpandableListAdapter paramQfileRecentFileBaseExpandableListAdapter)
  {
    this.adapter = paramQfileRecentFileBaseExpandableListAdapter;
  }
}
