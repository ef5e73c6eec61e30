/*
 * Renders its text as a single unpadded line that ends in an ellipsis when it is too long.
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
  public View createView(Context paramContext)
  {
    TextView localTextView = new TextView(paramContext);
    localTextView.setPadding(0, 0, 0, 0);
    localTextView.setTextColor(this.textColor);
    // setTextSize(float) reads the value as scaled pixels (sp), not raw pixels.
    localTextView.setTextSize(this.textSize);
    localTextView.setText(this.text);
    localTextView.setSingleLine(true);
    localTextView.setEllipsize(TextUtils.TruncateAt.END);
    return localTextView;
  }
}
