/*
 * Builds a one-button dialog body with a title, a scrollable message and a confirm button,
 * inflated into itself when constructed. initView caches every child view. setTitle also switches
 * the title container and its line to visible, so the title area depends on that call, while
 * setMsg and setButton only change text and the click listener.
 */
package com.tencent.huanji.component.dialog;

import com.tencent.huanji.R;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OneButtonDialogView extends RelativeLayout {
  public LayoutInflater inflater;
  public TextView msgText;
  public TextView confirmButton;
  /**
   * Title container, made visible by setTitle together with titleBottomLine.
   */
  public View titleLine;
  public TextView titleText;
  public View titleBottomLine;

  public OneButtonDialogView(Context context) {
    this(context, null);
  }

  public OneButtonDialogView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.inflater = LayoutInflater.from(context);
    this.initView();
  }

  public void initView() {
    this.inflater.inflate(R.layout.huanji_dialog_one_button, this);
    this.titleText = (TextView)this.findViewById(R.id.hj_dialog_title);
    this.titleLine = this.findViewById(R.id.hj_dialog_title_layout);
    this.titleBottomLine = this.findViewById(R.id.hj_dialog_title_line);
    this.msgText = (TextView)this.findViewById(R.id.hj_dialog_msg);
    this.msgText.setMovementMethod(ScrollingMovementMethod.getInstance());
    this.confirmButton = (TextView)this.findViewById(R.id.hj_dialog_confirm);
  }

  /**
   * Unlike setButton, any text including empty is written, and both title views are set to VISIBLE
   * on every call.
   */
  public void setTitle(String title) {
    if (this.titleText != null) {
      this.titleText.setText(title);
      this.titleLine.setVisibility(View.VISIBLE);
      this.titleBottomLine.setVisibility(View.VISIBLE);
    }

  }

  public void setMsg(String msg) {
    if (this.msgText != null) {
      this.msgText.setText(msg);
    }

  }

  /**
   * Null or empty text keeps the layout's default label, and a null listener leaves the current
   * one in place.
   */
  public void setButton(String text, View.OnClickListener listener) {
    if (!TextUtils.isEmpty(text)) {
      this.confirmButton.setText(text);
    }

    if (listener != null) {
      this.confirmButton.setOnClickListener(listener);
    }


  }
}
