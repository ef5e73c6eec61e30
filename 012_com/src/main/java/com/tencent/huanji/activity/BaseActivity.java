/*
 * Base screen for the app's activities, built on a plugin title-bar activity. On create it
 * registers itself as the current activity and reads the previous page id and source slot from the
 * launching intent. It then reports a page-enter event built from that page info, unless a
 * subclass turns reporting off. Pause posts a message with a 100 ms delay on a handler shared by
 * all screens, and any screen's resume removes it. The message is therefore handled only when no
 * screen resumes in that window. Resume also marks the app as in the foreground, and
 * setContentView may wrap the layout in a frame with a title bar and status-bar padding.
 */
package com.tencent.huanji.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.R;
import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STExternalInfo;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoCommonUtils;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.huanji.st.page.STPageInfo;
import com.tencent.huanji.utils.IntentCommonUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginIphoneTitleBarActivity;

import java.util.List;

import mqq.app.MobileQQ;

import unnamed.BaseActivityHandler;

public class BaseActivity extends PluginIphoneTitleBarActivity
{
  /**
   * Static, so a pause in one screen and a resume in the next act on the same message queue.
   */
  protected static Handler mainHandler = new BaseActivityHandler(Looper.getMainLooper());
  /**
   * Filled from the frame's title bar view only while still null, so a view assigned earlier by a
   * subclass is kept.
   */
  public View contentView;
  private RelativeLayout rootLayout;
  public SystemBarCompact systemBar;
  protected STPageInfo pageInfo = new STPageInfo();
  public STExternalInfo externalInfo = new STExternalInfo();
  protected String pageTag = "";
  /**
   * Read both in setContentView and in onResume, so a subclass must change it before
   * setContentView to get the plain title-bar layout.
   */
  public boolean immersiveEnabled = true;
  /** This screen as the context its intents and reports start from. */
  protected Context mContext = this;

  @Override
    protected void onCreate(Bundle bundle)
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq22ZajUyLo93IRCTkFdvFZEkezj/eKyt5Q==");
      super.onCreate(bundle);
    QHuanjiAppInterface.setCurrentActivity(this);
    IntentFilter filter = new IntentFilter("com.tencent.huanji.action.EXIT_APP");
    filter.addCategory("android.intent.category.DEFAULT");
    // Runs before the report so the report can include the previous page id and slot from the
    // intent.
    initPageInfoFromIntent();
    if (shouldReportPage()) {
      reportPageEnter();
    }
  }

  @Override
    protected void onPause()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq22ZajUyLo93+viaclC0GPEuwhqtYI6VRw==");
      super.onPause();
    mainHandler.sendEmptyMessageDelayed(10086, 100L);
  }

  @Override
    protected void onResume()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq22ZajUyLo93mKi0LF4Iv0GeK8D8/jFUvQ==");
    super.onResume();
    // Drops any message a pause posted less than 100 ms ago, so it is never handled.
    mainHandler.removeMessages(10086);
    updateAppForeground();
    QHuanjiAppInterface.setCurrentActivity(this);

      // Runs on each resume, so a new SystemBarCompact is built and set up every time the screen
      // comes back.
      if ((this.immersiveEnabled) && (ImmersiveUtils.isSupporImmersive() == 1))
      {
        getWindow().addFlags(67108864);
          int systemBarBgColor = getResources().getColor(R.color.huanji_system_bar);
          systemBar = new SystemBarCompact(this, true, systemBarBgColor);
          systemBar.setStatusBarDrawable(getResources().getDrawable(R.drawable.huanji_title_bar_bg));
          systemBar.init();
      }


  }

  @Override
  protected void onDestroy()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq22ZajUyLo93EfXipY3dP7HMUbHKrspFDQ==");
      // Clears the shared reference only when it still points here, so a newer screen that has
      // already registered itself stays current.
      if (QHuanjiAppInterface.getCurrentBaseActivity() == this)
      QHuanjiAppInterface.setCurrentActivity((Activity)null);
    super.onDestroy();
  }

  protected boolean exitActivity()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq22ZajUyLo93lsajHKgN4LiHy5skfO76RQ==");
      finish();
    // Always returns false after finishing.
    return false;
  }

  @Override
    @TargetApi(14)
  public void setContentView(int layoutResID)
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXqw3urkTw6wcAteDOrPUsDAYJm1QxUnf8DXoaA12gNtfe");
      // Without immersive mode, the layout is set directly and the custom title feature is given
      // the phone title-bar layout.
      if (!immersiveEnabled) {
          super.setContentView(layoutResID);
          getWindow().setFeatureInt(7, R.layout.title_bar_phone);
      }else {

          // The inflated frame supplies the title bar, so the window's own title is switched off
          // first.
          requestWindowFeature(1);
          LayoutInflater inflater = LayoutInflater.from(this);
          View frame = inflater.inflate(R.layout.huanji_base_activity, null);
          // The frame is passed only so the child's layout parameters resolve; the child is not
          // attached until it is added to the root layout below.
          View child = inflater.inflate(layoutResID, (ViewGroup) frame, false);

          if (this.contentView == null) {
              this.contentView = frame.findViewById(R.id.title_bar_frame);
          }
          this.contentView.setBackgroundResource(R.drawable.huanji_title_bar_bg);
          this.rootLayout = ((RelativeLayout) frame.findViewById(R.id.huanji_root_layout));

          if ((this.immersiveEnabled) && (ImmersiveUtils.isSupporImmersive() == 1)) {
              this.rootLayout.setFitsSystemWindows(true);
              // Top padding is the status bar height plus getTitleBarHeight, e.g. 50 + 48 gives 98
              // pixels.
              this.rootLayout.setPadding(0, ImmersiveUtils.getStatusBarHeight(this) + getTitleBarHeight(), 0, 0);
          }
          // Fills the parent in both directions, with a layout rule anchored to the title bar
          // frame.
          RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
          layoutParams.addRule(3, R.id.title_bar_frame);

          this.rootLayout.addView(child, layoutParams);

          super.setContentViewOriginal(this.rootLayout);
      }


    density = getResources().getDisplayMetrics().density;
    // Runs after the content is set, so the title views it sets up can be found and recolored
    // below.
    initTitleBar(getIntent());
    if (this.leftText != null)
    {
      // -1 is ARGB 0xFFFFFFFF, so the text is opaque white.
      this.leftText.setTextColor(-1);
      this.leftText.setBackgroundResource(R.drawable.huanji_title_left_bg);
    }
    if (this.titleText != null) {
      this.titleText.setTextColor(-1);
    }
    if (this.rightText != null) {
      this.rightText.setTextColor(-1);
    }
    if (this.extraRightText != null) {
      this.extraRightText.setTextColor(-1);
    }
  }

  @Override
    public void onBackPressed()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq22ZajUyLo93iEaEa7SonFMgiPDeYBZbrQ==");
    try
    {
      // Any exception from the default back handling is swallowed, so a back press never ends in a
      // crash here.
      super.onBackPressed();
    }
    catch (Exception e)
    {
    }
  }

  @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq22ZajUyLo93sdhWejKAoho9ILuKjeYfS9DKSuDgS8Nv");
    return super.onKeyDown(keyCode, event);
  }

  protected void reportPageEnter()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq7DnKkXBZUNptUgru3P9kshs3P6Twm/0fno5Yzz5PQIV");
      STLogV2.report(buildStInfo());
  }

  protected STInfoV2 buildStInfo()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq8Cb404NlUwv/vc48+pQxQhB4CBM9TM8KBcz265kYfNU");
      // May return null, in which case the external info is not merged and null is handed to the
      // report.
      STInfoV2 stInfo = STInfoBuilder.build(this, 100);
    if (stInfo != null) {
      stInfo.updateWithExternalPara(this.externalInfo);
    }
    return stInfo;
  }

  public void setTmpSlotId(String origin, String suffix)
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXqw3urkTw6wcA/vc48+pQxQgcB6g2o2TDZmxOKcM94aleL3pfoDAyXo0=");
      this.pageInfo.tmpSlotId = STInfoCommonUtils.appendIndexSuffix(origin, suffix);
  }

  public int getPageId()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq8Cb404NlUwv/vc48+pQxQga6ti2ko7Xd8xRscquykUN");
      // Default page id; screens that report their own page override this.
      return 2000;
  }

  public int getPrePageId()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq8Cb404NlUwv/vc48+pQxQh2TktlrDA3EQJF5yUg997X");
      return this.pageInfo.prePageId;
  }

  protected boolean shouldReportPage()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq7DnKkXBZUNpw4fXxfxlizxy2eqNDG62mSUzhyKQpQi7nivA/P4xVL0=");
      return true;
  }

  /** Shows the string resource as the text of the title bar. */
  public void setTitleBarText(int resId)
  {
      setTitle(resId);
  }

  public STPageInfo getPageInfo()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq8Cb404NlUwv1+7q+I/WMI0FGU2Hew6NDg==");
    // Refreshed from the overridable getters on each call, so subclass overrides show up in the
    // returned object.
    this.pageInfo.pageId = getPageId();
    this.pageInfo.prePageId = getPrePageId();
    return this.pageInfo;
  }

  protected void initPageInfoFromIntent()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq8ff47b1uUS9aY6z1x7sZtAs/BtblRkQGhPj1l5tUiXqnivA/P4xVL0=");
    // Falls back to 2000, the base page id, when the launching intent has no previous page extra.
    this.pageInfo.prePageId = IntentCommonUtils.getIntExtra(getIntent(), "preActivityTagName", 2000);
    this.pageInfo.sourceSlot = IntentCommonUtils.getStringExtra(getIntent(), "preActivitySlotTagName");
  }

  protected void updateAppForeground()
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXqw3urkTw6wcAXjlejX94WFGeK8D8/jFUvQ==");
    QHuanjiAppInterface.getInstance().onStateChanged(true, 0);
    QHuanjiAppInterface.getInstance().getEventDispatcher().sendEmptyMessage(1038);
  }

  public static void checkAppForeground()
  {
      // Static, so it can be called with no screen at hand.
      PreciseLogCat_raven.getInstance().log("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXqx+xER0WEEOPDmCcIBbDitXNXduNp5vmkSeGXUXUvDOc");
    try
    {
      QHuanjiAppInterface.getMobileQQ();
      // 0 is the granted result, so without the task permission, or if the check throws, the
      // foreground state is left unchanged.
      if (MobileQQ.getContext().checkCallingOrSelfPermission("android.permission.GET_TASKS") != 0) {
        return;
      }
    }
    catch (Throwable t)
    {
      return;
    }
    QHuanjiAppInterface.getMobileQQ();
    // Asks only for the top task and compares its top activity's package with this app's package
    // to pick foreground or background.
    List tasks = ((ActivityManager)MobileQQ.getContext().getSystemService("activity")).getRunningTasks(1);
    if ((tasks == null) || (tasks.isEmpty())) {
      return;
    }
    if (!((ActivityManager.RunningTaskInfo)tasks.get(0)).topActivity.getPackageName().equals(QHuanjiAppInterface.getMobileQQ().getPackageName()))
    {
      QHuanjiAppInterface.getInstance().onStateChanged(false, 0);
      return;
    }
    QHuanjiAppInterface.getInstance().onStateChanged(true, 0);
  }

  @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq22ZajUyLo93Gma1ZcnpSSEfi9/vNZ3RS9PWuH4CEJxGaWwZzvjVKus=");
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
    protected void onSaveInstanceState(Bundle outState)
  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq22ZajUyLo9304721FPcZP1Xi9Y+DBrU+e7AEk2mhPWil6HorICYViA=");
    try
    {
      // A NoClassDefFoundError from the superclass is printed and skipped, so the phone status is
      // still saved.
      super.onSaveInstanceState(outState);
    }
    catch (NoClassDefFoundError e)
    {
      e.printStackTrace();
    }
    if (outState != null) {
      // Stored as the enum ordinal and mapped back in onRestoreInstanceState.
      outState.putInt("PhoneStatus", Global.getPhoneStatus().ordinal());
    }
  }

  @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)

  {
      PreciseLogCat_raven.getInstance().log(this,"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXq22ZajUyLo93uzkWJwaFzT1Si4/KBpfAgqI7E1n0Y++qdxzCx9lgjeo=");
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null)
    {
      int phoneStatus = savedInstanceState.getInt("PhoneStatus", -1);
      // Only positive ordinals are restored, so both the -1 missing case and a saved ordinal of 0
      // leave the status as it is.
      if (phoneStatus > 0) {
        Global.setPhoneStatus(Global.PhoneStatus.mapIntToValue(phoneStatus));
      }
    }
  }
}
