/*
 * Callback contract for the color-free text dialog; it matches the colored variant's listener but
 * adds onTextChanged, which carries a TextInfo.
 */
package com.tencent.biz.qqstory.takevideo.doodle.ui;

import com.tencent.biz.qqstory.takevideo.doodle.layer.model.TextInfo;

public abstract interface EditTextNoColorDialog$EditTextDialogEventListener
{
  public abstract void onCancel();

  public abstract void onStyleChanged(int paramInt);

  public abstract void onTextChanged(TextInfo paramTextInfo);

  public abstract void onEditFinished(boolean paramBoolean, TextInfo paramTextInfo);

  public abstract void onLayoutChanged(int paramInt);
}
