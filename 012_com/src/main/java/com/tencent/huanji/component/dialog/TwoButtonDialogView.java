/*
 * Builds a dialog body with an optional title row, a message and positive and negative buttons,
 * inflated into itself at construction. initView resets inflated, then inflates and caches the
 * child views. Any Throwable clears the flag, which isInflated exposes; after a failure the view
 * fields stay null. The setters write text and listeners into those views, skipping empty strings
 * and null listeners.
 */
package com.tencent.huanji.component.dialog;

import com.tencent.huanji.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TwoButtonDialogView extends RelativeLayout {
  public LayoutInflater inflater;
  public boolean inflated = true;
  public View titleLayout;
  public TextView msgText;
  public TextView negativeButton;
  public TextView positiveButton;
  public TextView titleText;

  public TwoButtonDialogView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.inflater = LayoutInflater.from(context);
    this.initView();
  }

  public TwoButtonDialogView(Context context) {
    this(context, null);
  }

  public boolean isInflated() {
    return this.inflated;
  }

  public void initView() {
    // Set to true first, so a repeated call that succeeds reports success even after an earlier
    // failure.
    this.inflated = true;

    try {
      this.inflater.inflate(R.layout.huanji_dialog_two_button, this);
      this.titleText = (TextView) this.findViewById(R.id.hj_dialog_title);
      this.titleLayout = this.findViewById(R.id.hj_dialog_title_layout);
      this.msgText = (TextView) this.findViewById(R.id.hj_dialog_msg);
      this.positiveButton = (TextView) this.findViewById(R.id.hj_dialog_positive);
      this.negativeButton = (TextView) this.findViewById(R.id.hj_dialog_confirm);
    } catch (Throwable e) {
      this.inflated = false;
    }

  }

  /**
   * Each part is written only when non-empty, so passing null for one leaves its current text
   * unchanged.
   */
  public void setTitleAndMsg(String title, String msg) {
    if (!TextUtils.isEmpty(title)) {
      this.titleText.setText(title);
    }

    if (!TextUtils.isEmpty(msg)) {
      this.msgText.setText(msg);
    }

  }

  /**
   * GONE rather than INVISIBLE, so the hidden title row also gives up its space in the layout.
   */
  public void setHasTitle(boolean hasTitle) {
    if (!hasTitle) {
      this.titleLayout.setVisibility(View.GONE);
    } else {
      this.titleLayout.setVisibility(View.VISIBLE);
    }

  }

  public void setMsg(String msg) {
    if (!TextUtils.isEmpty(msg)) {
      this.msgText.setText(msg);
    }

  }

  /**
   * Same rule as setTitleAndMsg: empty text or a null listener leaves that button as it was.
   */
  public void setButton(String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
    if (!TextUtils.isEmpty(positiveText)) {
      this.positiveButton.setText(positiveText);
    }

    if (!TextUtils.isEmpty(negativeText)) {
      this.negativeButton.setText(negativeText);
    }

    if (positiveListener != null) {
      this.positiveButton.setOnClickListener(positiveListener);
    }

    if (negativeListener != null) {
      this.negativeButton.setOnClickListener(negativeListener);
    }

  }

}
