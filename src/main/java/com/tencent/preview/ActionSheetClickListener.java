package com.tencent.preview;

import android.view.View;

import com.tencent.widget.ActionSheet;

/**
 * The viewer's action sheet: the first button saves the picture, the second shares it with a
 * friend (unnamed.ActionSheetClickListener is another screen's).
 */
public class ActionSheetClickListener implements ActionSheet.OnButtonClickListener
{
  final PictureViewerLogicBase logic;
  final int position;
  final ActionSheet sheet;

  public ActionSheetClickListener(PictureViewerLogicBase paramLogic, int paramInt, ActionSheet paramActionSheet)
  {
    this.logic = paramLogic;
    this.position = paramInt;
    this.sheet = paramActionSheet;
  }

  public void OnClick(View paramView, int paramInt)
  {
    if (paramInt == 0)
      this.logic.savePicture(this.position);
    else if (paramInt == 1)
      this.logic.sharePicture(this.position);
    this.sheet.dismiss();
  }
}
