/*
 * Base activity that puts a title bar above each screen's layout and, when immersive layout is on
 * and supported, draws under a translucent status bar. onConfig sizes the title height.
 * setContentView either uses the window's custom title feature or wraps the screen's layout below
 * baseTopTitleBar inside a container root. onResume sets up the status bar tint once. The back
 * label passes between screens through intent extras: getLeftViewText reads leftViewText, and
 * startActivityForResult rewrites each outgoing intent so that only an explicit
 * selfSet_leftViewText value becomes the next screen's label.
 */
package com.tencent.qqreadinjoy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qqreadinjoy.detailspage.QQReadInjoyInputPopupWindow;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

public class ReadInJoyTitleBarActivity extends ReadInJoyBaseActivity
{
  public SystemBarCompact systemBarCompact;
  public boolean immersiveEnabled = true;
  /**
   * Set only in setContentView's immersive branch; getContent and getRootView read it.
   */
  private RelativeLayout rootLayout;
  protected QQReadInjoyInputPopupWindow inputPopupWindow;
  // The title bar's feeds-list button (readinjoy_title_bar), which showFeedsListButton shows.
  protected TextView feedsListView;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyVLOCjDDE/7oaLWyGl4zJpDjpDCKKM/Q+3Bt8uBxX0zuGODrc5Uw2JQLsIarWCOlUc=");
    super.onCreate(savedInstanceState);
    // Created after super.onCreate with this activity; getInputPopupWindow returns this single
    // instance.
    this.inputPopupWindow = new QQReadInjoyInputPopupWindow(false, null, 0, this);
  }
  
  /**
   * A non-null config always gets night mode. With immersive layout on, the title height is 44 dp,
   * and the status bar height is added when immersion is supported: at density 3 with a 72 px
   * status bar, that is 132 + 72 = 204 px. A null config skips super.onConfig.
   */
  protected void onConfig(BasePluginActivity.PluginConfig config)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyVLOCjDDE/7oaLWyGl4zJpDjpDCKKM/Q+2Mey5HCjHuou6mmS4VYxb3wVE/RVkw/8fS8kz4Zb/FEw==");
    if (config != null)
    {
      config.enableNight = true;
      if (this.immersiveEnabled) {
        config.titleHeight = ViewUtils.dpToPx(44.0F);
      }
      if (ImmersiveUtils.isSupporImmersive() == 1) {
        config.titleHeight += ImmersiveUtils.getStatusBarHeight(this);
      }
      super.onConfig(config);
    }
  }
  
  protected void onResume()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyVLOCjDDE/7oaLWyGl4zJpDjpDCKKM/Q+2GmT+fn8v/LcxRscquykUN");
    super.onResume();
    // The null check makes the status bar setup run once, on the first qualifying resume, rather
    // than each time the activity returns.
    if ((this.systemBarCompact == null) && (this.immersiveEnabled) && (ImmersiveUtils.isSupporImmersive() == 1))
    {
      // translucent status bar
      getWindow().addFlags(67108864);
      int statusBarColor = getResources().getColor(R.color.readinjoy_status_bar);
      this.systemBarCompact = new SystemBarCompact(this, true, statusBarColor);
      this.systemBarCompact.init();
    }
  }
  
  public void setContentView(int layoutResId)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyVLOCjDDE/7oaLWyGl4zJpDjpDCKKM/Q+3IxB+V2fznmQmaqjtGyvHKN6T0JQDZb0M=");
    if (!this.immersiveEnabled)
    {
      super.setContentView(layoutResId);
      // custom window title
      getWindow().setFeatureInt(7, R.layout.readinjoy_title_bar);
    }
    else
    {
      // wrap the content below the title bar inside the title bar layout
      LayoutInflater inflater = LayoutInflater.from(this);
      View container = inflater.inflate(R.layout.readinjoy_title_bar_container, null);
      // Inflating against the container without attaching lets the content's root layout params
      // resolve; the view is added below at full width and height.
      View content = inflater.inflate(layoutResId, (ViewGroup)container, false);
      this.rootLayout = ((RelativeLayout)container.findViewById(R.id.readinjoy_title_root));
      if (ImmersiveUtils.isSupporImmersive() == 1)
      {
        this.rootLayout.setFitsSystemWindows(true);
        // Top padding equal to the status bar height keeps the title bar clear of the translucent
        // status bar.
        this.rootLayout.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
      }
      RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
      // Rule 3 is RelativeLayout.BELOW, which places the content under the title bar.
      contentParams.addRule(3, R.id.baseTopTitleBar);
      this.rootLayout.addView(content, contentParams);
      super.setContentViewOriginal(this.rootLayout);
    }
    // These run in both branches after the content is installed, since the feeds list lookup needs
    // the title bar views in the window.
    this.density = getResources().getDisplayMetrics().density;
    applyTitleStyle(getIntent());
    this.feedsListView = ((TextView)findViewById(R.id.readinjoy_feeds_list));
  }
  
  protected String getLeftViewText()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyVLOCjDDE/7oaLWyGl4zJpDjpDCKKM/Q+358yPSqQQ+qmkwUB12+4IznivA/P4xVL0=");
    String backText = getIntent().getStringExtra("leftViewText");
    // A missing or empty extra falls back to the localized back label.
    if (TextUtils.isEmpty(backText)) {
      backText = getString(R.string.back);
    }
    return backText;
  }
  
  public void startActivityForResult(Intent intent, int requestCode)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyVLOCjDDE/7oaLWyGl4zJpDjpDCKKM/Q+2VLu2E+7Bj+bUhgKtQGZzJSMh4dhFOHO4qSGVRH/72mnoaA12gNtfe");
    applySelfSetLeftText(intent);
    super.startActivityForResult(intent, requestCode);
  }
  
  /**
   * Sets the next screen's back label only from an explicit selfSet_leftViewText. With extras
   * leftViewText=A and selfSet_leftViewText=B, the intent leaves with leftViewText=B. With
   * leftViewText=A alone, that extra is removed and the next screen shows the default back label.
   * The selfSet extra never reaches the target.
   */
  protected void applySelfSetLeftText(Intent intent)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyVLOCjDDE/7oaLWyGl4zJpDjpDCKKM/Q+3HsBODQhuHWX21FiYWIqWSkUuRJjGtojp6GgNdoDbX3g==");
    intent.removeExtra("leftViewText");
    String selfSetText = intent.getStringExtra("selfSet_leftViewText");
    if (!TextUtils.isEmpty(selfSetText)) {
      intent.putExtra("leftViewText", selfSetText);
    }
    intent.removeExtra("selfSet_leftViewText");
  }
  
  public QQReadInjoyInputPopupWindow getInputPopupWindow()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyVLOCjDDE/7oaLWyGl4zJpDjpDCKKM/Q+24Jh6iosTIq2gwkN9EEw4Vh73D6fW8EEA=");
    return this.inputPopupWindow;
  }
  
  public ViewGroup getContent()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyVLOCjDDE/7oaLWyGl4zJpDjpDCKKM/Q+0vIHFqvP4QKYfLmyR87vpF");
    // Returns the title bar view with id baseTopTitleBar inside the wrapping root.
    return (ViewGroup)this.rootLayout.findViewById(R.id.baseTopTitleBar);
  }
  
  public ViewGroup getRootView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyVLOCjDDE/7oaLWyGl4zJpDjpDCKKM/Q+3O+nzU7WqO/5uN6VFYPwk0");
    return this.rootLayout;
  }
}
