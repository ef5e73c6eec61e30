/*
 * Callback the panel runs when it is dismissed with a false argument.
 */
package com.syteria.view;

public abstract interface EmoEditPanel$OnCacelCallback
{
  public abstract void updatePhotoModeAndRefresh();
}
