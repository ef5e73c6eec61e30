/*
 * Extends the search contract with the display data a contact result needs: avatar, badge,
 * overlay, group, names and the underlying item.
 */
package com.tencent.mobileqq.search;

import android.graphics.drawable.Drawable;

public abstract interface IContactSearchable
  extends ISearchable
{
  /**
   * Full and initial match are 2^33 and 2^32, above the type priorities 2^17 and 2^16.
   */
  public static final long MATCH_DEGREE_FULL_MATCH = 8589934592L;
  public static final long MATCH_DEGREE_INIT_MATCH = 4294967296L;
  public static final long MATCH_DEGREE_PARTIAL_MATCH = 0L;
  public static final long TYPE_PRIORITY_HIGH = 131072L;
  public static final long TYPE_PRIORITY_LOW = 0L;
  public static final long TYPE_PRIORITY_MIDIUM = 65536L;
  
  public abstract int getBadgeResId();
  
  public abstract Drawable getAvatar();
  
  public abstract Object getItem();
  
  public abstract String getGroupName();
  
  public abstract Drawable getOverlayDrawable();
  
  public abstract String getSecondaryText();
  
  public abstract String getDisplayName();
}
