/*
 * Collects dialog settings in public fields, set through chainable setters or by writing the
 * fields, and copies them into a new DialogConfig in build. Several setters are aliases for one
 * field, so callers can use the name they know. Listeners and the extras Bundle are copied by
 * reference, so every config built here shares those objects with the builder and with each other.
 */
package com.tencent.mobileqq.wlx.ui2;

import android.os.Bundle;

public class DialogBuilder
{
  /**
   * Shared by reference with each built DialogConfig, so changes made after build also show in
   * those configs.
   */
  public Bundle extras = new Bundle();
  public DialogListener firstListener;
  public int firstContentAlign;
  public int firstContentSize;
  public ActionListener fourthListener;
  /**
   * Not copied by build, so built configs keep DialogConfig's null params.
   */
  public Bundle params = null;
  public ConfirmCallback secondListener;
  public int secondContentAlign;
  public int secondContentSize;
  public int style;
  public TipsCallback thirdListener;
  /**
   * Fields without a setter, such as title, retCode or cancelable, are set by writing them
   * directly.
   */
  public String title;
  public String titlePic;
  public int retCode;
  public int modelId;
  public String firstContent;
  public String secondContent;
  public String leftText;
  public String leftAction;
  public String rightText;
  public String rightAction;
  public boolean cancelable;
  public String dismissAction;
  /** The code the caller gives the dialog; kept with it. */
  public int requestCode;
  
  /**
   * Copies every field except params into a fresh config. Calling it again yields another config
   * with the same values and the same listener and Bundle objects.
   */
  public DialogConfig build()
  {
    DialogConfig config = new DialogConfig();
    config.retCode = this.retCode;
    config.modelId = this.modelId;
    config.title = this.title;
    config.titlePic = this.titlePic;
    config.firstContent = this.firstContent;
    config.firstContentAlign = this.firstContentAlign;
    config.firstContentSize = this.firstContentSize;
    config.secondContent = this.secondContent;
    config.secondContentAlign = this.secondContentAlign;
    config.secondContentSize = this.secondContentSize;
    config.leftText = this.leftText;
    config.leftAction = this.leftAction;
    config.rightText = this.rightText;
    config.rightAction = this.rightAction;
    config.extras = this.extras;
    config.cancelable = this.cancelable;
    config.style = this.style;
    config.firstListener = this.firstListener;
    config.secondListener = this.secondListener;
    config.thirdListener = this.thirdListener;
    config.fourthListener = this.fourthListener;
    config.dismissAction = this.dismissAction;
    config.requestCode = this.requestCode;
    return config;
  }
  
  public DialogBuilder setFirstContent(String firstContent)
  {
    this.firstContent = firstContent;
    return this;
  }
  
  public DialogBuilder setFirstContentAlign(int firstContentAlign)
  {
    this.firstContentAlign = firstContentAlign;
    return this;
  }
  
  public DialogBuilder setFirstListener(DialogListener listener)
  {
    this.firstListener = listener;
    return this;
  }
  
  public DialogBuilder setLeftAction(String leftAction)
  {
    this.leftAction = leftAction;
    return this;
  }
  
  public DialogBuilder setLeftText(String leftText)
  {
    this.leftText = leftText;
    return this;
  }
  
  public DialogBuilder setModelId(int modelId)
  {
    this.modelId = modelId;
    return this;
  }
  
  public DialogBuilder setRightAction(String rightAction)
  {
    this.rightAction = rightAction;
    return this;
  }
  
  public DialogBuilder setRightText(String rightText)
  {
    this.rightText = rightText;
    return this;
  }
  
  public DialogBuilder setSecondListener(ConfirmCallback callback)
  {
    this.secondListener = callback;
    return this;
  }
  
  public DialogBuilder setStyle(int style)
  {
    this.style = style;
    return this;
  }

  /**
   * setMessage and setContent both write firstContent, the same field that setFirstContent sets.
   */
  public DialogBuilder setMessage(String message)
  {
    return setFirstContent(message);
  }
  
  public DialogBuilder setContent(String content)
  {
    return setFirstContent(content);
  }
  
  /**
   * Both gravity setters write firstContentAlign.
   */
  public DialogBuilder setMessageGravity(int gravity)
  {
    return setFirstContentAlign(gravity);
  }
  
  public DialogBuilder setContentGravity(int gravity)
  {
    return setFirstContentAlign(gravity);
  }
  
  public DialogBuilder setLeftButtonText(String leftText)
  {
    return setLeftText(leftText);
  }
  
  /**
   * setLeftTag and setLeftButtonAction both write leftAction.
   */
  public DialogBuilder setLeftTag(String leftAction)
  {
    return setLeftAction(leftAction);
  }
  
  public DialogBuilder setLeftButtonAction(String leftAction)
  {
    return setLeftAction(leftAction);
  }
  
  /**
   * Writes rightAction, as setRightAction does.
   */
  public DialogBuilder setRightTag(String rightAction)
  {
    return setRightAction(rightAction);
  }
  
  /**
   * setCancelListener and setListener both write firstListener.
   */
  public DialogBuilder setCancelListener(DialogListener listener)
  {
    return setFirstListener(listener);
  }
  
  public DialogBuilder setListener(DialogListener listener)
  {
    return setFirstListener(listener);
  }
  
  /**
   * Writes secondListener, as setSecondListener does.
   */
  public DialogBuilder setConfirmListener(ConfirmCallback callback)
  {
    return setSecondListener(callback);
  }
  
  public DialogBuilder setRequestCode(int requestCode)
  {
    this.requestCode = requestCode;
    return this;
  }
}
