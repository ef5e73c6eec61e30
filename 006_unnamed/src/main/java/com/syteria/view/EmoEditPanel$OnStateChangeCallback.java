/*
 * EmoEditPanel calls onHide on dismiss or when its top drops at an unchanged height, and
 * onTopChanged on other moves.
 */
package com.syteria.view;

public abstract interface EmoEditPanel$OnStateChangeCallback
{
  public abstract void onHide();
  
  public abstract void onTopChanged(int top);
}
