package com.tencent.mobileqq.apollo.redPacket;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.qwallet.report.VACDReportUtil;
import com.tencent.mobileqq.activity.qwallet.widget.ImmersionBar;
import com.tencent.mobileqq.apollo.redPacket.eve.EveRedPacketContainer;
import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;
import com.tencent.mobileqq.apollo.redPacket.widget.RedPacketData;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.webprocess.WebProcessManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.AnimateUtils;
import com.tencent.util.MqqWeakReferenceHandler;

import cooperation.qwallet.plugin.QWalletHelper;

import mqq.os.MqqHandler;

import org.json.JSONObject;

import unnamed.PreloadWalletTask;
import unnamed.PreloadWebTask;
import unnamed.RedPacketAnimationListener;

/**
 * Shows one red packet container, chosen by the intent's type: 1 gives the new-year container and
 * anything else gives the eve container. Handler messages are routed to whichever container
 * exists.
 */
public class QQSportRedPacketActivity
  extends BaseActivity
  implements Handler.Callback
{
  /**
   * These flags are static, so each preload task is posted at most once per process. Nothing here
   * resets them.
   */
  private static boolean firstTaskStarted = false;
  /**
   * Set on every pause and never cleared in this class.
   */
  public static boolean paused;
  private static boolean secondTaskStarted;
  private EveRedPacketContainer eveContainer;
  public boolean hadGetTimeMills;
  /**
   * Runs on the main looper. Messages 1 to 7 are handled in handleMessage, and all are removed in
   * doOnDestroy.
   */
  protected final MqqHandler handler = new MqqWeakReferenceHandler(Looper.getMainLooper(), this, true);
  private NewYearContainer newYearContainer;
  protected final int newYearType = 1;
  protected final int reservedType = 2;
  private RedPacketData redPacketData;
  protected int redPacketType;
  private int systemUiFlags;
  private TranslateAnimation translateAnimation;
  protected long vacReportSeq;
  private AnimateUtils.AnimationAdapter animationListener = new RedPacketAnimationListener(this);
  
  public static TranslateAnimation getTranslateAnimation(QQSportRedPacketActivity paramQQSportRedPacketActivity)
  {
    return paramQQSportRedPacketActivity.translateAnimation;
  }
  
  public static EveRedPacketContainer getEveContainer(QQSportRedPacketActivity paramQQSportRedPacketActivity)
  {
    return paramQQSportRedPacketActivity.eveContainer;
  }
  
  /**
   * Calls the base finish directly, so the container callbacks and the audio focus release in
   * finish() are skipped.
   */
  public static void finishFromInner(QQSportRedPacketActivity paramQQSportRedPacketActivity)
  {
    paramQQSportRedPacketActivity.superFinish();
  }
  
  /**
   * Only type 1 (new year) and type 0 (eve) are forwarded; any other type, such as 2, is dropped.
   * Null data is passed through as is.
   */
  protected void bindRedPacketData(RedPacketData paramRedPacketData)
  {
    if (this.redPacketType == 1)
    {
      if (this.newYearContainer != null) {
        this.newYearContainer.onCardDismissed(paramRedPacketData);
      }
    }
    else if ((this.redPacketType == 0) && (this.eveContainer != null)) {
      this.eveContainer.onOpenRedPacketResult(paramRedPacketData);
    }
  }
  
  protected boolean doOnCreate(Bundle paramBundle)
  {
    if (getIntent() == null) {
      return false;
    }
    long l = System.currentTimeMillis();
    // Both of these must be set before super.doOnCreate so the base class already sees them.
    getIntent().putExtra("fling_action_key", 0);
    this.mActNeedImmersive = false;
    super.doOnCreate(paramBundle);
    // Removed again at the end of doOnDestroy.
    this.app.setHandler(QQSportRedPacketActivity.class, this.handler);
    int i = getIntent().getIntExtra("extra_key_active_id", 0);
    QQSportRedPacketManager localQQSportRedPacketManager = (QQSportRedPacketManager)this.app.getManager(263);
    // A missing manager does not block start-up; only a manager reporting the id as inactive ends
    // the screen.
    if ((localQQSportRedPacketManager != null) && (!localQQSportRedPacketManager.isActivityActive(i)))
    {
      super.finish();
      QLog.d("qqsport_redPacket_QQSportRedPacketActivity", 1, new Object[] { "[doOnCreate] active not running, activeId=", Integer.valueOf(i) });
      return false;
    }
    // A missing extra defaults to 0, which selects the eve container.
    this.redPacketType = getIntent().getIntExtra("extra_key_redpacke_type", 0);
    View localView;
    // Any failure while inflating or initializing either container closes the screen instead of
    // showing a partial layout.
    try
    {
      if (this.redPacketType == 1)
      {
        this.newYearContainer = ((NewYearContainer)LayoutInflater.from(this).inflate(R.layout.qqsport_newyear_container, null));
        this.newYearContainer.initWithActivity(this, i);
        setContentView(this.newYearContainer);
        localView = findViewById(R.id.new_year_top_anchor);
      }
      else
      {
        this.eveContainer = new EveRedPacketContainer(this.app, this);
        setContentView(this.eveContainer);
        localView = this.eveContainer.getTopAnchorView();
        this.eveContainer.initData(i);
        this.eveContainer.enterAnimation();
      }
    }
    catch (Throwable localThrowable)
    {
      super.finish();
      return false;
    }
    // The bar is tinted only when an anchor view was found.
    if (localView != null) {
      new ImmersionBar(this, -1694379, localView);
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketActivity", 1, new Object[] { "[doOnCreate] duration=", Long.valueOf(System.currentTimeMillis() - l) });
    return true;
  }
  
  /**
   * The handler is unregistered outside the try, so it is removed even if container cleanup
   * throws. Removing messages first stops delayed preload and immersive rechecks from firing after
   * destroy.
   */
  protected void doOnDestroy()
  {
    try
    {
      if (this.eveContainer != null) {
        this.eveContainer.onDestroy();
      }
      if (this.newYearContainer != null) {
        this.newYearContainer.onDestroy();
      }
      this.handler.removeCallbacksAndMessages(null);
      QQSportRedPacketHandler.flushReport(this.app);
      super.doOnDestroy();
    }
    catch (Throwable localThrowable)
    {
      if (QLog.isDevelopLevel()) {
        localThrowable.printStackTrace();
      }
    }
    this.app.removeHandler(getClass());
  }
  
  @TargetApi(19)
  protected void doOnResume()
  {
    super.doOnResume();
    if (this.eveContainer != null) {
      this.eveContainer.onResume();
    } else if (this.newYearContainer != null) {
      this.newYearContainer.onResume();
    }
    // Immersive mode is reapplied on every resume, but the delayed preloads run only once per
    // instance.
    applyImmersiveMode(false);
    scheduleDelayedActions();
  }
  
  /**
   * With false, the flags are applied and rechecks are queued at 500, 1000 and 1500 ms. Each
   * message 3 calls back with true, which rewrites the flags only if the system cleared them.
   * Below API 19 nothing happens.
   */
  public void applyImmersiveMode(boolean paramBoolean)
  {
    try
    {
      if (Build.VERSION.SDK_INT >= 19)
      {
        // hide navigation, stable layout, immersive sticky
        this.systemUiFlags = 4866;
        View localView = null;
        // When both containers exist, the eve container takes precedence.
        if (this.eveContainer != null) {
          localView = this.eveContainer;
        } else if (this.newYearContainer != null) {
          localView = this.newYearContainer;
        }
        if (localView != null)
        {
          if (paramBoolean)
          {
            if (localView.getSystemUiVisibility() != this.systemUiFlags)
            {
              localView.setSystemUiVisibility(this.systemUiFlags);
              this.handler.removeMessages(3);
            }
          }
          else
          {
            localView.setSystemUiVisibility(this.systemUiFlags);
            this.handler.removeMessages(3);
            this.handler.sendEmptyMessageDelayed(3, 500L);
            this.handler.sendEmptyMessageDelayed(3, 1000L);
            this.handler.sendEmptyMessageDelayed(3, 1500L);
          }
        }
      }
    }
    catch (Throwable localThrowable)
    {
      if (QLog.isDevelopLevel()) {
        localThrowable.printStackTrace();
      }
    }
  }
  
  protected void doOnPause()
  {
    super.doOnPause();
    if (this.newYearContainer != null) {
      this.newYearContainer.onPause();
    }
    if (this.eveContainer != null) {
      this.eveContainer.onStop();
    }
    // Stops pending immersive rechecks while in the background; doOnResume queues them again.
    this.handler.removeMessages(3);
    paused = true;
  }
  
  protected void doOnActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Request code 5 is the pay bridge and 201 is the browser, both started in openRedPacket.
    // Either way the saved data is bound once and then cleared. Code -9 is reported when no result
    // intent arrives.
    if ((paramInt1 == 5) || (paramInt1 == 201))
    {
      int i = -9;
      bindRedPacketData(this.redPacketData);
      this.redPacketData = null;
      if (paramInt1 == 5)
      {
        if (paramIntent != null) {
          i = paramIntent.getIntExtra("viewRetCode", -9);
        }
        VACDReportUtil.endReport(this.vacReportSeq, "end", null, i, null);
      }
    }
  }
  
  public void finish()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivity", 2, "[finish]");
    }
    super.finish();
    // Passing 0, 0 suppresses the exit transition animation.
    super.overridePendingTransition(0, 0);
    if (this.eveContainer != null) {
      this.eveContainer.onActivityFinish();
    }
    if (this.newYearContainer != null) {
      this.newYearContainer.onRefresh();
    }
    ((AudioManager)BaseApplicationImpl.getApplication().getSystemService("audio")).abandonAudioFocus(null);
  }
  
  protected boolean onBackEvent()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivity", 2, "[onBackEvent]");
    }
    // Back first closes an open tips window and consumes the event; only a second back leaves.
    if ((this.eveContainer != null) && (this.eveContainer.dismissTipsWindow())) {
      return true;
    }
    return super.onBackEvent();
  }
  
  /**
   * Messages are ignored once finishing, and the method always returns false. For messages 4 to 7,
   * arg1 == 0 is passed as the success flag: QQSportRedPacketHandler posts 4 for an eve grab, 5
   * for an eve query, 6 for a new-year qualification and 7 for a new-year grab.
   */
  public boolean handleMessage(Message paramMessage)
  {
    if (isFinishing()) {
      return false;
    }
    switch (paramMessage.what)
    {
    case 1: 
      QWalletHelper.preloadQWallet(this.app, 0, "QQSportRedPacket");
      break;
    case 2: 
      WebProcessManager localWebProcessManager = (WebProcessManager)this.app.getManager(12);
      if (localWebProcessManager != null) {
        localWebProcessManager.preloadWebProcess();
      }
      break;
    case 3: 
      applyImmersiveMode(true);
      break;
    case 4: 
      if (this.eveContainer != null) {
        this.eveContainer.onGrabNewYearEvePack(paramMessage.arg1 == 0, paramMessage.obj);
      }
      break;
    case 5: 
      if (this.eveContainer != null) {
        this.eveContainer.onQueryNewYearEvePack(paramMessage.arg1 == 0, paramMessage.obj);
      }
      break;
    case 6: 
      if (this.newYearContainer != null) {
        this.newYearContainer.onQueryNewYearQualification(paramMessage.arg1 == 0, paramMessage.obj);
      }
      break;
    case 7: 
      if (this.newYearContainer != null) {
        this.newYearContainer.onGrabNewYearPack(paramMessage.arg1 == 0, paramMessage.obj);
      }
      break;
    default: 
      break;
    }
    return false;
  }
  
  /**
   * Null clears the pending data. Any type other than 1 or 2 does nothing and keeps the previously
   * saved data.
   */
  public void openRedPacket(RedPacketData paramRedPacketData)
  {
    if (paramRedPacketData == null)
    {
      this.redPacketData = null;
      if (QLog.isColorLevel()) {
        QLog.i("qqsport_redPacket_QQSportRedPacketActivity", 2, "openRedPacket data == null");
      }
    }
    else if (paramRedPacketData.type == 1)
    {
      String str = paramRedPacketData.cuponUrl;
      // The suffix is appended with '&', so the coupon URL must already have a query; "...?id=7"
      // becomes "...?id=7&from=2". An empty URL is passed unchanged.
      if (!TextUtils.isEmpty(str))
      {
        if (paramRedPacketData.viewHolderType == 1) {
          str = str + "&from=3";
        } else {
          str = str + "&from=2";
        }
      }
      Intent localIntent = new Intent(this, QQBrowserActivity.class);
      localIntent.putExtra("url", str);
      localIntent.putExtra("startOpenPageTime", System.currentTimeMillis());
      startActivityForResult(localIntent, 201);
      this.redPacketData = paramRedPacketData;
    }
    else if (paramRedPacketData.type == 2)
    {
      String bannerType = "1";
      String banner = "";
      String wishing;
      String sendName;
      String mchIcon;
      QQSportRedPacketManager$AwardInfo localAwardInfo = ((QQSportRedPacketManager)this.app.getManager(263)).getAwardById(paramRedPacketData.awardId);
      // Unknown award ids fall back to default wording and no icon or banner.
      if (localAwardInfo == null)
      {
        wishing = "爱运动，有好运";
        sendName = "QQ运动";
        mchIcon = "";
        if (QLog.isColorLevel()) {
          QLog.i("qqsport_redPacket_QQSportRedPacketActivity", 2, "openRedPacket awardInfo == null id:" + paramRedPacketData.awardId);
        }
      }
      else
      {
        wishing = localAwardInfo.gretting;
        sendName = localAwardInfo.awardName;
        // banner_type is "1" for an image and "2" for a video. Other award types keep "1" with an
        // empty banner.
        if (localAwardInfo.type == QQSportRedPacketManager$AwardInfo.AWARD_TYPE_CASH_IMAGE)
        {
          bannerType = "1";
          if (localAwardInfo.awardBgImage != null) {
            banner = localAwardInfo.awardBgImage.url;
          } else {
            banner = "";
          }
        }
        else if (localAwardInfo.type == QQSportRedPacketManager$AwardInfo.AWARD_TYPE_CASH_VIDEO)
        {
          bannerType = "2";
          if (localAwardInfo.awardVideo != null) {
            banner = localAwardInfo.awardVideo.url;
          } else {
            banner = "";
          }
        }
        else
        {
          banner = "";
        }
        if (localAwardInfo.nameImage != null) {
          mchIcon = localAwardInfo.nameImage.url;
        } else {
          mchIcon = "";
        }
      }
      // Shape: {extra_data:{detailinfo:{...}, channel, name}, come_from, viewTag, userId}. If a
      // put throws, the partly filled JSON is still sent.
      JSONObject localJSONObject1 = new JSONObject();
      JSONObject localJSONObject2 = new JSONObject();
      JSONObject localJSONObject3 = new JSONObject();
      try
      {
        localJSONObject2.put("amount", String.valueOf(paramRedPacketData.money));
        localJSONObject2.put("channel", "4");
        localJSONObject2.put("mch_icon", mchIcon);
        localJSONObject2.put("banner", banner);
        localJSONObject2.put("banner_type", bannerType);
        localJSONObject2.put("wishing", wishing);
        localJSONObject2.put("send_name", sendName);
        localJSONObject1.put("detailinfo", localJSONObject2);
        localJSONObject1.put("channel", "4");
        localJSONObject1.put("name", sendName);
        localJSONObject3.put("extra_data", localJSONObject1);
        localJSONObject3.put("come_from", 2);
        localJSONObject3.put("viewTag", "graphb");
        localJSONObject3.put("userId", this.app.getCurrentAccountUin());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      String json = localJSONObject3.toString();
      Bundle localBundle = new Bundle();
      localBundle.putString("payparmas_callback_sn", "");
      localBundle.putString("json", json);
      localBundle.putInt("payparmas_paytype", 1);
      // The report sequence is started before opening the bridge and is ended in
      // doOnActivityResult for request code 5.
      this.vacReportSeq = VACDReportUtil.startReport(null, "qqwallet", "graphb", "open.2018", json, 0, null);
      localBundle.putLong("vacreport_key_seq", this.vacReportSeq);
      PayBridgeActivity.openPayBridge(this, 5, localBundle);
      this.redPacketData = paramRedPacketData;
    }
  }
  
  /**
   * Runs once per instance: the wallet preload fires at 2 s and the web process preload at 3.5 s.
   */
  public void scheduleDelayedActions()
  {
    if (this.hadGetTimeMills) {
      return;
    }
    this.hadGetTimeMills = true;
    this.handler.removeMessages(1);
    this.handler.sendEmptyMessageDelayed(1, 2000L);
    this.handler.removeMessages(2);
    this.handler.sendEmptyMessageDelayed(2, 3500L);
  }
  
  /**
   * Type 1 posts the wallet task, and type 2 the web task, each at most once per process. Other
   * values do nothing.
   */
  public static void startPreload(int paramInt1, int paramInt2)
  {
    if (paramInt1 == 1) {
      if (!firstTaskStarted)
      {
        firstTaskStarted = true;
        ThreadManager.post(new PreloadWalletTask(paramInt1), 5, null, false);
      }
    }
    while ((paramInt1 != 2) || (secondTaskStarted)) {
      return;
    }
    secondTaskStarted = true;
    ThreadManager.post(new PreloadWebTask(paramInt1), 5, null, false);
  }
  
  /**
   * Works in screen coordinates. The top is inclusive and the bottom, left and right edges are
   * exclusive. For a 50x40 view at (100,200): x 101 to 149 and y 200 to 239 hit, while x 100
   * misses.
   */
  public static boolean isPointInView(View paramView, float paramFloat1, float paramFloat2)
  {
    int[] arrayOfInt = new int[2];
    paramView.getLocationOnScreen(arrayOfInt);
    int i = arrayOfInt[1];
    int j = arrayOfInt[1] + paramView.getHeight();
    int k = arrayOfInt[0];
    int m = arrayOfInt[0] + paramView.getWidth();
    if ((paramFloat2 >= i) && (paramFloat2 < j) && (paramFloat1 > k) && (paramFloat1 < m)) {
      return true;
    }
    return false;
  }
  
  protected void requestWindowFeature(Intent paramIntent)
  {
    super.requestWindowFeature(paramIntent);
    // Also requests feature 1, no title.
    super.requestWindowFeature(1);
  }
  
  // finishes without the container and audio cleanup done in finish()
  private void superFinish()
  {
    super.finish();
  }
}
