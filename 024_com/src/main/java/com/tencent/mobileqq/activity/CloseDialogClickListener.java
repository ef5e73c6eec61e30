/*
 * Dismisses the contact search dialog on click, going through its dismiss override, which swallows
 * any exception.
 */
package com.tencent.mobileqq.activity;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener
{
  final ContactSearchDialog dialog;

  CloseDialogClickListener(ContactSearchDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    dialog.dismiss();
  }
}
