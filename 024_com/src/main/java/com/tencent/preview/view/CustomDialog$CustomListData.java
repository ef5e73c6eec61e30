/*
 * Holds the label and click listener for one dialog row; the adapter reads both when it binds that
 * row.
 */
package com.tencent.preview.view;

import android.view.View;

public class CustomDialog$CustomListData
{
  View.OnClickListener listener;
  String text;

  private void setText(String paramString)
  {
    this.text = paramString;
  }

  public final String getText()
  {
    return this.text;
  }

  private void setListener(View.OnClickListener paramOnClickListener)
  {
    this.listener = paramOnClickListener;
  }

  public final View.OnClickListener getListener()
  {
    return this.listener;
  }
}
