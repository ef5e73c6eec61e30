/*
 * Decides when a user launching a live video must verify a phone number, and runs a two-step SMS
 * verification against HTTP endpoints taken from configuration. A single shared instance, obtained
 * through g(), holds the authentication mode, the prompt text and a weak link to the current view
 * controller. needAuthentication reads and updates per-account counters in the global preferences.
 * doGetVerifyCode and then doVerify run on a background pool and report each outcome by posting
 * "live_authenticate" events instead of returning values. showAuthenticate and launchLiveVideo act
 * on the controller only while it is still alive.
 */
package com.syteria.commoncode.module.livevideo.controller.internal;

import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.ui.LiveAuthenticateDialog;
import com.syteria.commoncode.module.livevideo.util.HttpUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoPreferenceManager;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.thread.SmartThreadPool;
import com.tencent.component.utils.event.EventCenter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LaunchAuthenticationUtil
{
  /**
   * Created lazily by g() and kept for the life of the process, so every field below is shared by
   * all callers.
   */
  private static LaunchAuthenticationUtil mInstance;
  public static final String TAG = LaunchAuthenticationUtil.class.getSimpleName();
  private String authenticateDescription;
  /**
   * Set from outside; needAuthentication acts only on the values 2 and 3 and returns false for any
   * other value.
   */
  private int hasAuthentication;
  private String lastDate;
  private WeakReference<LiveVideoViewController> mController;
  private int timesOfToday;

  private LaunchAuthenticationUtil()
  {
  }

  /**
   * Checks for null both outside and inside the class lock, so the lock is taken only while no
   * instance exists yet.
   */
  public static LaunchAuthenticationUtil g()
  {
    if (mInstance == null)
      synchronized (LaunchAuthenticationUtil.class)
      {
        if (mInstance == null)
          mInstance = new LaunchAuthenticationUtil();
      }
    return mInstance;
  }

  public void setHasAuthentication(int flag)
  {
    this.hasAuthentication = flag;
  }

  /**
   * A null or empty argument falls back to the configured summary string, so the getter never
   * hands back the empty input.
   */
  public void setAuthenticateDescription(String s)
  {
    if (TextUtils.isEmpty(s))
    {
      this.authenticateDescription = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "liveVideoAuthenticateSummary", "即日起完成手机认证即可获得#5#星币奖励，赢星币玩转直播间");
      return;
    }
    this.authenticateDescription = s;
  }

  public int getHasAuthentication()
  {
    return this.hasAuthentication;
  }

  /**
   * Held weakly so this process-wide singleton does not keep the controller and its activity from
   * being garbage-collected.
   */
  public void setViewController(LiveVideoViewController controller)
  {
    this.mController = null;
    this.mController = new WeakReference<>(controller);
  }

  /**
   * Not a pure query: each call that returns true in mode 2 also adds one to the stored daily
   * count, so a caller should call it once per launch attempt.
   */
  public boolean needAuthentication(boolean isLaunchUser, boolean isBrand)
  {
    // Success is stored per account (keyed by the uin), so switching accounts brings the prompt
    // back.
    boolean isAuthenticationSuccess = LiveVideoPreferenceManager.getLiveVideoGloBalSp("authentication_success_" + LiveVideoAccountUtil.getInstance().getUinSafe(), false);
    FLog.i(TAG, "isLaunchUser = " + isLaunchUser + ",isBrand = " + isBrand + ",isAuthenticationSuccess = " + isAuthenticationSuccess + ",hasAuthentication = " + this.hasAuthentication);
    // Prompts only a launching user who is not a brand account, has not verified before, and is in
    // mode 2 or 3.
    if ((isLaunchUser) && (!isBrand) && (!isAuthenticationSuccess) && ((this.hasAuthentication == 2) || (this.hasAuthentication == 3)))
    {
      if (this.hasAuthentication == 2)
      {
        // The "1970-01-01" default never equals today's date, so an account's first call always
        // takes the new-day branch below.
        this.lastDate = LiveVideoPreferenceManager.getLiveVideoGloBalSp("authentication_date_" + LiveVideoAccountUtil.getInstance().getUinSafe(), "1970-01-01");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(new Date());
        // With the default of Integer.MAX_VALUE there is in effect no daily cap.
        int sAuthenticationTimes = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "authenticationTimes", 2147483647);
        // Days are compared as yyyy-MM-dd strings in the device's default time zone.
        if (today.equals(this.lastDate))
        {
          this.timesOfToday = LiveVideoPreferenceManager.getLiveVideoGloBalSp("authentication_times_" + LiveVideoAccountUtil.getInstance().getUinSafe(), 0);
          // With a limit of 2 and a stored count of 1, the count becomes 2 and the method returns
          // true; on the next call the same day, 2 < 2 fails and it returns false.
          if (this.timesOfToday < sAuthenticationTimes)
          {
            this.timesOfToday = (1 + this.timesOfToday);
            LiveVideoPreferenceManager.setLiveVideoGloBalSp("authentication_times_" + LiveVideoAccountUtil.getInstance().getUinSafe(), this.timesOfToday);
            FLog.i(TAG, "lastDate is " + this.lastDate + ", today is " + today + ", timesOfDay = " + this.timesOfToday + ", sAuthenticationTimes = " + sAuthenticationTimes);
            return true;
          }
        }
        else
        {
          // On a new day the counter restarts at 0 and today's date is stored, so the first prompt
          // of the day always passes unless the limit is 0 or less.
          this.timesOfToday = 0;
          LiveVideoPreferenceManager.setLiveVideoGloBalSp("authentication_date_" + LiveVideoAccountUtil.getInstance().getUinSafe(), today);
          if (this.timesOfToday < sAuthenticationTimes)
          {
            this.timesOfToday = (1 + this.timesOfToday);
            LiveVideoPreferenceManager.setLiveVideoGloBalSp("authentication_times_" + LiveVideoAccountUtil.getInstance().getUinSafe(), this.timesOfToday);
            FLog.i(TAG, "lastDate is " + this.lastDate + ", today is " + today + ", timesOfDay = " + this.timesOfToday + ", sAuthenticationTimes = " + sAuthenticationTimes);
            return true;
          }
        }
        return false;
      }
      // Mode 3 prompts on every launch, with no daily counting.
      if (this.hasAuthentication == 3)
        return true;
    }
    return false;
  }

  // Hash of the pskey (seed 5381, factor 33), masked to a non-negative 31-bit value.
  public static long getg_tk(String pskey)
  {
    // Each step computes hash*33 + c, since hash + (hash << 5) is 33*hash. For the key "a" (char
    // 97): 5381*33 + 97 = 177670. The long wraps silently on overflow, and only the low 31 bits
    // are returned.
    long hash = 5381L;
    int len = pskey.length();
    for (int i = 0; i < len; i++)
      hash += ((hash << 5) + pskey.charAt(i));
    return hash & 0x7FFFFFFF;
  }

  /**
   * Returns at once; the request runs on the light thread pool and its result arrives only as an
   * event.
   */
  public void doGetVerifyCode(final String phone)
  {
    FLog.d(TAG, "doGetVerifyCode, phone=" + phone);
    SmartThreadPool.getLightThreadPool().submit(new Runnable()
    {
      @Override
      public void run()
      {
        String hostname = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "liveVideoAuthenticateGetCodeCgiHostname", "live.example");
        // The pskey for the configured hostname is hashed into the g_tk query parameter.
        String pskey = LiveVideoEnvPolicy.g().getPskeyByTicket(hostname);
        long gTk = LaunchAuthenticationUtil.getg_tk(pskey);
        String url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "liveVideoAuthenticateGetCodeCgi", "https://h5.live.example/sms/live/send?phone={phone}&g_tk={g_tk}");
        // The placeholders {phone} and {g_tk} are replaced in the configured template, so a
        // template without a placeholder simply drops that value.
        url = url.replace("{phone}", phone);
        url = url.replace("{g_tk}", String.valueOf(gTk));
        FLog.d(LaunchAuthenticationUtil.TAG, "doGetVerifyCode, cgi url=" + url);
        try
        {
          HttpResponse response = HttpUtil.executeHttpGet(LiveVideoEnvPolicy.g().getApplicationContext(), url);
          int status = response.getStatusLine().getStatusCode();
          FLog.d(LaunchAuthenticationUtil.TAG, "doGetVerifyCode, status=" + status);
          // Any status other than 200 ends the task here.
          if (status != 200)
            return;
          String result = EntityUtils.toString(response.getEntity());
          FLog.d(LaunchAuthenticationUtil.TAG, "doGetVerifyCode, response result=" + result);
          JSONObject jsonObject = new JSONObject(result);
          int code = jsonObject.getInt("code");
          FLog.d(LaunchAuthenticationUtil.TAG, "doGetVerifyCode, code" + result);
          // A nonzero code posts event type 1 carrying the server's "message" text.
          if (code != 0)
          {
            String message = jsonObject.getString("message");
            EventCenter.getInstance().post("live_authenticate", 1, message);
            return;
          }
          String messageid = jsonObject.getString("messageid");
          FLog.d(LaunchAuthenticationUtil.TAG, "doGetVerifyCode, messageid=" + messageid);
          // Event type 2 carries the messageid, which the caller must pass back into doVerify
          // together with the code the user entered.
          EventCenter.getInstance().post("live_authenticate", 2, messageid);
        }
        catch (Exception e)
        {
          // Network errors, bad JSON and missing keys all land here and post event type 3 with a
          // fixed network-failure text.
          FLog.e(LaunchAuthenticationUtil.TAG, "doGetVerifyCode failed:", e);
          EventCenter.getInstance().post("live_authenticate", 3, "获取验证码失败，请检查网络");
        }
      }
    });
  }

  /**
   * Second step: sends the messageid from doGetVerifyCode and the user's code, again on the light
   * thread pool.
   */
  public void doVerify(final String messageid, final String verifyCode)
  {
    FLog.d(TAG, "doVerify, messageid=" + messageid + ", verifyCode=" + verifyCode);
    SmartThreadPool.getLightThreadPool().submit(new Runnable()
    {
      @Override
      public void run()
      {
        String hostname = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "liveVideoAuthenticateVerifyCgiHostname", "live.example");
        String pskey = LiveVideoEnvPolicy.g().getPskeyByTicket(hostname);
        long gTk = LaunchAuthenticationUtil.getg_tk(pskey);
        String url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "liveVideoAuthenticateVerifyCgi", "https://h5.live.example/sms/live/verify?messageid={messageid}&code={code}&g_tk={g_tk}");
        url = url.replace("{messageid}", messageid);
        url = url.replace("{code}", verifyCode);
        url = url.replace("{g_tk}", String.valueOf(gTk));
        FLog.d(LaunchAuthenticationUtil.TAG, "doVerify, cgi url=" + url);
        try
        {
          HttpResponse response = HttpUtil.executeHttpGet(LiveVideoEnvPolicy.g().getApplicationContext(), url);
          int status = response.getStatusLine().getStatusCode();
          FLog.d(LaunchAuthenticationUtil.TAG, "doVerify, status=" + status);
          if (status != 200)
            return;
          String result = EntityUtils.toString(response.getEntity());
          FLog.d(LaunchAuthenticationUtil.TAG, "doVerify, response result=" + result);
          JSONObject jsonObject = new JSONObject(result);
          int code = jsonObject.getInt("code");
          FLog.d(LaunchAuthenticationUtil.TAG, "doVerify, code" + result);
          if (code != 0)
          {
            String message = jsonObject.getString("message");
            // A rejected code is reported as event type 3, the same type used for network
            // failures.
            EventCenter.getInstance().post("live_authenticate", 3, message);
            return;
          }
          // Storing this flag makes needAuthentication return false for this account from now on.
          LiveVideoPreferenceManager.setLiveVideoGloBalSp("authentication_success_" + LiveVideoAccountUtil.getInstance().getUinSafe(), true);
          // Event type 4 carries no payload and marks a successful verification.
          EventCenter.getInstance().post("live_authenticate", 4);
        }
        catch (Exception e)
        {
          FLog.e(LaunchAuthenticationUtil.TAG, "doVerify failed:", e);
          EventCenter.getInstance().post("live_authenticate", 3, "验证失败，请检查网络");
        }
      }
    });
  }

  /**
   * Does nothing if no controller was set or it has already been collected; otherwise the dialog
   * is built on the controller's shell activity.
   */
  public void showAuthenticate()
  {
    FLog.d(TAG, "showAuthenticate");
    if (this.mController != null)
    {
      LiveVideoViewController controller = this.mController.get();
      if (controller != null)
      {
        LiveAuthenticateDialog dialog = new LiveAuthenticateDialog(controller.getShellActivity());
        dialog.show();
      }
    }
  }

  /**
   * Hands control back to the controller so it can go on launching; does nothing if the controller
   * is gone.
   */
  public void launchLiveVideo()
  {
    if (this.mController != null)
    {
      LiveVideoViewController controller = this.mController.get();
      if (controller != null)
        controller.launchLiveVideoAfterAuthentication();
    }
  }

  public String getAuthenticateDescription()
  {
    return this.authenticateDescription;
  }
}
