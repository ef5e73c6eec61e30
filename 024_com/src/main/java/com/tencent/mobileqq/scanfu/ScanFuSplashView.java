/*
 * Full-width splash header that shows a downloaded background image behind a stroked tip text, and
 * gives a parent the offsets it needs to slide that header. The constructor inflates and styles
 * the content. setDisplayHeight must run with the screen sizes before the three offset getters
 * return anything but zero, and setBgOffset then shifts the content by translation. setBg picks a
 * background file from the manager's config, records activityId and maxUpPath, and lazily opens a
 * per-account preference store whose flag can override the choice. A broadcast receiver is
 * registered only while the view is attached.
 */
package com.tencent.mobileqq.scanfu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.armap.wealthgod.SplashBitmapUtils;
import com.tencent.mobileqq.portal.StrokeTextView;
import com.tencent.mobileqq.scanfu.resource.ScanFuResUtil;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.io.File;
import java.util.Iterator;

import unnamed.ScanFuActionReceiver;

public class ScanFuSplashView extends FrameLayout
{
  /**
   * Non-null exactly while registered, so repeated attaches never register a second receiver.
   */
  private BroadcastReceiver receiver;
  private ScanFuSplashView$ScanFuLoadingLaunchListener loadingListener;
  private ImageView bgImage;
  /**
   * Last offset applied by setBgOffset; because it starts at 0, a first call with 0 changes
   * nothing.
   */
  private float bgOffset = 0.0F;
  private View contentView;
  private Context context;
  private int defaultOffset;
  private int displayHeight;
  private int displayWidth;
  int activityId;
  private int maxUpOffset;
  public String maxUpPath;
  private StrokeTextView tipText;
  private int titleHeight;
  private int topHideHeight;
  /**
   * Last task type seen by setTaskType; -1 means none yet, so a first call with any other value
   * counts as a change.
   */
  private int type = -1;
  /**
   * Preference store that setBg opens once and names after the account uin followed by activityId.
   */
  public SharedPreferences url;
  
  // Static accessors for helper classes outside this class
  public static Context accessContext(ScanFuSplashView paramScanFuSplashView)
  {
    return paramScanFuSplashView.context;
  }
  
  public static ImageView accessBgImage(ScanFuSplashView paramScanFuSplashView)
  {
    return paramScanFuSplashView.bgImage;
  }
  
  public static ScanFuSplashView$ScanFuLoadingLaunchListener accessLoadingListener(ScanFuSplashView paramScanFuSplashView)
  {
    return paramScanFuSplashView.loadingListener;
  }
  
  public static ScanFuSplashView$ScanFuLoadingLaunchListener assignLoadingListener(ScanFuSplashView paramScanFuSplashView, ScanFuSplashView$ScanFuLoadingLaunchListener paramScanFuLoadingLaunchListener)
  {
    paramScanFuSplashView.loadingListener = paramScanFuLoadingLaunchListener;
    return paramScanFuLoadingLaunchListener;
  }
  
  public ScanFuSplashView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public ScanFuSplashView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public ScanFuSplashView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    // The view is inflated with no parent root, so addView in initViews gives it default
    // FrameLayout.LayoutParams; setDisplayHeight casts to exactly that type.
    this.contentView = LayoutInflater.from(paramContext).inflate(2130969726, null, false);
    this.context = paramContext;
    // This must run after contentView is inflated, since it adds the view and looks up children
    // inside it.
    initViews();
  }
  
  private void initViews()
  {
    addView(this.contentView);
    this.contentView.setVisibility(0);
    this.bgImage = ((ImageView)this.contentView.findViewById(2131367350));
    // On devices that support immersive mode, the inner container is padded down by the status bar
    // height so its content does not sit under the bar.
    if (ImmersiveUtils.isSupporImmersive() == 1) {
      this.contentView.findViewById(2131366033).setPadding(0, ImmersiveUtils.getStatusBarHeight(getContext()), 0, 0);
    }
    this.tipText = ((StrokeTextView)this.contentView.findViewById(2131367351));
    this.tipText.setText(2131438581);
    this.tipText.setInnerTextColor(Color.parseColor("#da4740"));
    this.tipText.setStrokeColor(Color.parseColor("#ffffff"));
    this.tipText.setStrokeSize(AIOUtils.dp2px(2.0F, getResources()));
    this.tipText.setTextSize(1, 18.0F);
    this.tipText.setStrokeEnable(true);
    // The tip starts gone; setTipDisplay(true) shows it.
    this.tipText.setVisibility(8);
  }
  
  private void registerReceiver()
  {
    if (this.receiver == null)
    {
      this.receiver = new ScanFuActionReceiver(this);
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("com.tencent.mobileqq.scanfu.activity.ACTION_START_SCANFU_COMPLETED");
      localIntentFilter.addAction("com.tencent.mobileqq.scanfu.activity.bing.bg");
      this.context.registerReceiver(this.receiver, localIntentFilter);
    }
  }
  
  private void unregisterReceiver()
  {
    if (this.receiver != null)
    {
      // The field is cleared after unregistering so that a later attach registers a fresh receiver
      // instead of skipping.
      this.context.unregisterReceiver(this.receiver);
      this.receiver = null;
    }
  }
  
  public int getDefaultOffset()
  {
    return this.defaultOffset;
  }
  
  public int getMaxUpOffset()
  {
    return this.maxUpOffset;
  }
  
  public int getTopHideHeight()
  {
    return this.topHideHeight;
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    registerReceiver();
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    unregisterReceiver();
  }
  
  public void setBg(QQAppInterface paramQQAppInterface)
  {
    if (paramQQAppInterface == null) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ScanFuSplashView", 2, "setBg");
    }
    // Without a manager or a config there is nothing to choose a background from, so the current
    // background is left unchanged.
    Object localObject1 = (ScanFuManager)paramQQAppInterface.getManager(195);
    if ((localObject1 != null) && (((ScanFuManager)localObject1).getConfig() != null)) {
      localObject1 = ((ScanFuManager)localObject1).getConfig();
    } else {
      return;
    }
    Iterator localIterator = ((ScanFuConfig)localObject1).commonReses.iterator();
    Object localObject2 = "";
    // Takes the md5 of the first common resource whose type is 3; it names the subfolder that
    // holds the background images, and it stays empty if nothing matches.
    while (localIterator.hasNext())
    {
      ScanFuConfig$CommonRes localCommonRes = (ScanFuConfig$CommonRes)localIterator.next();
      if (localCommonRes.type == 3)
      {
        localObject2 = localCommonRes.md5;
        break;
      }
    }
    // Fetched before decoding so it is ready as the fallback if decoding the chosen file throws.
    Object localObject3 = SplashBitmapUtils.getDrawableByKey(this.context, "KEY_SPLASH_VIEW_COMPANY_ICON");
    // Server time is multiplied by 1000 before it is compared with formalActivityBeginTime plus
    // queryRedPackRemainDelayTime.
    long l = MessageCache.getServerTime() * 1000L;
    String bgPath;
    // Example: with begin 1000 and delay 500 the threshold is 1500, so for l of 1500 or more
    // xiala_bg2.png is chosen, and below that xiala_bg.png.
    if (((ScanFuConfig)localObject1).queryRedPackRemainDelayTime + ((ScanFuConfig)localObject1).formalActivityBeginTime <= l)
    {
      bgPath = ScanFuResUtil.getResourceDirByType(3) + File.separator + (String)localObject2 + File.separator + "xiala_bg2.png";
    }
    else
    {
      bgPath = ScanFuResUtil.getResourceDirByType(3) + File.separator + (String)localObject2 + File.separator + "xiala_bg.png";
    }
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(ScanFuResUtil.getResourceDirByType(3));
    localStringBuilder.append(File.separator);
    localStringBuilder.append((String)localObject2);
    localStringBuilder.append(File.separator);
    localStringBuilder.append("max_limit.png");
    // Public path to the max_limit image, which is also the override background chosen further
    // down.
    this.maxUpPath = localStringBuilder.toString();
    this.activityId = ((ScanFuConfig)localObject1).activityId;
    if (QLog.isColorLevel())
    {
      localStringBuilder = new StringBuilder();
      localStringBuilder.append("setBg curTime:");
      localStringBuilder.append(l);
      localStringBuilder.append(" queryRedPackRemainDelayTime");
      localStringBuilder.append(((ScanFuConfig)localObject1).queryRedPackRemainDelayTime);
      localStringBuilder.append(" formalActivityBeginTime:");
      localStringBuilder.append(((ScanFuConfig)localObject1).formalActivityBeginTime);
      localStringBuilder.append("  dirBg:");
      localStringBuilder.append(bgPath);
      QLog.d("ScanFuSplashView", 2, localStringBuilder.toString());
    }
    // The store is opened only on the first call, so a later config with another activityId keeps
    // the first store. Example: uin 12345 and activityId 7 give the name 123457.
    if (this.url == null)
    {
      QLog.d("ScanFuSplashView", 2, "sp setup");
      localStringBuilder = new StringBuilder();
      localStringBuilder.append(paramQQAppInterface.getCurrentAccountUin());
      localStringBuilder.append(this.activityId);
      this.url = this.context.getSharedPreferences(localStringBuilder.toString(), 4);
    }
    // When this flag is true, the max_limit image replaces the time-based background.
    if (this.url.getBoolean("com.tencent.mibileqq.scanfu.bing.bg", false))
    {
      bgPath = ScanFuResUtil.getResourceDirByType(3) + File.separator + (String)localObject2 + File.separator + "max_limit.png";
    }
    try
    {
      Drawable localDrawable = null;
      if (!TextUtils.isEmpty(bgPath)) {
        // Any exception while decoding jumps to the catch block, which shows the company icon
        // instead.
        localDrawable = SplashBitmapUtils.decodeDrawable(this.context, bgPath, 0);
      }
      this.bgImage.setBackgroundDrawable(localDrawable);
      return;
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
      {
        localStringBuilder = new StringBuilder();
        localStringBuilder.append("setBg e:");
        localStringBuilder.append(localException.getMessage());
        QLog.d("ScanFuSplashView", 2, localStringBuilder.toString());
      }
      this.bgImage.setBackgroundDrawable((Drawable)localObject3);
    }
  }
  
  public void setBgOffset(int paramInt)
  {
    // Redundant calls are skipped; a positive offset moves the content up because translationY is
    // set to its negation.
    if (this.bgOffset != paramInt)
    {
      this.bgOffset = paramInt;
      this.contentView.setTranslationY(-this.bgOffset);
    }
  }
  
  public void setDisplayHeight(int paramInt1, int paramInt2, int paramInt3, float paramFloat)
  {
    // A ratio of 0 falls back to 0.39432177, which is read as content width divided by content
    // height.
    float f = paramFloat;
    if (paramFloat == 0.0F) {
      f = 0.39432177F;
    }
    // Sizes here scale from a 750-wide design to the real width. Example: width 1080 gives
    // topHideHeight 1080*280/750 = 403 after truncation.
    this.topHideHeight = ((int)(paramInt1 * 280.0F / 750.0F));
    this.displayWidth = paramInt1;
    this.displayHeight = paramInt2;
    this.titleHeight = paramInt3;
    // From here paramFloat holds the width and paramInt1 holds the content height: with the
    // default ratio, 1080 / 0.39432177 truncates to 2738.
    paramFloat = paramInt1;
    paramInt1 = (int)(paramFloat / f);
    Object localObject = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
    ((FrameLayout.LayoutParams)localObject).height = paramInt1;
    this.contentView.setLayoutParams((ViewGroup.LayoutParams)localObject);
    localObject = (RelativeLayout.LayoutParams)this.tipText.getLayoutParams();
    // paramInt3 is reused for the tip's top margin: 160*1080/750 truncates to 230.
    paramInt3 = (int)(160.0F * paramFloat / 750.0F);
    ((RelativeLayout.LayoutParams)localObject).topMargin = paramInt3;
    this.tipText.setLayoutParams((ViewGroup.LayoutParams)localObject);
    // Offset that hides the top strip under the title bar, floored at 0; with a title height of
    // 150 it is 403 - 150 = 253.
    this.defaultOffset = (this.topHideHeight - this.titleHeight);
    if (this.defaultOffset < 0) {
      this.defaultOffset = 0;
    }
    // Half of the content height that exceeds the display, floored at 0; with display height 1920
    // it is (2738 - 1920) / 2 = 409.
    this.maxUpOffset = ((paramInt1 - this.displayHeight) / 2);
    if (this.maxUpOffset < 0) {
      this.maxUpOffset = 0;
    }
    if (QLog.isColorLevel())
    {
      localObject = new StringBuilder();
      ((StringBuilder)localObject).append("setDisplayHeight mTopHideHeight:");
      ((StringBuilder)localObject).append(this.topHideHeight);
      ((StringBuilder)localObject).append("  mDisplayWidth:");
      ((StringBuilder)localObject).append(this.displayWidth);
      ((StringBuilder)localObject).append("  mDisplayHeight:");
      ((StringBuilder)localObject).append(this.displayHeight);
      ((StringBuilder)localObject).append("  mTitleHeight:");
      ((StringBuilder)localObject).append(this.titleHeight);
      ((StringBuilder)localObject).append("  lp.height:");
      ((StringBuilder)localObject).append(paramInt1);
      ((StringBuilder)localObject).append("  lpt.topMargin:");
      ((StringBuilder)localObject).append(paramInt3);
      ((StringBuilder)localObject).append("  mDefaultOffset:");
      ((StringBuilder)localObject).append(this.defaultOffset);
      ((StringBuilder)localObject).append("  mMaxUpOffset:");
      ((StringBuilder)localObject).append(this.maxUpOffset);
      QLog.d("ScanFuSplashView", 2, ((StringBuilder)localObject).toString());
    }
  }
  
  public void setLoadingListener(ScanFuSplashView$ScanFuLoadingLaunchListener paramScanFuLoadingLaunchListener)
  {
    this.loadingListener = paramScanFuLoadingLaunchListener;
    // A non-null listener is sent onLoadingStart at once; passing null only clears the field.
    paramScanFuLoadingLaunchListener = this.loadingListener;
    if (paramScanFuLoadingLaunchListener != null) {
      paramScanFuLoadingLaunchListener.onLoadingStart();
    }
  }
  
  public void setTaskType(int paramInt)
  {
    if (QLog.isColorLevel())
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("setTaskType mTaskType:");
      localStringBuilder.append(this.type);
      localStringBuilder.append("  type:");
      localStringBuilder.append(paramInt);
      QLog.d("ScanFuSplashView", 2, localStringBuilder.toString());
    }
    // Only a changed type makes the content visible again; repeating the same type does nothing
    // beyond the log line.
    if (paramInt != this.type)
    {
      this.type = paramInt;
      this.contentView.setVisibility(0);
    }
  }
  
  public void setTipDisplay(boolean paramBoolean)
  {
    // Visibility is changed only when it differs from the requested state, so repeated calls leave
    // the view alone.
    if ((paramBoolean) && (this.tipText.getVisibility() != 0))
    {
      this.tipText.setVisibility(0);
      return;
    }
    if ((!paramBoolean) && (this.tipText.getVisibility() == 0)) {
      this.tipText.setVisibility(8);
    }
  }
}
