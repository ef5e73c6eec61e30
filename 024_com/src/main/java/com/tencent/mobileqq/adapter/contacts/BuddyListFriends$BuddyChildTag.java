/*
 * Per-row view holder for one friend entry in the contacts list. BuddyListFriends fills and reads
 * these view, drawable and flag fields while binding a row, and it reuses a convert view only when
 * the view's tag is this type with isBound set.
 */
package com.tencent.mobileqq.adapter.contacts;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.contact.SimpleTextView;
import com.tencent.widget.AlphaDrawable;

public class BuddyListFriends$BuddyChildTag
  extends BuddyListItem$ViewTag
{
  public TextView dayCountView;
  public ImageView feedBgView;
  public ImageView feedImageView;
  public boolean hasBgDrawable;
  public ImageView photoIndicator;
  public URLImageView avatarView;
  public AlphaDrawable chatDrawable;
  public ImageView chatAnimIcon;
  public LinearLayout rootLayout;
  public AlphaDrawable praiseDrawable;
  public ImageView praiseAnimIcon;
  public SimpleTextView statusTextView;
  public AlphaDrawable qzoneVisitDrawable;
  /**
   * When non-null, getView empties and refills this builder for the accessibility description
   * instead of allocating a new one.
   */
  public StringBuilder descriptionBuilder;
  public boolean isBound;
  public AlphaDrawable loverDrawable;
  public ImageView extraIcon;
  public AlphaDrawable frdshipDrawable;
  public ImageView statusIcon;
  public ImageView loverIcon;
  public ImageView qzoneIcon;
  public ImageView frdshipIcon;
}
