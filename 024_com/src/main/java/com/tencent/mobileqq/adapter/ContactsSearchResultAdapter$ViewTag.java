package com.tencent.mobileqq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one contact row's face, type icon, status icon and text views, plus the key of the face
 * it awaits.
 */
public class ContactsSearchResultAdapter$ViewTag
{
  public ImageView faceView;
  public TextView titleView;
  public String faceKey;
  public ImageView typeIconView;
  public TextView subtitleView;
  public ImageView statusIconView;
  public TextView descriptionView;
}
