/*
 * Integer codes for uin kinds: friend 0, troop 1, friend group 2.
 */
package com.tencent.sc.app;

public abstract interface AppConstants$VALUE
{
  public static final int UIN_TYPE_FRIEND = 0;
  public static final int UIN_TYPE_FRIENDGROUP = 2;
  public static final int UIN_TYPE_TROOP = 1;
}
