/*
 * Builds a dialog body with a title row, an item container and positive and negative buttons,
 * inflated into itself at construction. All three constructors end in initView, which looks views
 * up by raw resource ids. If inflation or a lookup throws, the error is printed and inflated is
 * cleared, leaving the later view fields null. The setters write straight into the cached views,
 * and the selection listener is only stored.
 */
package com.tencent.huanji.component.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RadioGroupDialogView extends RelativeLayout {
  public LayoutInflater inflater;
  /**
   * Starts true and becomes false only when initView catches a failure.
   */
  public boolean inflated = true;
  public TextView titleText;
  public LinearLayout itemContainer;
  public TextView negativeButton;
  public TextView positiveButton;
  public View titleLayout;
  public RadioGroupDialogView$OnRadioGroupDialogItemSelectListener itemSelectListener;

  public RadioGroupDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.inflater = LayoutInflater.from(context);
    this.initView();
  }

  public RadioGroupDialogView(Context context) {
    this(context, (AttributeSet)null);
  }

  public RadioGroupDialogView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void initView() {
    try {
      this.inflater.inflate(1963130909, this);
      this.titleText = (TextView)this.findViewById(1963393198);
      this.titleLayout = this.findViewById(1963393197);
      this.itemContainer = (LinearLayout)this.findViewById(1963393200);
      this.positiveButton = (TextView)this.findViewById(1963393201);
      this.negativeButton = (TextView)this.findViewById(1963393202);
    } catch (Throwable e) {
      this.inflated = false;
      e.printStackTrace();
    }

  }

  public void setTitle(String title) {
    if (!TextUtils.isEmpty(title)) {
      this.titleText.setText(title);
    }

  }

  public void setHasTitle(boolean hasTitle) {
    if (!hasTitle) {
      this.titleLayout.setVisibility(View.GONE);
    } else {
      this.titleLayout.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Empty text keeps each button's default label and a null listener keeps its current one, and
   * each of the two buttons is handled on its own.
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

  public void setOnRadioGroupDialogItemSelectListener(RadioGroupDialogView$OnRadioGroupDialogItemSelectListener listener) {
    this.itemSelectListener = listener;
  }
}
