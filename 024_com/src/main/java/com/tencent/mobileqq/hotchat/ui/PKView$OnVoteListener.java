/*
 * Receives each vote PKView records; addVote passes 1 and the chosen side.
 */
package com.tencent.mobileqq.hotchat.ui;

public abstract interface PKView$OnVoteListener
{
  public abstract void onVote(int paramInt1, int paramInt2);
}
