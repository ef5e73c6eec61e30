/*
 * EmoEditPanel forwards each TextWatcher event here as a String, before deleting any leftover
 * emoticon symbol or mention.
 */
package com.syteria.view;

public abstract interface EmoEditPanel$OnTextChangeCallback
{
  public abstract void afterTextChanged(String text);
  
  public abstract void beforeTextChanged(String text, int start, int count, int after);
  
  public abstract void onTextChanged(String text, int start, int before, int count);
}
