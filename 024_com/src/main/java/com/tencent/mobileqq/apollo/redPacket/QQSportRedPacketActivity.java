/*
 * Hosts a full-screen red-packet screen that shows one of two containers, picked by the
 * red-packet-type extra: 1 inflates a NewYearContainer, and any other value builds an
 * EveRedPacketContainer. Lifecycle callbacks go to whichever container exists. A main-looper
 * handler feeds handleMessage with delayed preloads, immersive-mode reapplication and network
 * results. openRedPacket opens either a browser page (request 201) or the pay bridge (request 5)
 * and keeps the data, so doOnActivityResult can pass it back to the container through
 * bindRedPacketData when that screen returns.
 */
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

public class QQSportRedPacketActivity
  extends BaseActivity
  implements Handler.Callback
{
  /**
   * Static, so shared by every instance: startPreload posts each preload task at most once per
   * process.
   */
  private static boolean firstTaskStarted = false;
  /**
   * Set to true in doOnPause; this class never clears it.
   */
  public static boolean paused;
  private static boolean secondTaskStarted;
  private EveRedPacketContainer eveContainer;
  /**
   * Guards scheduleDelayedActions so the preload messages are queued only on the first resume, not
   * on every one.
   */
  public boolean hadGetTimeMills;
  /**
   * Holds the activity weakly and routes to handleMessage; doOnCreate registers it with the app
   * under this class so other code can post results to it.
   */
  protected final MqqHandler handler = new MqqWeakReferenceHandler(Looper.getMainLooper(), this, true);
  private NewYearContainer newYearContainer;
  protected final int newYearType = 1;
  protected final int reservedType = 2;
  /**
   * Packet whose browser or pay screen is open; openRedPacket sets it, and doOnActivityResult
   * consumes and clears it.
   */
  private RedPacketData redPacketData;
  /**
   * 1 selects the new-year container, and any other value the eve container; bindRedPacketData
   * acts only on 1 and 0.
   */
  protected int redPacketType;
  private int systemUiFlags;
  private TranslateAnimation translateAnimation;
  /**
   * Sequence from VACDReportUtil.startReport for the pay flow, closed by endReport when request 5
   * returns.
   */
  protected long vacReportSeq;
  private AnimateUtils.AnimationAdapter animationListener = new RedPacketAnimationListener(this);
  
  public static TranslateAnimation getTranslateAnimation(QQSportRedPacketActivity activity)
  {
    return activity.translateAnimation;
  }
  
  public static EveRedPacketContainer getEveContainer(QQSportRedPacketActivity activity)
  {
    return activity.eveContainer;
  }
  
  /**
   * Lets code holding only an activity reference end it through superFinish.
   */
  public static void finishFromInner(QQSportRedPacketActivity activity)
  {
    activity.superFinish();
  }
  
  protected void bindRedPacketData(RedPacketData data)
  {
    // The new-year container gets the data as a dismissed card, the eve container as an open
    // result; null data is passed on as given.
    if (this.redPacketType == 1)
    {
      if (this.newYearContainer != null) {
        this.newYearContainer.onCardDismissed(data);
      }
    }
    else if ((this.redPacketType == 0) && (this.eveContainer != null)) {
      this.eveContainer.onOpenRedPacketResult(data);
    }
  }
  
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    if (getIntent() == null) {
      return false;
    }
    long startTime = System.currentTimeMillis();
    getIntent().putExtra("fling_action_key", 0);
    this.mActNeedImmersive = false;
    super.doOnCreate(savedInstanceState);
    // Registered before the active-id check, so doOnDestroy's removeHandler also covers the
    // early-exit paths.
    this.app.setHandler(QQSportRedPacketActivity.class, this.handler);
    int activityId = getIntent().getIntExtra("extra_key_active_id", 0);
    QQSportRedPacketManager manager = (QQSportRedPacketManager)this.app.getManager(263);
    // A missing manager skips the check and the screen opens; only a known but inactive id closes
    // it.
    if ((manager != null) && (!manager.isActivityActive(activityId)))
    {
      super.finish();
      QLog.d("qqsport_redPacket_QQSportRedPacketActivity", 1, new Object[] { "[doOnCreate] active not running, activeId=", Integer.valueOf(activityId) });
      return false;
    }
    this.redPacketType = getIntent().getIntExtra("extra_key_redpacke_type", 0);
    View anchorView;
    try
    {
      // Any throw while inflating or initialising a container finishes the activity and reports
      // failure.
      if (this.redPacketType == 1)
      {
        this.newYearContainer = ((NewYearContainer)LayoutInflater.from(this).inflate(R.layout.qqsport_newyear_container, null));
        this.newYearContainer.initWithActivity(this, activityId);
        setContentView(this.newYearContainer);
        anchorView = findViewById(R.id.new_year_top_anchor);
      }
      else
      {
        this.eveContainer = new EveRedPacketContainer(this.app, this);
        setContentView(this.eveContainer);
        anchorView = this.eveContainer.getTopAnchorView();
        this.eveContainer.initData(activityId);
        this.eveContainer.enterAnimation();
      }
    }
    catch (Throwable t)
    {
      super.finish();
      return false;
    }
    // The status-bar colour is applied only when the container exposes a top anchor.
    if (anchorView != null) {
      new ImmersionBar(this, -1694379, anchorView);
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketActivity", 1, new Object[] { "[doOnCreate] duration=", Long.valueOf(System.currentTimeMillis() - startTime) });
    return true;
  }
  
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
      // Drops queued preload and immersive messages so none runs after destroy.
      this.handler.removeCallbacksAndMessages(null);
      QQSportRedPacketHandler.flushReport(this.app);
      super.doOnDestroy();
    }
    catch (Throwable t)
    {
      if (QLog.isDevelopLevel()) {
        t.printStackTrace();
      }
    }
    // Outside the try, so the handler is unregistered even if container cleanup throws.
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
    // The false path sets the flags at once and queues three later re-checks.
    applyImmersiveMode(false);
    // Runs only on the first resume because of hadGetTimeMills.
    scheduleDelayedActions();
  }
  
  public void applyImmersiveMode(boolean immersive)
  {
    try
    {
      // Below API 19 nothing is applied. The eve container wins if both exist.
      if (Build.VERSION.SDK_INT >= 19)
      {
        // hide navigation, stable layout, immersive sticky
        this.systemUiFlags = 4866;
        View container = null;
        if (this.eveContainer != null) {
          container = this.eveContainer;
        } else if (this.newYearContainer != null) {
          container = this.newYearContainer;
        }
        if (container != null)
        {
          // The true path (message 3) reapplies only when the visibility has drifted, for example
          // after the system bars were shown.
          if (immersive)
          {
            if (container.getSystemUiVisibility() != this.systemUiFlags)
            {
              container.setSystemUiVisibility(this.systemUiFlags);
              this.handler.removeMessages(3);
            }
          }
          else
          {
            container.setSystemUiVisibility(this.systemUiFlags);
            this.handler.removeMessages(3);
            // Re-checks at 500, 1000 and 1500 ms after resume; removeMessages first keeps repeated
            // resumes from stacking them.
            this.handler.sendEmptyMessageDelayed(3, 500L);
            this.handler.sendEmptyMessageDelayed(3, 1000L);
            this.handler.sendEmptyMessageDelayed(3, 1500L);
          }
        }
      }
    }
    catch (Throwable t)
    {
      if (QLog.isDevelopLevel()) {
        t.printStackTrace();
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
      // The eve container is stopped, not paused.
      this.eveContainer.onStop();
    }
    // Cancels pending re-checks so immersive flags are not forced while in the background.
    this.handler.removeMessages(3);
    paused = true;
  }
  
  protected void doOnActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((requestCode == 5) || (requestCode == 201))
    {
      // -9 stays the code when the pay screen returns no intent or no viewRetCode.
      int retCode = -9;
      bindRedPacketData(this.redPacketData);
      this.redPacketData = null;
      // Only the pay request closes the report; the browser request (201) just rebinds the data.
      if (requestCode == 5)
      {
        if (data != null) {
          retCode = data.getIntExtra("viewRetCode", -9);
        }
        VACDReportUtil.endReport(this.vacReportSeq, "end", null, retCode, null);
      }
    }
  }
  
  public void finish()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketActivity", 2, "[finish]");
    }
    super.finish();
    // Passing 0, 0 removes the exit animation.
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
    // A back press first closes an open eve tips window and consumes the event.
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
  public boolean handleMessage(Message msg)
  {
    if (isFinishing()) {
      return false;
    }
    switch (msg.what)
    {
    case 1: 
      QWalletHelper.preloadQWallet(this.app, 0, "QQSportRedPacket");
      break;
    case 2: 
      WebProcessManager webProcessManager = (WebProcessManager)this.app.getManager(12);
      if (webProcessManager != null) {
        webProcessManager.preloadWebProcess();
      }
      break;
    case 3: 
      applyImmersiveMode(true);
      break;
    case 4: 
      if (this.eveContainer != null) {
        this.eveContainer.onGrabNewYearEvePack(msg.arg1 == 0, msg.obj);
      }
      break;
    case 5: 
      if (this.eveContainer != null) {
        this.eveContainer.onQueryNewYearEvePack(msg.arg1 == 0, msg.obj);
      }
      break;
    case 6: 
      if (this.newYearContainer != null) {
        this.newYearContainer.onQueryNewYearQualification(msg.arg1 == 0, msg.obj);
      }
      break;
    case 7: 
      if (this.newYearContainer != null) {
        this.newYearContainer.onGrabNewYearPack(msg.arg1 == 0, msg.obj);
      }
      break;
    default: 
      break;
    }
    return false;
  }
  
  public void openRedPacket(RedPacketData data)
  {
    // Null clears the kept packet, so a later result binds null.
    if (data == null)
    {
      this.redPacketData = null;
      if (QLog.isColorLevel()) {
        QLog.i("qqsport_redPacket_QQSportRedPacketActivity", 2, "openRedPacket data == null");
      }
    }
    else if (data.type == 1)
    {
      String url = data.cuponUrl;
      // The suffix is joined with '&', so the coupon url must already carry a query; an empty url
      // still opens the browser.
      if (!TextUtils.isEmpty(url))
      {
        if (data.viewHolderType == 1) {
          url = url + "&from=3";
        } else {
          url = url + "&from=2";
        }
      }
      Intent intent = new Intent(this, QQBrowserActivity.class);
      intent.putExtra("url", url);
      intent.putExtra("startOpenPageTime", System.currentTimeMillis());
      startActivityForResult(intent, 201);
      // Kept after launch; doOnActivityResult hands it back on request 201.
      this.redPacketData = data;
    }
    else if (data.type == 2)
    {
      String bannerType = "1";
      String banner = "";
      String wishing;
      String sendName;
      String mchIcon;
      QQSportRedPacketManager$AwardInfo awardInfo = ((QQSportRedPacketManager)this.app.getManager(263)).getAwardById(data.awardId);
      if (awardInfo == null)
      {
        // Fallback wishing text and sender when the award id is unknown; banner and icon stay
        // empty.
        wishing = "爱运动，有好运";
        sendName = "QQ运动";
        mchIcon = "";
        if (QLog.isColorLevel()) {
          QLog.i("qqsport_redPacket_QQSportRedPacketActivity", 2, "openRedPacket awardInfo == null id:" + data.awardId);
        }
      }
      else
      {
        wishing = awardInfo.gretting;
        sendName = awardInfo.awardName;
        // Image awards give banner_type "1" with the background url, video awards "2" with the
        // video url; other types keep "1" with an empty banner.
        if (awardInfo.type == QQSportRedPacketManager$AwardInfo.AWARD_TYPE_CASH_IMAGE)
        {
          bannerType = "1";
          if (awardInfo.awardBgImage != null) {
            banner = awardInfo.awardBgImage.url;
          } else {
            banner = "";
          }
        }
        else if (awardInfo.type == QQSportRedPacketManager$AwardInfo.AWARD_TYPE_CASH_VIDEO)
        {
          bannerType = "2";
          if (awardInfo.awardVideo != null) {
            banner = awardInfo.awardVideo.url;
          } else {
            banner = "";
          }
        }
        else
        {
          banner = "";
        }
        if (awardInfo.nameImage != null) {
          mchIcon = awardInfo.nameImage.url;
        } else {
          mchIcon = "";
        }
      }
      // Nesting is payParams.extra_data.detailinfo; the channel "4" appears at both inner levels.
      JSONObject extraData = new JSONObject();
      JSONObject detailInfo = new JSONObject();
      JSONObject payParams = new JSONObject();
      try
      {
        detailInfo.put("amount", String.valueOf(data.money));
        detailInfo.put("channel", "4");
        detailInfo.put("mch_icon", mchIcon);
        detailInfo.put("banner", banner);
        detailInfo.put("banner_type", bannerType);
        detailInfo.put("wishing", wishing);
        detailInfo.put("send_name", sendName);
        extraData.put("detailinfo", detailInfo);
        extraData.put("channel", "4");
        extraData.put("name", sendName);
        payParams.put("extra_data", extraData);
        payParams.put("come_from", 2);
        payParams.put("viewTag", "graphb");
        payParams.put("userId", this.app.getCurrentAccountUin());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      String json = payParams.toString();
      Bundle payBundle = new Bundle();
      payBundle.putString("payparmas_callback_sn", "");
      payBundle.putString("json", json);
      payBundle.putInt("payparmas_paytype", 1);
      // Started before the bundle is built so its sequence travels with the pay request and is
      // closed on request 5.
      this.vacReportSeq = VACDReportUtil.startReport(null, "qqwallet", "graphb", "open.2018", json, 0, null);
      payBundle.putLong("vacreport_key_seq", this.vacReportSeq);
      // Other packet types fall through and leave the kept packet unchanged.
      PayBridgeActivity.openPayBridge(this, 5, payBundle);
      this.redPacketData = data;
    }
  }
  
  public void scheduleDelayedActions()
  {
    if (this.hadGetTimeMills) {
      return;
    }
    this.hadGetTimeMills = true;
    this.handler.removeMessages(1);
    // Wallet preload runs 2 s after the first resume and the web process 3.5 s after it.
    this.handler.sendEmptyMessageDelayed(1, 2000L);
    this.handler.removeMessages(2);
    this.handler.sendEmptyMessageDelayed(2, 3500L);
  }
  
  public static void startPreload(int activityType, int activityId)
  {
    // Type 1 posts the wallet task once, then returns through the loop check because its type is
    // not 2.
    if (activityType == 1) {
      if (!firstTaskStarted)
      {
        firstTaskStarted = true;
        ThreadManager.post(new PreloadWalletTask(activityType), 5, null, false);
      }
    }
    // Acts as an if: only type 2 with the flag unset goes on to post the web task, once.
    while ((activityType != 2) || (secondTaskStarted)) {
      return;
    }
    secondTaskStarted = true;
    ThreadManager.post(new PreloadWebTask(activityType), 5, null, false);
  }
  
  public static boolean isPointInView(View view, float x, float y)
  {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    int top = location[1];
    int bottom = location[1] + view.getHeight();
    int left = location[0];
    int right = location[0] + view.getWidth();
    // Top is inclusive and bottom exclusive, but both x edges are exclusive: a view at left 100,
    // width 50 matches x from just over 100 to just under 150.
    if ((y >= top) && (y < bottom) && (x > left) && (x < right)) {
      return true;
    }
    return false;
  }
  
  protected void requestWindowFeature(Intent intent)
  {
    super.requestWindowFeature(intent);
    // Requested after the base class has handled the intent.
    super.requestWindowFeature(1);
  }
  
  // finishes without the container and audio cleanup done in finish()
  private void superFinish()
  {
    super.finish();
  }
}
