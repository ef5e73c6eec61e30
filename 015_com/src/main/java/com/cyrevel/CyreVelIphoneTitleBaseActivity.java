/*
 * Base activity that puts a title bar (back button, title, right text and icon, progress mark)
 * around the content. With immersiveEnabled the content is wrapped in an inflated RelativeLayout,
 * placed below the bar and padded for the status bar. Otherwise the window's custom title feature
 * draws the bar. After either setContentView, initFromIntent looks up the bar's views once and
 * labels the back button from the intent. onResume makes the status bar translucent and tints it
 * when the device supports immersive mode.
 */
package com.cyrevel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginBaseActivity;

import unnamed.TitleLeftClickListener;

public class CyreVelIphoneTitleBaseActivity extends PluginBaseActivity
{
  /**
   * Screen density, read in each setContentView.
   */
  protected float density;
  protected ImageView rightIcon;
  protected RelativeLayout rootLayout;
    protected TextView leftButton;
  protected View progressView;
  protected SystemBarCompact systemBar;
  protected TextView extraView;
  protected TextView titleView;
  protected ViewGroup titleContainer;
  protected TextView rightTextView;
  /** Whether the title bar is part of the content, under a translucent status bar. */
  public boolean immersiveEnabled = true;

  /**
   * Attached to the back button in initLeftButton.
   */
  protected View.OnClickListener leftClickListener = new TitleLeftClickListener(this);

  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Removes the window background, so the layout must draw its own.
    super.getWindow().setBackgroundDrawable(null);
  }
  
  protected void onResume()
  {
    super.onResume();
    if ((this.immersiveEnabled) && (ImmersiveUtils.isSupporImmersive() == 1))
    {
      // 67108864 is WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, letting content draw under
      // the status bar.
      super.getWindow().addFlags(67108864);
      int color = super.getResources().getColor(R.color.cyrevel_status_bar);
      this.systemBar = new SystemBarCompact(this, true, color);
      if (ThemeUtil.isDefaultOrDIYTheme(false))
        this.systemBar.setStatusDrawable(getResources().getDrawable(R.drawable.qlink_title_bar_bg));
      this.systemBar.init();
    }
  }
  
  @SuppressLint("NewApi")
public void setContentView(View view)
  {
    // Here density is set before content is attached; the int overload sets it afterwards.
    this.density = getResources().getDisplayMetrics().density;
    if (!this.immersiveEnabled)
    {
      super.setContentView(view);
      // 7 is Window.FEATURE_CUSTOM_TITLE, so the bar comes from the window's title area instead of
      // the content.
      super.getWindow().setFeatureInt(7, R.layout.cyrevel_title_bar);
    }
    else
    {
      this.rootLayout = ((RelativeLayout)LayoutInflater.from(this).inflate(R.layout.cyrevel_title_bar_immersive, null).findViewById(R.id.cyrevel_title_root));
      if (ImmersiveUtils.isSupporImmersive() == 1)
      {
        this.rootLayout.setFitsSystemWindows(true);
        // Top padding equal to the status bar height keeps the title bar below the translucent
        // status bar.
        this.rootLayout.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
      }
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
      // -1 is MATCH_PARENT and 3 is RelativeLayout.BELOW, so the content fills the space under the
      // title bar.
      layoutParams.addRule(3, R.id.rlCommenTitle);
      this.rootLayout.addView(view, layoutParams);
      super.setContentView(this.rootLayout);
    }
    // progressView is set only once startTitleProgress has run, so this reshows a mark started
    // earlier.
    if (this.progressView != null)
      this.progressView.setVisibility(View.VISIBLE);
    initFromIntent(super.getIntent());
  }
  
  @SuppressLint("NewApi")
public void setContentView(int layoutResId)
  {
    if (!this.immersiveEnabled)
    {
      super.setContentView(layoutResId);
      super.getWindow().setFeatureInt(7, R.layout.cyrevel_title_bar);
    }
    else
    {
      // 1 is Window.FEATURE_NO_TITLE; it must come before the window's content is set, because the
      // immersive layout draws its own bar.
      requestWindowFeature(1);
      LayoutInflater inflater = LayoutInflater.from(this);
      View rootView = inflater.inflate(R.layout.cyrevel_title_bar_immersive, null);
      View contentView;
      try
      {
        // Inflating with attachToRoot false throws InflateException for a layout whose root is a
        // merge tag, which is the case the catch handles.
        contentView = inflater.inflate(layoutResId, (ViewGroup)rootView, false);
      }
      catch (InflateException ex)
      {
        if (QLog.isColorLevel())
          QLog.e("CyreVelIphoneTitleBaseActivity", 2, "layout with merge, use frame layout to immersive " + getComponentName());
        super.setContentView(layoutResId);
        super.getWindow().setFeatureInt(7, R.layout.cyrevel_title_bar);
        // Returns before density and initFromIntent, so the title fields stay unbound after this
        // path.
        return;
      }
      this.rootLayout = ((RelativeLayout)rootView.findViewById(R.id.cyrevel_title_root));
      if (ImmersiveUtils.isSupporImmersive() == 1)
      {
        this.rootLayout.setFitsSystemWindows(true);
        this.rootLayout.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
      }
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
      layoutParams.addRule(3, R.id.rlCommenTitle);
      this.rootLayout.addView(contentView, layoutParams);
      super.setContentView(this.rootLayout);
    }
    if (this.progressView != null)
      this.progressView.setVisibility(View.VISIBLE);
    this.density = super.getResources().getDisplayMetrics().density;
    initFromIntent(super.getIntent());
  }
  
  /**
   * Falls back to the default left-view string when no title view is bound or its text is empty.
   */
  protected String getTitleText()
  {
    String result = null;
    if (this.titleView == null)
    {
    	result =  getString(R.string.qlink_left_view_text);
    }
    else
    {
      CharSequence currentTitle = this.titleView.getText();
      if ((currentTitle == null) || (currentTitle.length() == 0))
    	  result =  getString(R.string.qlink_left_view_text);
      else
    	  result =  this.titleView.getText().toString();
    }
    return result;
  }

  protected void initFromIntent(Intent intent)
  {
	// The content view is a FrameLayout in the platform's window layout, so the cast holds.
	FrameLayout parentView = (FrameLayout)findViewById(android.R.id.content);
	parentView.setForeground(getResources().getDrawable(R.drawable.cyrevel_content_foreground));
	// Views are looked up only while leftButton is null, so a second setContentView keeps the
	// first bindings.
	if (this.leftButton == null)
	{
	  this.titleContainer = ((ViewGroup)findViewById(R.id.rlCommenTitle));
	  resetLayerType(this.titleContainer);
	  initLeftButton();
	  initTitleView();
	  initRightViews();
	  bindLeftText(intent);
	}
  }
  
  public void bindLeftText(Intent intent)
  {
	// Nothing happens without a bound back button or intent extras; in that case extraView stays
	// as it was.
	if ((this.leftButton != null) && (intent != null) && (intent.getExtras() != null))
	{
	  if (this.extraView != null)
		this.extraView.setVisibility(View.GONE);
	  try {
		String leftText = intent.getExtras().getString("leftViewText");
		// Example: "消息列表" becomes the default string, null also becomes the default, and "" stays
		// "" and leaves the button blank.
		if ((!TextUtils.isEmpty(leftText)) && (leftText.contains("消息")))
		  leftText = getString(R.string.qlink_left_view_text);
		String result;
		if (leftText == null) {
		  result =  getString(R.string.qlink_left_view_text);
		}else
		  result =  leftText;
		this.leftButton.setText(result);
		this.leftButton.setVisibility(View.VISIBLE);
	  }catch (Exception ex){}
	}
  }
 
  public static void resetLayerType(View view)
  {
	// setLayerType exists from API 11; 0 is LAYER_TYPE_NONE, turning off any hardware or software
	// layer.
	if ((view != null) && (Build.VERSION.SDK_INT > 10))
	  view.setLayerType(0, null);
  }
  
  protected View initRightViews()
  {
	this.rightTextView = ((TextView)findViewById(R.id.ivTitleBtnRightText));
	this.rightIcon = ((ImageView)findViewById(R.id.ivTitleBtnRightImage));
	resetLayerType(this.rightTextView);
	resetLayerType(this.rightIcon);
	// Width limit in pixels, not scaled by density.
	this.rightTextView.setMaxWidth(400);
	return this.rightTextView;
  }
  
  /** Shows the title bar's loading mark (the title's progress view). */
  public void startTitleProgress()
  {
    // Looked up lazily, since the view exists only after setContentView.
    if (this.progressView == null)
      this.progressView = findViewById(R.id.cyrevel_title_progress);
    if (this.progressView != null)
      this.progressView.setVisibility(View.VISIBLE);
  }

  public void stopTitleProgress()
  {
    if (this.progressView != null)
      this.progressView.setVisibility(View.GONE);
  }

  /**
   * False when the mark has never been looked up.
   */
  public boolean isTitleProgressShowing()
  {
    return (this.progressView != null) && (this.progressView.getVisibility() == View.VISIBLE);
  }

  protected View initTitleView()
  {
	this.titleView =  ((TextView)findViewById(R.id.ivTitleName));
	return this.titleView;
  }
  
  protected View initLeftButton()
  {
	this.leftButton = ((TextView) findViewById(R.id.ivTitleBtnLeft));
	this.leftButton.setOnClickListener(this.leftClickListener);
	resetLayerType(this.leftButton);
	return this.leftButton;
  }
  
  public void setTitle(CharSequence title)
	{
	  // titleView is assigned only after initLeftButton has set leftButton, so leftButton is
	  // usable here; no title view means the call is ignored entirely.
	  if (this.titleView != null)
	  {
		this.titleView.setText(title);
		// Replaces any label set from the intent in bindLeftText.
		this.leftButton.setText("返回");
		super.setTitle(title);
	  }
	}
	
	public void setTitle(int titleId)
	{
	  setTitle(getString(titleId));
	}
  
	public boolean handleBack()
	{
	  finish();
	  // Always finishes the activity and reports false.
	  return false;
	}
}
