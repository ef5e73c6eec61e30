/*
 * Contract through which a comment row reports taps on the commenter, taps on the comment and long
 * presses, with the row position.
 */
package com.tencent.mobileqq.freshnews;

public abstract interface FreshNewsDetailCommentItem$IFreshNewsDetailCommentItemCallback
{
  public abstract void onCommentLongClick(int paramInt, FreshNewsComment paramFreshNewsComment);

  public abstract void onUserClick(FreshNewsComment paramFreshNewsComment);

  public abstract void onCommentClick(int paramInt, FreshNewsComment paramFreshNewsComment);
}
