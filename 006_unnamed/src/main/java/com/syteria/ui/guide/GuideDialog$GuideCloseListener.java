/*
 * Callback that GuideDialog runs on a touch-down in place of cancelling itself.
 */
package com.syteria.ui.guide;

public abstract interface GuideDialog$GuideCloseListener
{
  public abstract void onClose();
}
