/*
 * Shows a single bitmap above a close button in a dialog centred on a dimmed window. The
 * constructor builds the layout with the given theme. setImage supplies the picture later, and the
 * image view stays empty until it is called.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.util.QLog;

import unnamed.CloseClickListener;

public class QQSportRedPacketBanner
  extends QQCustomDialog
{
  private ImageView closeButton;
  private ImageView imageView;
  
  public QQSportRedPacketBanner(Context paramContext)
  {
    super(paramContext, 2131624554);
    initViews(paramContext);
  }
  
  private void initViews(Context paramContext)
  {
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    // Orientation 1 is vertical and gravity 17 centres, so the button sits below the image.
    localLinearLayout.setOrientation(1);
    localLinearLayout.setGravity(17);
    this.imageView = new ImageView(paramContext);
    this.closeButton = new ImageView(paramContext);
    Object localObject = new LinearLayout.LayoutParams(-2, -2);
    localLinearLayout.addView(this.imageView, (ViewGroup.LayoutParams)localObject);
    localObject = new LinearLayout.LayoutParams(-2, -2);
    ((LinearLayout.LayoutParams)localObject).topMargin = AIOUtils.dp2px(20.0F, paramContext.getResources());
    this.closeButton.setImageResource(2130841884);
    this.closeButton.setContentDescription("点击关闭");
    localLinearLayout.addView(this.closeButton, (ViewGroup.LayoutParams)localObject);
    // Transparent background, so only the image and the button appear over the dim.
    localLinearLayout.setBackgroundColor(0);
    getWindow().setDimAmount(0.65F);
    getWindow().setGravity(17);
    setContentView(localLinearLayout);
    // Back press or an outside touch can dismiss the dialog as well as the button.
    setCancelable(true);
    this.closeButton.setOnClickListener(new CloseClickListener(this));
  }
  
  public void setImage(Bitmap paramBitmap)
  {
    // A null bitmap is ignored.
    if ((paramBitmap != null) && (this.imageView != null))
    {
      // Marks the bitmap as 320 dpi, so BitmapDrawable scales it to screen density, e.g. 1.5x on a
      // 480 dpi screen.
      paramBitmap.setDensity(320);
      this.imageView.setImageDrawable(new BitmapDrawable(getContext().getResources(), paramBitmap));
      this.imageView.setContentDescription("Q_广告弹窗");
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[setImage] set bitmap");
    }
  }
}
