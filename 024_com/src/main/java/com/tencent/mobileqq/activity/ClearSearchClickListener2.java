/*
 * Empties the contact search dialog's input on click, so its text watcher then hides the results
 * and the clear button.
 */
package com.tencent.mobileqq.activity;

import android.view.View;

class ClearSearchClickListener2 implements View.OnClickListener
{
  final ContactSearchDialog dialog;

  ClearSearchClickListener2(ContactSearchDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    dialog.searchEdit.setText("");
  }

}
