/*
 * Watches the contact search dialog's input. After every edit it filters the results by the
 * trimmed text and shows the clear button only while that text is non-empty.
 */
package com.tencent.mobileqq.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher3 implements TextWatcher
{
  final ContactSearchDialog dialog;

  SearchTextWatcher3(ContactSearchDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    // Trimming first makes input of only spaces count as empty, so "  " hides both the results and
    // the clear button (8 is GONE).
    String keyword = dialog.searchEdit.getText().toString().trim();
    dialog.filterResults(keyword);
    if (keyword.equals(""))
      dialog.findViewById(2131298878).setVisibility(8);
    else
      dialog.findViewById(2131298878).setVisibility(0);
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
