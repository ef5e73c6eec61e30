/*
 * Builds a bottom dialog body with a title, a scrollable message and one confirm button by
 * inflating a layout into itself at construction. Both constructors reach initView, which caches
 * the child views, and the setters then only write into those cached views.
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

public class OneButtonBottomDialogView extends RelativeLayout {
  public LayoutInflater inflater;
  public TextView msgText;
  public TextView titleText;

  public TextView confirmButton;

  public OneButtonBottomDialogView(Context context) {
    this(context, null);
  }

  public OneButtonBottomDialogView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.inflater = LayoutInflater.from(context);
    this.initView();
  }

  public void initView() {
    // Inflating with this as root attaches the layout's views as children here, which is what lets
    // the findViewById calls below find them.
    this.inflater.inflate(1963130906, this);
    this.msgText = (TextView)this.findViewById(R.id.hj_dialog_msg);
    this.titleText = (TextView)this.findViewById(R.id.hj_dialog_title);
    // Lets a message longer than its box scroll inside the TextView instead of being cut off.
    this.msgText.setMovementMethod(ScrollingMovementMethod.getInstance());
    this.confirmButton = (TextView)this.findViewById(R.id.hj_dialog_confirm);
  }

  public void setMsg(String msg) {
    if (this.msgText != null) {
      this.msgText.setText(msg);
    }

  }

  public void setTitle(String title) {
    if (this.titleText != null) {
      this.titleText.setText(title);
    }

  }

  /**
   * Null or empty text keeps the layout's own label, and a null listener keeps whatever listener
   * was set before.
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
