/*
 * Callback contract for the text edit dialog: cancel, integer style and layout changes, and the
 * final edit result carrying a TextInfo.
 */
package com.tencent.biz.qqstory.takevideo.doodle.ui;

import com.tencent.biz.qqstory.takevideo.doodle.layer.model.TextInfo;

public abstract interface EditTextDialog$EditTextDialogEventListener
{
  public abstract void onCancel();

  public abstract void onStyleChanged(int paramInt);

  public abstract void onEditFinished(boolean paramBoolean, TextInfo paramTextInfo);

  public abstract void onLayoutChanged(int paramInt);
}
