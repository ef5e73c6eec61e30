/*
 * Popup text-input window that fills its field from a callback or from the constructor text, and
 * shows a hint when there is no text. It passes input changes, show events and dismiss events to
 * that callback. The callback may be null: every use of it is guarded, so the window then passes 0
 * as the length limit and reports nothing.
 */
package com.tencent.mobileqq.freshnews;

import android.text.TextUtils;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.nearby.InputWindow;
import com.tencent.widget.ListView;

public class QQInputPopupWindow extends InputWindow
{
  private QQInputPopupWindow$IQQInputPopupWindowCallback callback;
  private String hintText;
  private String initialText;

  public QQInputPopupWindow(BaseActivity paramBaseActivity, boolean paramBoolean, ListView paramListView, int paramInt, String paramString1, String paramString2, QQInputPopupWindow$IQQInputPopupWindowCallback paramIQQInputPopupWindowCallback)
  {
    super(paramBaseActivity, paramBoolean, paramListView, paramInt);
    this.callback = paramIQQInputPopupWindowCallback;
    this.initialText = paramString1;
    this.hintText = paramString2;
    // Runs only after the callback and both texts are stored, because initViews reads all of them.
    initViews();
  }

  @Override
  protected void initViews()
  {
    super.initViews();
    // With no callback, 0 is handed to inputHelper as the length limit.
    int i = this.callback != null ? this.callback.getMaxLength() : 0;
    inputHelper.init(contentView, panelView, counterView, i);
    if (this.callback != null)
      this.initialText = this.callback.getInputText();
    if (!TextUtils.isEmpty(this.initialText))
    {
      inputEdit.setText(this.initialText);
      inputEdit.setSelection(this.initialText.length());
      sendButton.setEnabled(true);
      sendButton.setSelected(true);
    }
    else if (!TextUtils.isEmpty(this.hintText))
    {
      inputEdit.setHint(this.hintText);
      sendButton.setEnabled(false);
      sendButton.setSelected(false);
    }
    else
    {
      sendButton.setEnabled(false);
      sendButton.setSelected(false);
    }
  }

  @Override
  protected void onInputChanged(String paramString)
  {
    super.onInputChanged(paramString);
    // Empty strings are not forwarded, so clearing the field never reaches the callback.
    if ((this.callback != null) && (!TextUtils.isEmpty(paramString)))
      this.callback.onInputChanged(paramString);
  }

  @Override
  public void dismiss()
  {
    super.dismiss();
    // The text is read after super.dismiss() and handed to onDismissed, so the callback receives
    // whatever was typed.
    String str = inputEdit.getText().toString();
    if (this.callback != null)
      this.callback.onDismissed(str);
  }

  @Override
  public void show()
  {
    super.show();
    if (this.callback != null)
      this.callback.onPopupShown();
  }
}
