/*
 * Full-screen tip overlay holding a centred image and a close button, both placed at fixed
 * fractions of the screen size. setResData() supplies the images, show() and hide() toggle
 * visibility, and clicking the button hides the overlay. It consumes every touch that reaches it.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.apollo.utils.ApolloUtil;
import com.tencent.mobileqq.utils.DeviceInfoUtil;

public class RedPacketTipsWindow extends RelativeLayout
  implements View.OnClickListener
{
  private ImageView closeButton;
  private ImageView image;

  public RedPacketTipsWindow(Context context)
  {
    super(context);
    initViews(context);
  }

  private void initViews(Context context)
  {
    super.setBackgroundColor(2130706432);
    this.image = new ImageView(context);
    // sizes are scaled from a 750 x 1334 design layout
    int imageWidth = (int)(DeviceInfoUtil.getScreenWidth() * 592L / 750L);
    // Height is also taken from the screen width, which keeps the 592:370 shape. On a 1080 px
    // screen it is 532 px.
    int imageHeight = (int)(DeviceInfoUtil.getScreenWidth() * 370L / 750L);
    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
    imageParams.addRule(10);
    imageParams.addRule(14);
    // The image's top edge sits 482/1334 of the screen height down.
    imageParams.topMargin = (int)(DeviceInfoUtil.getScreenHeight() * 482L / 1334L);
    super.addView(this.image, imageParams);
    this.closeButton = new ImageView(context);
    RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    buttonParams.addRule(10);
    buttonParams.addRule(14);
    // The close button sits lower, at 932/1334 of the screen height.
    buttonParams.topMargin = (int)(DeviceInfoUtil.getScreenHeight() * 932L / 1334L);
    super.addView(this.closeButton, buttonParams);
    this.closeButton.setOnClickListener(this);
  }

  public void setResData(Bitmap bitmap, int imageResId, int buttonResId)
  {
    // A given bitmap takes priority, and imageResId is used only when bitmap is null.
    if (bitmap != null)
      this.image.setImageBitmap(bitmap);
    else
      ApolloUtil.setViewResource(this.image, imageResId);
    ApolloUtil.setViewResource(this.closeButton, buttonResId);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Returning true consumes every touch, so views below get no input while the overlay is shown.
    return true;
  }

  @Override
  public void onClick(View view)
  {
    hide();
  }

  public void show()
  {
    super.setVisibility(View.VISIBLE);
  }

  public void hide()
  {
    // GONE removes the overlay from layout as well as hiding it.
    super.setVisibility(View.GONE);
  }
}
