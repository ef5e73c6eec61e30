/*
 * Callback that can claim a touch-down on MyFeedView; returning true consumes it.
 */
package com.syteria.view.myfeed;

public abstract interface MyFeedView$OnDownListener
{
  public abstract boolean onDown();
}
