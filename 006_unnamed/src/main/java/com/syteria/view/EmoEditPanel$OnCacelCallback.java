/*
 * Receives the panel's current text when EmoEditPanel.dismiss(false) closes it.
 */
package com.syteria.view;

public abstract interface EmoEditPanel$OnCacelCallback
{
  public abstract void onCancel(String text);
}
