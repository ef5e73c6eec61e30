/*
 * Callback contract through which a popup input window reads its length limit and starting text,
 * and reports edits, dismissal and display.
 */
package com.tencent.mobileqq.freshnews;

public abstract interface QQInputPopupWindow$IQQInputPopupWindowCallback
{
  public abstract int getMaxLength();

  public abstract String getInputText();

  public abstract void onInputChanged(String paramString);

  public abstract void onDismissed(String paramString);

  public abstract void onPopupShown();
}
