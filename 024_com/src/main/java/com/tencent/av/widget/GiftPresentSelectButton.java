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
  
  /**
   * The last argument is the height reserved for the value line until it has been measured.
   */
  public GiftPresentSelectButton(Context paramContext, boolean paramBoolean, int paramInt)
  {
    super(paramContext);
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
    this.showCount = paramBoolean;
    this.defaultHeight = paramInt;
    initViews(paramContext);
  }
  
  private void initViews(Context paramContext)
  {
    LayoutInflater.from(paramContext).inflate(R.layout.qb_pubaccount_lbs_pull_refresh_header, this, true);
    this.titleView = ((TextView)findViewById(R.id.gift_select_title));
    this.icon = ((ImageView)findViewById(R.id.gift_select_icon));
    this.valueView = ((TextView)findViewById(R.id.gift_select_value));
    // 0 is View.VISIBLE and 8 is View.GONE.
    if (this.showCount)
    {
      this.valueView.setVisibility(View.VISIBLE);
      return;
    }
    this.valueView.setVisibility(View.GONE);
  }
  
  // Square button, taller by the value line when it is shown
  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    int i = 0;
    setMeasuredDimension(getDefaultSize(0, paramInt1), getDefaultSize(0, paramInt2));
    int j = getMeasuredWidth();
    if (this.showCount)
    {
      i = this.valueView.getMeasuredHeight();
      // Before the value line has been laid out, its height reads 0, so the fixed default is
      // reserved instead.
      if (i == 0) {
        i = this.defaultHeight;
      }
    }
    // Both specs are EXACTLY (1073741824). The height is the width plus the value line, or just
    // the width when the count is hidden.
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(j, 1073741824), View.MeasureSpec.makeMeasureSpec(i + j, 1073741824));
  }
}
