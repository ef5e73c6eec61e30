/*
 * Keeps the activity's search UI in step with the search box after each edit. It shows the clear
 * button only while there is text, stretches the results panel and passes the trimmed keyword to
 * the activity's search once a result adapter exists. It reads and changes the activity's view
 * fields directly.
 */
package com.tencent.biz;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

public class ShareActivity$SearchTextWatcher
  implements TextWatcher
{
  final ShareActivity activity;

  protected ShareActivity$SearchTextWatcher(ShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    if ((this.activity.searchEditText != null) && (this.activity.searchEditText.getText() != null))
    {
      String text = this.activity.searchEditText.getText().toString();
      // The untrimmed text decides visibility, so "  " still shows the clear button even though
      // the keyword becomes "".
      if ((text != null) && (!text.equals("")))
        this.activity.clearButton.setVisibility(View.VISIBLE);
      else
        this.activity.clearButton.setVisibility(View.INVISIBLE);
      String keyword = this.activity.searchEditText.getText().toString().trim();
      if (this.activity.searchResultAdapter != null)
      {
        // -1 means match-parent in Android layout params, so the panel fills its parent before the
        // search runs.
        this.activity.searchPanel.getLayoutParams().height = -1;
        this.activity.onSearchTextChanged(keyword);
      }
    }
    else
    {
      // This branch runs when the search box or its text is null, and it hides the list and the
      // clear button.
      this.activity.searchResultAdapter.notifyDataSetChanged();
      this.activity.searchListView.setVisibility(View.GONE);
      this.activity.clearButton.setVisibility(View.GONE);
    }
  }

  /**
   * Only edits that have already finished are handled.
   */
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
