/*
 * Runs a two-step guide dialog. The constructor shows the given bitmap in the snapshot image and
 * makes the dialog the confirm button's click listener. The first click changes the button label,
 * swaps the arrow and tip images and shifts them with negative margins, then shows a new capture
 * of the target view. The next click finds that label and dismisses the dialog.
 */
package com.tencent.mobileqq.trooponline;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.util.BitmapUtil;

public class TroopOnlineMemberNewGuideDialog
  extends Dialog
  implements View.OnClickListener
{
  protected ImageView snapshotImageView;
  protected ImageView arrowImageView;
  protected ImageView tipImageView;
  protected Button confirmButton;
  /**
   * Kept only so the first click can capture it again.
   */
  protected View targetView;
  
  public TroopOnlineMemberNewGuideDialog(Context paramContext, Bitmap paramBitmap, View paramView)
  {
    super(paramContext, 2131624603);
    setContentView(2130971233);
    this.snapshotImageView = ((ImageView)findViewById(2131373559));
    this.arrowImageView = ((ImageView)findViewById(2131373560));
    this.tipImageView = ((ImageView)findViewById(2131373561));
    this.confirmButton = ((Button)findViewById(2131373562));
    this.confirmButton.setOnClickListener(this);
    this.targetView = paramView;
    this.snapshotImageView.setImageBitmap(paramBitmap);
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The button text is the only record of which step is showing, so it must match the label set
    // below.
    if (this.confirmButton.getText().toString().equals("知道了"))
    {
      dismiss();
      return;
    }
    // Second guide step: show a snapshot of the target view with new arrow and tip images
    this.confirmButton.setText("知道了");
    // Negative margins pull the arrow 120dp left and 40dp up, overlapping the views before it.
    this.arrowImageView.setImageResource(2130844812);
    ((LinearLayout.LayoutParams)this.arrowImageView.getLayoutParams()).leftMargin = (-DisplayUtil.dpToPx(getContext(), 120.0F));
    ((LinearLayout.LayoutParams)this.arrowImageView.getLayoutParams()).topMargin = (-DisplayUtil.dpToPx(getContext(), 40.0F));
    this.tipImageView.setImageResource(2130844815);
    ((LinearLayout.LayoutParams)this.tipImageView.getLayoutParams()).topMargin = (-DisplayUtil.dpToPx(getContext(), 15.0F));
    Bitmap bitmap = BitmapUtil.createBitmapFromView(this.targetView);
    // Clearing the background leaves only the new capture visible.
    this.snapshotImageView.setBackgroundResource(0);
    this.snapshotImageView.setImageBitmap(bitmap);
    // When the capture is null, the snapshot keeps its old layout. Otherwise gravity 3
    // (Gravity.LEFT) and a left margin equal to the bitmap width move it right by its own width,
    // for example 200px.
    if (bitmap != null)
    {
      ((LinearLayout.LayoutParams)this.snapshotImageView.getLayoutParams()).gravity = 3;
      ((LinearLayout.LayoutParams)this.snapshotImageView.getLayoutParams()).leftMargin = bitmap.getWidth();
      ((LinearLayout.LayoutParams)this.snapshotImageView.getLayoutParams()).topMargin = DisplayUtil.dpToPx(getContext(), 50.0F);
    }
  }
}
