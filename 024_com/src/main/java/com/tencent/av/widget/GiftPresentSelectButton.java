/*
 * A custom view that lays out a title, an icon and an optional value line from an inflated layout.
 * The constructor flag decides whether the value line is shown. onMeasure fixes the width to the
 * given spec and stretches the height to that width, adding the value line's height whenever the
 * line is shown.
 */
package com.tencent.av.widget;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class GiftPresentSelectButton
  extends RelativeLayout
{
  private int defaultHeight;
  public ImageView icon;
  public TextView titleView;
  private boolean showCount;
  public TextView valueView;
  
  public GiftPresentSelectButton(Context context, boolean showValue, int fallbackHeight)
  {
    super(context);
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
    this.showCount = showValue;
    this.defaultHeight = fallbackHeight;
    initViews(context);
  }
  
  /**
   * Inflates into this view itself, so the three lookups below find children of this layout.
   */
  private void initViews(Context context)
  {
    LayoutInflater.from(context).inflate(R.layout.qb_pubaccount_lbs_pull_refresh_header, this, true);
    this.titleView = ((TextView)findViewById(R.id.gift_select_title));
    this.icon = ((ImageView)findViewById(R.id.gift_select_icon));
    this.valueView = ((TextView)findViewById(R.id.gift_select_value));
    if (this.showCount)
    {
      this.valueView.setVisibility(View.VISIBLE);
      return;
    }
    this.valueView.setVisibility(View.GONE);
  }
  
  // Square button, taller by the value line when it is shown
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int valueHeight = 0;
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    int width = getMeasuredWidth();
    if (this.showCount)
    {
      valueHeight = this.valueView.getMeasuredHeight();
      // A value line that has not been measured yet reports 0, so the fallback height passed to
      // the constructor is used.
      if (valueHeight == 0) {
        valueHeight = this.defaultHeight;
      }
    }
    // 1073741824 is MeasureSpec.EXACTLY, so children see a fixed box; for example, width 120 with
    // fallback 30 gives 120 by 150.
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(valueHeight + width, 1073741824));
  }
}
