/*
 * Base activity for the ReadInJoy screens that installs a shared title bar (title text, back-style
 * left view, two tab radio buttons and an icon) around whatever layout a subclass passes to
 * setContentView. When status-bar translucency is wanted, the content is wrapped under the title
 * container of an immersive root. Otherwise, or when that wrapping throws, a custom window title
 * is used instead. Either way setContentView ends by calling initViews, which looks up the title
 * widgets once and fills the left view's text from the launching intent.
 */
package com.tencent.biz.pubaccount.readinjoy.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import com.tencent.mobileqq.R;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.view.LeftRedDotRadioButton;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.troop.widget.RedDotRadioButton;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import unnamed.AccessibilityUtil;
import unnamed.ResourceUtils;

public class ReadInJoyBaseActivity extends com.tencent.mobileqq.app.BaseActivity
{
  /**
   * Screen density, read again from the display metrics each time setContentView finishes.
   */
  protected float density;
  /**
   * Set only on the immersive path, to the subclass layout inflated under the title container.
   */
  protected View mainContentView;
  protected ViewGroup contentContainer;
  public ImageView iconView;
  public LeftRedDotRadioButton leftRadioButton;
  public TextView leftView;
  public TextView bottomView;
  public TextView rightView;
  public RedDotRadioButton rightRadioButton;
  public RadioGroup tabGroup;
  public TextView titleView;
  public View titleBar;
  public RelativeLayout rootLayout;
  /**
   * Stays -1 until a layout is installed through the window-title path; a successful immersive
   * wrap leaves it unchanged.
   */
  protected int contentLayoutId = -1;

  protected View.OnClickListener leftClickListener = new LeftClickListener(this);

  @Override
  public void requestWindowFeature(Intent intent)
  {
    // Requests window feature 7, which setContentView pairs with setFeatureInt(7, ...) to install
    // the title bar layout.
    requestWindowFeature(7);
  }

  @Override
  public void setContentView(int layoutResId)
  {
    // mNeedStatusTrans selects between the window-title layout and the immersive wrapper.
    if (!this.mNeedStatusTrans)
    {
      super.setContentView(layoutResId);
      this.contentLayoutId = layoutResId;
      getWindow().setFeatureInt(7, R.layout.readinjoy_base_title_bar);
    }
    else
    {
      LayoutInflater inflater = LayoutInflater.from(this);
      View immersiveRoot = inflater.inflate(R.layout.readinjoy_base_immersive, null);
      int inflateFailed = 0;
      try
      {
        // Inflated with the immersive root as parent so its layout params are generated, but not
        // attached; it is added below with explicit params.
        View content = inflater.inflate(layoutResId, (ViewGroup)immersiveRoot, false);
        this.rootLayout = ((RelativeLayout)immersiveRoot.findViewById(R.id.readinjoy_base_root));
        // Only when immersive support reports 1 is the root padded down by the status bar height,
        // so the title bar sits below the status bar.
        if (ImmersiveUtils.isSupporImmersive() == 1)
        {
          this.rootLayout.setFitsSystemWindows(true);
          this.rootLayout.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
        }
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
        // Anchors the content below the title container so the two never overlap.
        contentParams.addRule(3, R.id.readinjoy_base_title_container);
        this.rootLayout.addView(content, contentParams);
        this.mainContentView = content;
        super.setContentView(this.rootLayout);
      }
      catch (InflateException e)
      {
        // Both caught exception kinds set the same flag, so they share a single fallback below.
        inflateFailed = 1;
        e.printStackTrace();
      }
      catch (RuntimeException e)
      {
        inflateFailed = 1;
        e.printStackTrace();
      }
      // layouts that cannot be wrapped (e.g. <merge>) fall back to the plain content view
      if (inflateFailed != 0)
      {
        if (QLog.isColorLevel())
          QLog.e("IphoneTitleBarActivity", 2, "layout with merge ,use framelayout to immersive" + getComponentName());
        super.setContentView(layoutResId);
        this.contentLayoutId = layoutResId;
        getWindow().setFeatureInt(7, R.layout.readinjoy_base_title_bar);
        if (this.titleBar != null)
          this.titleBar.setVisibility(View.VISIBLE);
        this.density = getResources().getDisplayMetrics().density;
        initViews(getIntent());
        // Returns early because the fallback has already run the same tail that follows.
        return;
      }
    }
    // Shared tail for the window-title path and a successful immersive wrap: show the title bar,
    // read the density, then wire the title widgets.
    if (this.titleBar != null)
      this.titleBar.setVisibility(View.VISIBLE);
    this.density = getResources().getDisplayMetrics().density;
    initViews(getIntent());
  }

  protected void initViews(Intent intent)
  {
    ((FrameLayout)findViewById(16908290)).setForeground(getResources().getDrawable(R.drawable.cyrevel_content_foreground));
    // leftView doubles as a done flag, so widget lookup and listener wiring happen only on the
    // first setContentView call.
    if (this.leftView == null)
    {
      this.contentContainer = ((ViewGroup)findViewById(R.id.readinjoy_base_title_container));
      resetLayerType(this.contentContainer);
      initTitleView();
      initLeftView();
      initTabs();
      initIcon();
      // Runs after initLeftView because it does nothing while leftView is null.
      setLeftViewText(intent);
    }
  }

  @TargetApi(11)
  public static void resetLayerType(View view)
  {
    // Skips null views and API level 10 and below, where setLayerType does not exist.
    if ((view != null) && (Build.VERSION.SDK_INT > 10))
      view.setLayerType(0, null);
  }

  private View initTitleView()
  {
    this.titleView = ((TextView)findViewById(R.id.readinjoy_base_title));
    return this.titleView;
  }

  protected View initLeftView()
  {
    this.leftView = ((TextView)findViewById(R.id.readinjoy_base_left));
    this.leftView.setOnClickListener(this.leftClickListener);
    resetLayerType(this.leftView);
    if (AppSetting.accessibilityEnabled)
      AccessibilityUtil.setAccessibilityClassName(this.leftView, Button.class.getName());
    return this.leftView;
  }

  protected ViewGroup initTabs()
  {
    this.tabGroup = ((RadioGroup)findViewById(R.id.readinjoy_base_tabs));
    this.leftRadioButton = ((LeftRedDotRadioButton)findViewById(R.id.readinjoy_base_left_tab));
    this.leftRadioButton.setFocusable(true);
    this.rightRadioButton = ((RedDotRadioButton)findViewById(R.id.readinjoy_base_right_tab));
    this.rightRadioButton.setFocusable(true);
    resetLayerType(this.tabGroup);
    return this.tabGroup;
  }

  protected View initIcon()
  {
    this.iconView = ((ImageView)findViewById(R.id.readinjoy_base_icon));
    resetLayerType(this.iconView);
    return this.bottomView;
  }

  public void setLeftViewText(Intent intent)
  {
    // Needs an intent with extras; without them the left view text and the right view are left as
    // they are.
    if ((this.leftView != null) && ((this.leftView instanceof TextView)))
      if ((intent != null) && (intent.getExtras() != null))
      {
        if (this.rightView != null)
          this.rightView.setVisibility(View.GONE);
        // Any exception while reading extras or setting text is swallowed, leaving the left view
        // in whatever state it reached.
        try
        {
          TextView backView = this.leftView;
          String leftText = intent.getExtras().getString("leftViewText");
          int urlType = intent.getExtras().getInt("individuation_url_type");
          // For individuation URL types 40300 through 40313 inclusive, a label containing the
          // individuation title is replaced with the back string; type 40305 qualifies, 40314 does
          // not.
          if ((urlType >= 40300) && (urlType <= 40313) && (!TextUtils.isEmpty(leftText)) && (leftText.contains(ResourceUtils.getString(R.string.individuation_title))))
            leftText = getString(R.string.readinjoy_account_back);
          // A missing leftViewText extra falls back to the back string.
          backView.setText(leftText == null ? getString(R.string.readinjoy_account_back) : leftText);
          backView.setVisibility(View.VISIBLE);
          if (AppSetting.accessibilityEnabled)
          {
            String description = this.leftView.getText().toString();
            // Screen readers get the back string as a prefix unless the label already contains it.
            if (!description.contains(getString(R.string.readinjoy_account_back)))
              description = getString(R.string.readinjoy_account_back) + description;
            this.leftView.setContentDescription(description);
          }
        }
        catch (Exception e)
        {
        }
      }
  }

  @Override
  public void setTitle(CharSequence title)
  {
    // Until initViews has found titleView, the call is dropped entirely, including super.setTitle.
    if ((this.titleView != null) && ((this.titleView instanceof TextView)))
    {
      this.titleView.setText(title);
      super.setTitle(title);
    }
  }

  @Override
  public void setTitle(int titleResId)
  {
    setTitle(getString(titleResId));
  }

  @Override
  public boolean onBackEvent()
  {
    // Back always finishes the activity and reports false to the caller.
    finish();
    return false;
  }

  @Override
  public void doOnResume()
  {
    super.doOnResume();
  }
}
