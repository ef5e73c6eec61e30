/*
 * Base screen for QZone activities, tying each one to skins, network state, shake feedback and an
 * exit broadcast. onCreate records the UI thread, registers the exit receiver, loads the stored
 * skin into the shared SkinHashMap and installs a SkinFactory, starts shake registration when the
 * preference is on, and adds a network listener. onResume marks the screen as topActivity, reloads
 * the skin if the stored choice changed, and clears the paused flag. onPause and onDestroy undo
 * those steps. The static fields hasNet, topActivity and lastOrientation are shared by every
 * instance, so one screen's updates are seen by all others.
 */
package com.syteria.activities.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;

import com.syteria.activities.QZonePublishMoodActivity;
import com.syteria.app.QZoneAppInterface;
import com.syteria.business.datamodel.LoginData;
import com.tencent.utils.ToastUtil;
import com.syteria.view.util.ReflectedMethods;
import com.tencent.component.common.NetworkState;
import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.ShakeListener;
import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.mobileqq.skin.SkinFactory;
import com.tencent.mobileqq.skin.SkinHashMap;
import com.tencent.mobileqq.skin.SkinUtil;

import java.io.IOException;

import unnamed.BaseNetworkStateListener;
import unnamed.RegisterShakeRunnable;
import unnamed.DefaultShakeListener;
import unnamed.NotifyAdapterRunnable;

public abstract class BaseActivity extends com.tencent.mobileqq.app.BaseActivity
{
  private static final int MSG_NET_STATE_CHANGED = 86;
  private static final int MSG_REFRESH = 0;
  protected static final int WHAT_NOT_NET = 100001;
  /**
   * Shared network flag: seeded from NetworkState in onCreate, updated by onNetStateChanged, and
   * read by isNetworkConnected without a fresh query.
   */
  private static boolean hasNet;
  /**
   * Set in onResume and when shake registration starts; cleared in onPause, and in onDestroy only
   * when it is null or still this screen.
   */
  public static BaseActivity topActivity;
  /**
   * Starts at -1 so the first portrait or landscape configuration always counts as a change; being
   * static, a change already seen by one screen is not reported again by the next.
   */
  private static int lastOrientation = -1;
  /**
   * One listener instance shared by all screens, so unregistering it from SensorManager stops
   * shake feedback for every screen at once.
   */
  public static final ShakeListener shakeListener = new DefaultShakeListener();
  public String activityName = "";
  /** Names the screen in its log lines. */
  protected String logTag = getClass().getSimpleName();
  /**
   * Stays 0 until the window first gains or loses focus and onWindowFocusChanged measures the
   * content view.
   */
  private int contentTop = 0;
  /**
   * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
   */
  private BroadcastReceiver exitReceiver = new FinishReceiver(this);
  /**
   * Its pending messages and callbacks are dropped in onDestroy, so nothing queued runs against a
   * destroyed screen.
   */
  public Handler handler = new BaseActivityHandler(this);
  /**
   * Starting at 0 means the first no-network toast always shows, since the current time minus 0
   * far exceeds two seconds.
   */
  private long lastToastTime = 0L;
  private NetworkState.NetworkStateListener netStateListener;
  protected boolean netListenerRegistered;
  /**
   * True from onPause until onResume, which keeps showNoNetToast silent while the screen is in the
   * background.
   */
  public boolean paused;
  /**
   * onPause releases and nulls it, while onStop only releases it.
   */
  public ScreenShot screenShot;
  private final long toastIntervalMs = 2000L;
  private SkinEngine skinEngine;
  private SkinFactory skinFactory;
  /**
   * Must be set by initSkin in onCreate before onResume trims and compares it, or that comparison
   * throws.
   */
  protected String skinName;
  /**
   * Captured in onCreate; before then isUiThread is false on every thread, so notifyAdapterChanged
   * would post to the UI thread.
   */
  protected Thread uiThread;

  public BaseActivity()
  {
    // activityName prefixes the log lines written by onNetStateChanged and isNetworkConnected.
    this.activityName = getClass().getSimpleName();
  }

  private void hideSoftInput(View view)
  {
    InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
    imm.hideSoftInputFromWindow(view == null ? null : view.getWindowToken(), 0);
  }

  public static boolean isMoveTaskToBack(Context context, Intent intent)
  {
    // True when the intent has no explicit component or targets another package; for example an
    // intent aimed at a class inside this app returns false.
    return (intent.getComponent() == null) || (!intent.getComponent().getPackageName().equals(context.getPackageName()));
  }

  public static void onExecuteRefresh()
  {
  }

  public void onNetStateChanged(boolean connected)
  {
    QZLog.w("QZLog", this.activityName + "\t onNetStateChanged() hasNet: " + connected);
    // Writes the static flag, so the change applies to every screen, not just the one that was
    // notified.
    hasNet = connected;
  }

  private void openPublishMood()
  {
    Intent intent = new Intent(this, QZonePublishMoodActivity.class);
    intent.addFlags(67108864);
    copySelfInfoToIntent(intent);
    startActivity(intent);
  }

  // Reloads the skin only when the stored skin differs from the current one
  private void refreshSkin()
  {
    String skin = ReflectedMethods.loadMultiProcessSharePrefrence(this, "skin").getString("skin", "qq_skin_3_black");
    if (!this.skinName.trim().equals(skin.trim()))
    {
      this.skinName = ReflectedMethods.loadMultiProcessSharePrefrence(this, "skin").getString("skin", "qq_skin_3_black");
      if ((SkinHashMap.skinId.trim().length() == 0) || (!this.skinName.trim().equals(SkinHashMap.skinId.trim())))
      {
        SkinHashMap.clearFilterMap();
        try
        {
          SkinUtil.ParseSkinXml(getAssets().open("skin/" + this.skinName + "/skinmain.xml"));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      if (this.skinFactory != null)
        this.skinFactory.refreshSkin();
    }
  }

  private void registerNetListener()
  {
    this.netListenerRegistered = true;
    if (this.netListenerRegistered)
    {
      if (this.netStateListener == null)
        this.netStateListener = new BaseNetworkStateListener(this);
      NetworkState.get().addListener(this.netStateListener);
      hasNet = NetworkState.get().isConnected();
      return;
    }
    if (this.netStateListener != null)
    {
      NetworkState.get().removeListener(this.netStateListener);
      return;
    }
  }

  private void registerExitReceiver()
  {
    registerReceiver(this.exitReceiver, new IntentFilter("com.tencent.qzone.intent.action.EXIT_APP"));
  }

  // Falls back to the default skin when the skin's asset file cannot be opened
  private void checkSkinFile(String skin)
  {
    boolean missing = true;
    String path = "skin/" + skin + "/skinmain.xml";
    try
    {
      // A missing asset throws IOException and leaves missing true, so the stored skin is reset to
      // the default.
      getAssets().open(path).close();
      missing = false;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    if (missing)
    {
      SharedPreferences.Editor editor = getSharedPreferences("skin", 0).edit();
      editor.putString("skin", "qq_skin_3_black");
      editor.commit();
      this.skinName = "qq_skin_3_black";
    }
  }

  /**
   * The skin XML is parsed only when SkinHashMap.skinId is blank or names another skin, so a
   * second screen with the same skin reuses the already filled map.
   */
  private void initSkin()
  {
    this.skinEngine = new SkinEngine(this);
    this.skinName = ReflectedMethods.loadMultiProcessSharePrefrence(this, "skin").getString("skin", "qq_skin_3_black");
    checkSkinFile(this.skinName);
    if ((SkinHashMap.skinId.trim().length() == 0) || (!this.skinName.trim().equals(SkinHashMap.skinId.trim())))
    {
      SkinHashMap.clearFilterMap();
      try
      {
        SkinUtil.ParseSkinXml(getAssets().open("skin/" + this.skinName + "/skinmain.xml"));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // LayoutInflater accepts a factory only once, so one is installed only when none is set;
    // otherwise skinFactory stays null and the later refreshSkin calls are skipped.
    if (getLayoutInflater().getFactory() == null)
    {
      this.skinFactory = new SkinFactory();
      getLayoutInflater().setFactory(this.skinFactory);
    }
  }

  private boolean isUiThread()
  {
    return Thread.currentThread() == this.uiThread;
  }

  private void reloadSkin()
  {
    this.skinName = ReflectedMethods.loadMultiProcessSharePrefrence(this, "skin").getString("skin", "qq_skin_3_black");
    if ((SkinHashMap.skinId.trim().length() == 0) || (!this.skinName.trim().equals(SkinHashMap.skinId.trim())))
    {
      SkinHashMap.clearFilterMap();
      try
      {
        SkinUtil.ParseSkinXml(getAssets().open("skin/" + this.skinName + "/skinmain.xml"));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    if (this.skinFactory != null)
      this.skinFactory.refreshSkin();
  }

  private void startBackgroundJobIfNeeded()
  {
    int sdkInt = Build.VERSION.SDK_INT;
    if (getSharedPreferences(getPackageName() + "_preferences", sdkInt > 10 ? 4 : 0).getBoolean(getString(R.string.qzone_shake_feedback_key), false))
    {
      new Thread(new RegisterShakeRunnable(this)).start();
      topActivity = this;
    }
  }

  private void startJob()
  {
    new Thread(new RegisterShakeRunnable(this)).start();
    topActivity = this;
  }

  private void stopShakeListener()
  {
    SensorManager sensorManager = (SensorManager)getSystemService("sensor");
    ShakeListener listener = shakeListener;
    sensorManager.unregisterListener(listener);
    topActivity = null;
  }

  private void unregisterExitReceiver()
  {
    unregisterReceiver(this.exitReceiver);
  }

  // Shows the "no network" toast at most once every two seconds while the activity is in front
  public synchronized void showNoNetToast()
  {
    if (!this.paused)
    {
      long now = System.currentTimeMillis();
      if (now - this.lastToastTime >= 2000L)
      {
        this.lastToastTime = now;
        ToastUtil.showToast(R.string.qzone_no_network);
      }
    }
  }

  public final Activity getActivity()
  {
    return this;
  }

  public final int getContentTop()
  {
    return this.contentTop;
  }

  public final Handler getHandler()
  {
    return this.handler;
  }

  protected String getLeftViewText()
  {
    return getString(R.string.qzone_title_back);
  }

  public final String getSkinName()
  {
    return this.skinName;
  }

  public void handleMessage(Message msg)
  {
  }

  public boolean isNetworkConnected()
  {
    // Reports the cached flag; when it is false the user also sees the throttled no-network toast.
    if (!hasNet)
    {
      QZLog.w("QZLog", this.activityName + "\t checkNetworkConnect() hasNet: " + hasNet);
      showNoNetToast();
    }
    return hasNet;
  }

  public final void notifyAdapterChanged(BaseAdapter adapter)
  {
    // On the UI thread the adapter is refreshed directly and a null adapter is ignored; from other
    // threads the work is posted through runOnUiThread.
    if (isUiThread())
    {
      if (adapter != null)
        adapter.notifyDataSetChanged();
      return;
    }
    runOnUiThread(new NotifyAdapterRunnable(this, adapter));
  }

  @Override
  public void onBackPressed()
  {
    // Finishes the screen directly, with no extra navigation.
    finish();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Only portrait (1) and landscape (2) are tracked, and the hook runs only when the value
    // differs from the last one seen by any screen.
    if ((newConfig.orientation == 1) || (newConfig.orientation == 2))
      if (newConfig.orientation != lastOrientation)
      {
        lastOrientation = newConfig.orientation;
        onOrientationChanged();
      }
  }

  /** QZone's screens run with the QZone plug-in's runtime, QZoneAppInterface. */
  @Override
  protected String getModuleId()
  {
    return "qzone_plugin.apk";
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawableResource(R.drawable.qzone_window_bg);
    // Recorded first so isUiThread works for anything that follows.
    this.uiThread = Thread.currentThread();
    LoginData.getInstance().setContext(getApplicationContext());
    registerReceiver(this.exitReceiver, new IntentFilter("com.tencent.qzone.intent.action.EXIT_APP"));
    // Runs after super.onCreate so the skin factory is on the inflater before a subclass inflates
    // its layout.
    initSkin();
    int sdkInt = Build.VERSION.SDK_INT;
    // The shake preference is read with a different mode above SDK 10; when it is on, registration
    // runs on a new thread and the screen becomes topActivity.
    if (getSharedPreferences(getPackageName() + "_preferences", sdkInt > 10 ? 4 : 0).getBoolean(getString(R.string.qzone_shake_feedback_key), false))
    {
      new Thread(new RegisterShakeRunnable(this)).start();
      topActivity = this;
    }
    // The flag tells onDestroy that the listener has to be removed again.
    this.netListenerRegistered = true;
    if (this.netListenerRegistered)
    {
      if (this.netStateListener == null)
        this.netStateListener = new BaseNetworkStateListener(this);
      NetworkState.get().addListener(this.netStateListener);
      // Seeds the shared flag right away so isNetworkConnected is correct before the first change
      // event.
      hasNet = NetworkState.get().isConnected();
    }
    else if (this.netStateListener != null)
    {
      NetworkState.get().removeListener(this.netStateListener);
    }
  }

  @Override
  public void onDestroy()
  {
    if (this.handler != null)
      this.handler.removeCallbacksAndMessages(null);
    if ((this.netListenerRegistered) && (this.netStateListener != null))
      NetworkState.get().removeListener(this.netStateListener);
    // unregisterReceiver throws if the receiver is not registered; the catch keeps such failures
    // from skipping super.onDestroy.
    try
    {
      unregisterReceiver(this.exitReceiver);
      // The shared shake listener is unregistered only when no other screen has claimed
      // topActivity, so a screen that became topActivity after this one keeps shake feedback.
      if ((topActivity == null) || (topActivity == this))
      {
        SensorManager sensorManager = (SensorManager)getSystemService("sensor");
        ShakeListener listener = shakeListener;
        sensorManager.unregisterListener(listener);
        topActivity = null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  protected void onOrientationChanged()
  {
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // A first press of the back key (code 4) is consumed when shouldInterceptBack returns true;
    // repeats and other keys go to the default handling.
    if ((keyCode == 4) && (event.getRepeatCount() == 0) && (shouldInterceptBack()))
      return true;
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    if (this.screenShot != null)
    {
      this.screenShot.release();
      this.screenShot = null;
    }
    this.paused = true;
    // A screen in the background is never topActivity, so onDestroy later sees null and
    // unregisters the shake listener.
    topActivity = null;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    topActivity = this;
    String skin = ReflectedMethods.loadMultiProcessSharePrefrence(this, "skin").getString("skin", "qq_skin_3_black");
    // Another screen may have changed the stored skin; for example, after a switch to a new skin
    // the returning screen sees a different name, reparses only if SkinHashMap.skinId still
    // differs, then refreshes its views.
    if (!this.skinName.trim().equals(skin.trim()))
    {
      this.skinName = ReflectedMethods.loadMultiProcessSharePrefrence(this, "skin").getString("skin", "qq_skin_3_black");
      if ((SkinHashMap.skinId.trim().length() == 0) || (!this.skinName.trim().equals(SkinHashMap.skinId.trim())))
      {
        SkinHashMap.clearFilterMap();
        try
        {
          SkinUtil.ParseSkinXml(getAssets().open("skin/" + this.skinName + "/skinmain.xml"));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      if (this.skinFactory != null)
        this.skinFactory.refreshSkin();
    }
    this.paused = false;
    // Writes this screen's class name to the "mobileQQ" preferences with a synchronous commit on
    // each resume.
    getSharedPreferences("mobileQQ", 0).edit().putString("currentactivity", getClass().getName()).commit();
  }

  @Override
  public void onStop()
  {
    super.onStop();
    if (this.screenShot != null)
      this.screenShot.release();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Looks up the window's content view and keeps its top offset for getContentTop.
    View content = getWindow().findViewById(16908290);
    if (content != null)
      this.contentTop = content.getTop();
  }

  public final void openProfile(long uin)
  {
    // Non-positive ids are ignored. The id is compared as text with the signed-in user's id: self
    // opens the profile card with type 1, anyone else with type 2, and both intents carry the
    // signed-in id and the fromQC flag.
    if (uin > 0L)
    {
      String uinText = String.valueOf(uin);
      if (uinText.equals(String.valueOf(LoginData.getInstance().getUin())))
      {
        ProfileActivity.AllInOne selfInfo = new ProfileActivity.AllInOne(String.valueOf(LoginData.getInstance().getUin()), 1);
        Intent selfIntent = new Intent(QZoneAppInterface.getAppContext(), FriendProfileCardActivity.class).putExtra("AllInOne", selfInfo);
        selfIntent.putExtra("selfuin", LoginData.getInstance().getUin());
        selfIntent.putExtra("fromQC", true);
        startActivity(selfIntent);
        return;
      }
      ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uinText, 2);
      Intent intent = new Intent(QZoneAppInterface.getAppContext(), FriendProfileCardActivity.class).putExtra("AllInOne", allInOne);
      intent.putExtra("selfuin", LoginData.getInstance().getUin());
      intent.putExtra("fromQC", true);
      startActivity(intent);
    }
  }

  @Override
  public void startActivity(Intent intent)
  {
    // Every intent started through this screen gets this flag, including the profile intents from
    // openProfile.
    intent.addFlags(262144);
    super.startActivity(intent);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // Unlike startActivity, the flag is added only when the target is a component inside this
    // package, and each intent also gets this screen's back-button text.
    if (!isMoveTaskToBack(this, intent))
      intent.addFlags(262144);
    intent.putExtra("leftViewText", getLeftViewText());
    super.startActivityForResult(intent, requestCode);
  }

  public final void copySelfInfoToIntent(Intent intent)
  {
    // Copies the ids this screen was launched with; if they are missing, null values are put on
    // the new intent.
    String selfUin = getIntent().getStringExtra("selfUin");
    String selfSid = getIntent().getStringExtra("selfSid");
    intent.putExtra("selfUin", selfUin);
    intent.putExtra("selfSid", selfSid);
  }

  protected static void goToSendGiftPage()
  {
  }

  protected boolean shouldInterceptBack()
  {
    // Subclasses return true to swallow the first back press before onBackPressed can finish the
    // screen.
    return false;
  }

  // Not signed in: the host signs in, so the screen only asks the user to do so.
  protected final void promptLogin()
  {
    toast(R.string.qzone_login_prompt);
  }

  public static void toast(int resId)
  {
    ToastUtil.showToast(resId);
  }

  public static void toast(String text)
  {
    // Null and empty text are dropped, so no blank toast is shown.
    if (((text != null) && (text.length() == 0)) || (text == null))
      return;
    ToastUtil.showToast(text);
  }
}
