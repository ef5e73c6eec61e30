/*
 * Wraps a single LiangHaoView in a vertical layout inflated from a resource. It keeps the last
 * info it was given in a public field and forwards that info to the inner view for display.
 */
package com.tencent.mobileqq.vip.lianghao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import unnamed.LiangHaoInfo;

public class LiangHaoDialogView
  extends LinearLayout
{
  public LiangHaoInfo info;
  private LiangHaoView liangHaoView;
  
  public LiangHaoDialogView(Context paramContext)
  {
    super(paramContext);
    init();
  }
  
  public LiangHaoDialogView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }
  
  public LiangHaoDialogView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }
  
  private void init()
  {
    setOrientation(1);
    // Inflating with attachToRoot true makes this view the parent, so the findViewById call that
    // follows can locate the inner number view.
    LayoutInflater.from(getContext()).inflate(2131561713, this, true);
    this.liangHaoView = ((LiangHaoView)findViewById(2131369387));
  }
  
  public void setUin(LiangHaoInfo paramLiangHaoInfo)
  {
    // The field is stored even when the inner view ignores a null or empty-number info, so the two
    // can hold different values.
    this.info = paramLiangHaoInfo;
    this.liangHaoView.setUin(paramLiangHaoInfo);
  }
}
