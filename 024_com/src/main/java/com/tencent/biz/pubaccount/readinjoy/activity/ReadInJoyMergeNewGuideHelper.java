/*
 * Shows a one-time guide overlay above the read-in-joy feeds screen and removes it again.
 * showGuide inflates a guide layer into the activity's content view and moves the target layout
 * out of its container onto that layer, at the same size and left/top offsets. It then disables
 * the rest of the main layout, so the layer's button gets the taps. The button's click reaches
 * dismissGuide, which moves the target back, removes the layer, re-enables the views and clears
 * every view field. Whether the guide was already seen is stored per account through
 * SharedPreUtils; the caller decides when to check and mark it.
 */
package com.tencent.biz.pubaccount.readinjoy.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

public class ReadInJoyMergeNewGuideHelper
  implements View.OnClickListener
{
  private ViewGroup mContentView;
  private Button mGuideButton;
  private LinearLayout mTargetLayout;
  private RelativeLayout mMainLayout;
  private ReadInJoyFeedsActivity mActivity;
  private QQAppInterface mApp;
  private RelativeLayout mGuideLayer;
  private RelativeLayout mTargetContainer;
  
  public ReadInJoyMergeNewGuideHelper(QQAppInterface app, ReadInJoyFeedsActivity activity)
  {
    // hotpatch class-verification marker
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    this.mApp = app;
    this.mActivity = activity;
  }
  
  /**
   * Walks the tree depth first, so the group, each child and every deeper descendant end up with
   * the same enabled flag.
   */
  public static void setViewGroupEnabled(ViewGroup group, boolean enabled)
  {
    group.setEnabled(enabled);
    int i = 0;
    int childCount = group.getChildCount();
    while (i < childCount)
    {
      View child = group.getChildAt(i);
      child.setEnabled(enabled);
      if ((child instanceof ViewGroup)) {
        setViewGroupEnabled((ViewGroup)child, enabled);
      }
      i += 1;
    }
  }
  
  /**
   * A non-null mGuideLayer marks an active guide, so a call with no guide showing, or a second
   * call, only logs.
   */
  public void dismissGuide()
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.readinjoy.new_guide", 2, "dimissGuide(): mGuideLayer=" + this.mGuideLayer);
    }
    if (this.mGuideLayer != null)
    {
      this.mGuideLayer.removeView(this.mTargetLayout);
      if (this.mTargetContainer != null)
      {
        // The target gets fresh layout params with this rule, so it does not regain the exact
        // margins it had before showGuide moved it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13);
        this.mTargetContainer.addView(this.mTargetLayout, layoutParams);
      }
      if (this.mContentView != null) {
        this.mContentView.removeView(this.mGuideLayer);
      }
      this.mTargetLayout.setClickable(false);
      this.mTargetLayout.setOnClickListener(null);
      // The target is back inside mTargetContainer, which lies within mMainLayout, so this
      // recursion also re-enables the target that showGuide disabled; it relies on the re-add
      // above.
      setViewGroupEnabled(this.mMainLayout, true);
      // Clearing the fields drops the view references, and the next showGuide looks every view up
      // again.
      this.mGuideLayer = null;
      this.mContentView = null;
      this.mGuideButton = null;
      this.mMainLayout = null;
      this.mTargetContainer = null;
      this.mTargetLayout = null;
    }
  }
  
  public void markGuideShown()
  {
    // Keyed by the current account's uin, so each account sees the guide once.
    SharedPreUtils.setMergeGuideShown(this.mActivity, this.mApp.getCurrentAccountUin(), true);
  }
  
  public boolean hasShownGuide()
  {
    return SharedPreUtils.isMergeGuideShown(this.mActivity, this.mApp.getCurrentAccountUin());
  }
  
  public void showGuide()
  {
    // Does nothing without an activity or while a layer from an earlier call is still visible.
    if ((this.mActivity == null) || ((this.mGuideLayer != null) && (this.mGuideLayer.getVisibility() == 0))) {
      return;
    }
    this.mContentView = ((ViewGroup)this.mActivity.findViewById(16908290));
    // Inflating with the content view as root attaches the guide layout to it, and the layer is
    // then found inside the returned root.
    this.mGuideLayer = ((RelativeLayout)LayoutInflater.from(this.mActivity).inflate(2130903726, this.mContentView).findViewById(2131299796));
    this.mGuideButton = ((Button)this.mGuideLayer.findViewById(2131299797));
    this.mGuideButton.setOnClickListener(this);
    this.mTargetLayout = ((LinearLayout)this.mActivity.findViewById(2131299799));
    // These values come from the target's last layout pass, relative to its current container;
    // before the first layout they are all 0.
    int width = this.mTargetLayout.getWidth();
    int height = this.mTargetLayout.getHeight();
    int left = this.mTargetLayout.getLeft();
    int top = this.mTargetLayout.getTop();
    if (QLog.isColorLevel()) {
      QLog.d("Q.readinjoy.new_guide", 2, "showGuide(): left=" + left + ", top = " + top + ",width = " + width + ", height = " + height);
    }
    this.mMainLayout = ((RelativeLayout)this.mActivity.findViewById(2131297776));
    this.mTargetContainer = ((RelativeLayout)this.mMainLayout.findViewById(2131299798));
    // move the highlighted view from its container onto the guide layer at the same position
    this.mTargetContainer.removeView(this.mTargetLayout);
    // In immersive mode the layer is padded by the status bar height.
    if ((this.mActivity.mNeedStatusTrans) && (ImmersiveUtils.isSupporImmersive() == 1))
    {
      this.mGuideLayer.setFitsSystemWindows(true);
      this.mGuideLayer.setPadding(0, ImmersiveUtils.getStatusBarHeight(this.mActivity), 0, 0);
    }
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
    layoutParams.leftMargin = left;
    layoutParams.topMargin = top;
    // Index 0 places the target beneath the layer's other children, such as the guide button.
    this.mGuideLayer.addView(this.mTargetLayout, 0, layoutParams);
    // The target has already been removed from the main layout, so it needs its own call to be
    // disabled.
    setViewGroupEnabled(this.mMainLayout, false);
    setViewGroupEnabled(this.mTargetLayout, false);
  }
  
  public void onClick(View view)
  {
    dismissGuide();
  }
}
