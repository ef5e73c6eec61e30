/*
 * Declares the single-method callback that EmoEditPanel stores through setAtClickProcessor.
 */
package com.syteria.view;

public abstract interface EmoEditPanel$OnAtClickCallback
{
  public abstract void killPictureProcess();
}
