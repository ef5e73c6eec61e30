/*
 * Row holder for a phone contact. It adds an add button, an added/pending label, status and icon
 * views and a text buffer, and the constructor marks its type as 11.
 */
package com.tencent.mobileqq.adapter.contacts;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.widget.SingleLineTextView;

public class BuddyListPhone$PhoneContactChildTag
  extends BuddyListItem$ViewTag
{
  public Button addButton;
  public TextView addedLabel;
  public StringBuilder textBuilder;
  public ImageView iconView;
  public SingleLineTextView statusView;
  
  BuddyListPhone$PhoneContactChildTag()
  {
    type = 11;
  }
}
