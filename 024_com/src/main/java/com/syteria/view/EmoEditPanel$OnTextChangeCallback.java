/*
 * Callbacks the host implements to react to changes in the panel's text.
 */
package com.syteria.view;

public abstract interface EmoEditPanel$OnTextChangeCallback
{
  public abstract void refreshPhotoMode();

  public abstract void showPhotoSizeDialog();

  public abstract void ensureNetworkTipView();
}
