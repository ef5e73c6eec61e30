/*
 * Shows a single number with a retry control after a failed payment, inside a vertical layout with
 * 27.5dp side padding. setUin hands the info to the inner number view. A click on retry asks the
 * LiangHaoHelper to retry payment with whatever info that view last accepted, so setLiangHaoHelper
 * has to be called before the first click.
 */
package com.tencent.mobileqq.vip.lianghao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.DensityUtils;
import unnamed.LiangHaoHelper;
import unnamed.LiangHaoInfo;

public class RegisterLiangHaoPayFailLayoutView
  extends LinearLayout
  implements View.OnClickListener
{
  private LiangHaoHelper liangHaoHelper;
  private LiangHaoView liangHaoView;
  private View retryView;
  
  public RegisterLiangHaoPayFailLayoutView(Context paramContext)
  {
    super(paramContext);
    init();
  }
  
  public RegisterLiangHaoPayFailLayoutView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }
  
  public RegisterLiangHaoPayFailLayoutView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }
  
  private void init()
  {
    setOrientation(1);
    int i = DensityUtils.dp2px(27.5F, getResources());
    setPadding(i, 0, i, 0);
    LayoutInflater.from(getContext()).inflate(2131561715, this, true);
    this.liangHaoView = ((LiangHaoView)findViewById(2131369387));
    this.retryView = findViewById(2131369386);
    this.retryView.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The info is read from the inner view's uinInfo, so a retry uses the last non-empty number
    // shown and passes null if none was ever set.
    this.liangHaoHelper.retryPay(this.liangHaoView.uinInfo);
  }
  
  public void setLiangHaoHelper(LiangHaoHelper paramLiangHaoHelper)
  {
    this.liangHaoHelper = paramLiangHaoHelper;
  }
  
  public void setUin(LiangHaoInfo paramLiangHaoInfo)
  {
    this.liangHaoView.setUin(paramLiangHaoInfo);
  }
}
