/*
 * Re-runs the member search each time the search box changes. afterTextChanged reads the owning
 * activity's searchInput, trims the text and passes it to filterMembers, while the other two
 * callbacks only log.
 */
package com.tencent.arrange.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.PreciseLogCat_raven;

public class EditMemberActivity$SearchTextWatcher
  implements TextWatcher
{
  /**
   * Activity whose search field is read and whose filter is run; fixed at construction.
   */
  final EditMemberActivity activity;

  protected EditMemberActivity$SearchTextWatcher(EditMemberActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtOfyV7OJFoecb3NOfobiEX53o7/JxApdlcEqvr8pmYYlmD+VOYDlAXd6h6G5b34PDl6HorICYViA=");
    // The text is read again from searchInput rather than from the Editable argument. Trimming
    // makes whitespace-only input reach filterMembers as an empty string, which hides the result
    // list instead of searching for spaces.
    String str = this.activity.searchInput.getText().toString().trim();
    this.activity.filterMembers(str);
  }
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtOfyV7OJFoecb3NOfobiEX53o7/JxApdl4ZEn44elxUezkcNmSeStDMT8WC46y0tGFhrbN0tweNXKzb+HBKteLjek9CUA2W9D");
  }
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtOfyV7OJFoecb3NOfobiEX53o7/JxApdlCBRBmr0YQdrI/feziacxYUOYPWlq5t/O/vl3w8lRDgx4N+zBBXRfiA==");
  }
}
