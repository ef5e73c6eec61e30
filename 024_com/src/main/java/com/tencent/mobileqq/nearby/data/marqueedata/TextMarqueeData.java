/*
 * Builds a single-line TextView from the stored text, color and size, cutting overflow with an
 * ellipsis at the end.
 */
package com.tencent.mobileqq.nearby.data.marqueedata;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class TextMarqueeData
  extends BaseMarqueeData
{
  public String text;
  public int textColor;
  public int textSize;
  
  @Override
  public View createView(Context context)
  {
    TextView textView = new TextView(context);
    textView.setPadding(0, 0, 0, 0);
    textView.setTextColor(this.textColor);
    // The one-argument setTextSize reads the value as scaled sp units.
    textView.setTextSize(this.textSize);
    textView.setText(this.text);
    textView.setSingleLine(true);
    textView.setEllipsize(TextUtils.TruncateAt.END);
    return textView;
  }
}
