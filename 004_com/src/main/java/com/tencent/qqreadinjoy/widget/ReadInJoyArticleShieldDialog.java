/*
 * A full-screen dialog holding one clickable text view. showAt sets the window's top-left gravity,
 * places it at an anchor point minus fixed dp offsets, shows it, and slides the view in
 * horizontally. A click dismisses the dialog and then forwards the view to the optional listener.
 * articleView is only assigned in onCreate, which show triggers, so the slide animation must run
 * after super.show().
 */
package com.tencent.qqreadinjoy.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qqreadinjoy.R;

import unnamed.ShieldAnimatorListener;

public class ReadInJoyArticleShieldDialog extends Dialog
  implements View.OnClickListener
{
  private TextView articleView;
  protected Context context;
  /**
   * These offsets are converted from dp once, when the dialog is built, and subtracted from the
   * anchor in showAt.
   */
  private int offsetX = ViewUtils.dpToPx(88.0F);
  private int offsetY = ViewUtils.dpToPx(30.0F);
  private ReadInJoyArticleShieldDialog$OnReadInJoyArticleShieldListener onReadInJoyArticleShieldListener;
  protected WindowManager windowManager;

  public ReadInJoyArticleShieldDialog(Context paramContext)
  {
    this(paramContext, R.style.readinjoy_shield_dialog);
  }

  public ReadInJoyArticleShieldDialog(Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
    this.context = paramContext;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.readinjoy_article_shield);
    this.articleView = ((TextView)findViewById(R.id.article_shield_view));
    this.articleView.setOnClickListener(this);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
  }

  @Override
  public void onClick(View paramView)
  {
    // Dismissing comes first, so the listener runs after the dialog has been asked to close.
    dismiss();
    if (this.onReadInJoyArticleShieldListener != null)
      this.onReadInJoyArticleShieldListener.onClick(paramView);
  }

  public void setOnReadInJoyArticleShieldListener(ReadInJoyArticleShieldDialog$OnReadInJoyArticleShieldListener paramOnReadInJoyArticleShieldListener)
  {
    this.onReadInJoyArticleShieldListener = paramOnReadInJoyArticleShieldListener;
  }

  public void showAt(int paramInt1, int paramInt2)
  {
    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
    // -1 is MATCH_PARENT, and 51 is Gravity.TOP | Gravity.LEFT, so x and y count from the top-left
    // corner. For example, at density 2 an anchor of (500, 400) gives x = 500 - 176 = 324 and y =
    // 400 - 60 = 340.
    localLayoutParams.width = -1;
    localLayoutParams.height = -1;
    localLayoutParams.gravity = 51;
    localLayoutParams.x = (paramInt1 - this.offsetX);
    localLayoutParams.y = (paramInt2 - this.offsetY);
    getWindow().setAttributes(localLayoutParams);
    super.show();
    animateTranslationX(300, 0);
  }

  private void animateTranslationX(int paramInt1, int paramInt2)
  {
    // The view moves from 300 px to its resting translation of 0 in 200 ms at a constant speed,
    // and a ShieldAnimatorListener built with this dialog is attached.
    ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(this.articleView, "translationX", new float[] { paramInt1, paramInt2 });
    AnimatorSet localAnimatorSet = new AnimatorSet();
    localAnimatorSet.playTogether(localObjectAnimator);
    localAnimatorSet.setDuration(200L);
    localAnimatorSet.setInterpolator(new LinearInterpolator());
    localAnimatorSet.addListener(new ShieldAnimatorListener(this));
    localAnimatorSet.start();
  }
}
