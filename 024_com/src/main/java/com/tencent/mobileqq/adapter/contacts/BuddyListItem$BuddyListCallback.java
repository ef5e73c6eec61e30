/*
 * Lets a list item ask its host for the item's current position.
 */
package com.tencent.mobileqq.adapter.contacts;

public abstract interface BuddyListItem$BuddyListCallback
{
  public abstract int getPosition();
}
