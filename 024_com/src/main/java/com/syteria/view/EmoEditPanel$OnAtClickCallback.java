/*
 * Callback that the panel's @ button triggers to start choosing a friend to mention.
 */
package com.syteria.view;

public abstract interface EmoEditPanel$OnAtClickCallback
{
  public abstract void onAtClick();
}
