/*
 * Runs the plug-in's runtime for the signed-in account. onCreate registers a receiver for the exit
 * action and creates a main-looper handler and the remote manager for the host's account data. It
 * also reads the friend map from the host's content provider and adds the logic-event observer,
 * then registers the instance with ReadInJoyPluginManager so getRuntime returns it.
 * verifyExitToken and isTargetProcess check an exit request's token and process list, and
 * scheduleExitCheck spaces repeated exit checks one second further apart per try, up to 64
 * seconds. onDestroy undoes the registrations and reports the time between startTime and endTime.
 */
package com.tencent.qqreadinjoy.common;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.Time;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.SQLiteOpenHelper;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.startup.step.InitUrlDrawable;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.UnifiedMonitor;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.Feeds.Friend;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedsCommentCacheHelper;
import com.tencent.qqreadinjoy.ReadInJoyPluginManager;
import com.tencent.qqreadinjoy.engine.ReadInJoyEntityManagerFactory;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.video.VideoPlayerWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ExitHandler;
import unnamed.ReadInJoyLogicObserver;

public class ReadInJoyAppInterface extends PluginRuntime
{
  /**
   * Action of the exit broadcast; it is also the first part of the text hashed into an exit token.
   */
  private static final String EXIT_ACTION = "com.tencent.process.exit";
  private static final int EXIT_CHECK_MSG = 1;
  private static final int EXIT_DELAY_STEP_MILLIS = 1000;
  private static final int MAX_EXIT_DELAY_MILLIS = 64000;
  public static final String TAG = ReadInJoyAppInterface.class.getSimpleName();
  /**
   * Friends keyed by the decoded uin read in loadFriendList; a later row with the same uin
   * replaces an earlier one.
   */
  private HashMap friendMap = new HashMap();
  private BroadcastReceiver exitReceiver = new ExitBroadcastReceiver(this);
  /**
   * Created in onCreate on the main looper; message 1 is the pending exit check.
   */
  private Handler handler;
  private EntityManagerFactory readInJoyEntityManagerFactory;
  private ReadInJoyRemoteManager remoteManager;
  private ReadInJoyObserver observer = new ReadInJoyLogicObserver(this);
  private FeedsCommentCacheHelper commentCacheHelper;
  private VideoPlayerWrapper videoPlayerWrapper;
  private EntityManagerFactory qqEntityManagerFactory;
  /**
   * Counts scheduled exit checks and sets the growing delay; nothing shown here resets it.
   */
  private int exitCheckTimes;
  /**
   * Set in onCreate and again in onStartActivityCreated; onDestroy reports endTime minus this
   * value.
   */
  private long startTime;
  private long endTime;
  
  /** The plug-in's runtime of the signed-in account, once created (null before). */
  public static ReadInJoyAppInterface getRuntime()
  {
    return ReadInJoyPluginManager.getInstance().getAppInterface();
  }

  /**
   * These public static accessors let other classes call this class's private exit and broadcast
   * methods.
   */
  public static void accessSendPublishFailBroadcast(ReadInJoyAppInterface appInterface)
  {
    appInterface.sendPublishFailBroadcast();
  }
  
  public static boolean accessIsReadyToExit(ReadInJoyAppInterface appInterface)
  {
    return appInterface.isReadyToExit();
  }
  
  public static boolean accessVerifyExitToken(ReadInJoyAppInterface appInterface, String token, ArrayList processNames)
  {
    return appInterface.verifyExitToken(token, processNames);
  }
  
  public static boolean accessIsTargetProcess(ReadInJoyAppInterface appInterface, ArrayList processNames)
  {
    return appInterface.isTargetProcess(processNames);
  }
  
  public static void accessSendRepublishBroadcast(ReadInJoyAppInterface appInterface)
  {
    appInterface.sendRepublishBroadcast();
  }
  
  public static void accessScheduleExitCheck(ReadInJoyAppInterface appInterface)
  {
    appInterface.scheduleExitCheck();
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // Timing starts here even if the main screen never opens; onStartActivityCreated later moves
    // the start forward.
    this.startTime = System.currentTimeMillis();
    registerExitReceiver();
    this.handler = new ExitHandler(Looper.getMainLooper(), this);
    this.remoteManager = new ReadInJoyRemoteManager(getAccount(), BaseApplicationImpl.getContext());
    new InitUrlDrawable().run();
    UnifiedMonitor.getInstance().init();
    loadFriendList();
    registerObserver();
    // From here on getRuntime returns this instance, until onDestroy clears it.
    ReadInJoyPluginManager.getInstance().setAppInterface(this);
    this.commentCacheHelper = new FeedsCommentCacheHelper();
    this.videoPlayerWrapper = new VideoPlayerWrapper(getApplication().getApplicationContext());
  }
  
  @Override
  public void onDestroy()
  {
    // Example: startTime 1,000,000 and endTime 1,125,500 give 125,500 ms, reported as "125"
    // seconds. If recordEndTime never ran, endTime is 0, the difference is negative and nothing is
    // reported.
    long l = this.endTime - this.startTime;
    if (l > 0L) {
      ReportController.report(null, "CliOper", "", "", "0X8005423", "0X8005423", 0, 0, Long.toString(l / 1000L), "", "", "");
    }
    unregisterObserver();
    BaseApplicationImpl.getApplication().unregisterReceiver(this.exitReceiver);
    ReadInJoyPluginManager.getInstance().clearAppInterface();
    super.onDestroy();
  }
  
  public void recordEndTime()
  {
    this.endTime = System.currentTimeMillis();
  }

  /** The plug-in's main screen opened: the time spent in the plug-in counts from now. */
  public void onStartActivityCreated()
  {
    this.startTime = System.currentTimeMillis();
  }

  public void onStartActivityDestroyed()
  {
    recordEndTime();
  }

  /** A friends' feeds page opened: the comment drafts kept for its feeds are read. */
  public void onFeedsPageCreated()
  {
    loadCommentCache();
  }

  /** A friends' feeds page closed: its comment drafts are kept. */
  public void onFeedsPageReleased()
  {
    flushCommentCache();
  }
  
  private void registerExitReceiver()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction(EXIT_ACTION);
    BaseApplicationImpl.getApplication().registerReceiver(this.exitReceiver, filter);
  }
  
  /**
   * Builds the factory on the first call, under a lock on this so concurrent callers share one
   * instance. The factory is verified before it is stored. Later calls return the stored factory
   * without checking which account it was built for. A null account throws IllegalStateException.
   */
  public EntityManagerFactory getReadInJoyEntityManagerFactory()
  {
    String account = getAccount();
    if (account == null) {
      throw new IllegalStateException("Can not create a entity factory, the account is null.");
    }
    synchronized (this)
    {
      if (this.readInJoyEntityManagerFactory == null)
      {
        ReadInJoyEntityManagerFactory factory = new ReadInJoyEntityManagerFactory(account);
        factory.verifyAuthentication();
        this.readInJoyEntityManagerFactory = factory;
      }
    }
    return this.readInJoyEntityManagerFactory;
  }
  
  /**
   * Follows the same lazy, locked, verify-before-store pattern as
   * getReadInJoyEntityManagerFactory, with the host's QQEntityManagerFactory.
   */
  public EntityManagerFactory getQQEntityManagerFactory()
  {
    String account = getAccount();
    if (account == null) {
      throw new IllegalStateException("Can not create a entity factory, the account is null.");
    }
    synchronized (this)
    {
      if (this.qqEntityManagerFactory == null)
      {
        QQEntityManagerFactory factory = new QQEntityManagerFactory(account);
        factory.verifyAuthentication();
        this.qqEntityManagerFactory = factory;
      }
    }
    return this.qqEntityManagerFactory;
  }
  
  /**
   * A null or empty token is rejected before any hash is built.
   */
  private boolean verifyExitToken(String token, ArrayList processNames)
  {
    // the token of the previous minute is accepted as well
    return token != null && token.length() != 0 && (token.equals(buildExitToken(processNames, false)) || token.equals(buildExitToken(processNames, true)));
  }
  
  private boolean isTargetProcess(ArrayList processNames)
  {
    // an empty list addresses every process
    return processNames != null && processNames.size() != 0 ? processNames.contains(getApplication().getProcessName()) : true;
  }
  
  // double MD5 over the exit action, the current time down to the minute and the target processes
  private String buildExitToken(ArrayList processNames, boolean previousMinute)
  {
    Time time = new Time();
    // Example: a request sent at 10:59:50 and checked at 11:00:05 matches only the token built for
    // the previous minute.
    time.set(previousMinute ? System.currentTimeMillis() - 60000L : System.currentTimeMillis());
    StringBuilder builder = new StringBuilder();
    builder.append(EXIT_ACTION);
    // Time.month is zero-based, so 1 is added to give the calendar month.
    builder.append(time.year).append(time.month + 1).append(time.monthDay);
    builder.append(time.hour);
    builder.append(time.minute);
    builder.append(processNames == null ? "null" : processNames.toString());
    return MD5.toMD5(MD5.toMD5(builder.toString()) + builder.toString());
  }
  
  /**
   * With immediately set, any pending check is dropped, onDestroy runs, and the process kills
   * itself. Otherwise a check is scheduled only when none is pending, so repeated calls do not
   * stack messages.
   */
  public void exitProcess(boolean immediately)
  {
    QLog.i(TAG, 1, "exitProcess(" + immediately + ") called, readyToExit is " + isReadyToExit());
    if (immediately)
    {
      this.handler.removeMessages(1);
      onDestroy();
      Process.killProcess(Process.myPid());
      return;
    }
    if (!this.handler.hasMessages(1)) {
      scheduleExitCheck();
    }
  }
  
  private boolean isReadyToExit()
  {
    // Returns true, so exitProcess logs readyToExit as true.
    return true;
  }
  
  private void loadFriendList()
  {
    Cursor cursor = null;
    try
    {
      String[] projection = { "uin", "groupid" };
      // Rows come from the host's friend-list provider for the current account, with only the uin
      // and groupid columns.
      cursor = getApplication().getContentResolver().query(Uri.parse("content://qq.friendlist/friendlist/" + getAccount()), projection, null, null, null);
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        int uinIndex = cursor.getColumnIndexOrThrow("uin");
        int groupIdIndex = cursor.getColumnIndexOrThrow("groupid");
        do
        {
          String uin = cursor.getString(uinIndex);
          // Rows with an empty uin are skipped.
          if (!TextUtils.isEmpty(uin))
          {
            int groupId = cursor.getInt(groupIdIndex);
            Friend friend = new Friend();
            // The uin is decoded with SecurityUtile before it becomes the map key, so isFriend
            // must be given the decoded uin.
            friend.name = SecurityUtile.decode(new String(uin.getBytes(), "utf-8"));
            friend.friendId = groupId;
            this.friendMap.put(friend.name, friend);
          }
        } while (cursor.moveToNext());
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "loadFriendListFromQQ  Exception,infor=" + QLog.getStackTraceString(e));
      }
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  public boolean isFriend(String uin)
  {
    boolean result = false;
    if (!TextUtils.isEmpty(uin))
    {
      Friend friend = (Friend)this.friendMap.get(uin);
      // A uin counts as a friend only if it is in the map with a groupid of 0 or more; an unknown
      // uin or a negative groupid gives false.
      result = friend == null ? false : friend.friendId >= 0;
    }
    return result;
  }
  
  private void scheduleExitCheck()
  {
    // Example: the 3rd check waits 3 × 1000 = 3000 ms; from the 65th check on, the product passes
    // 64000 and the cap of 64000 ms applies.
    long delay = 64000L;
    this.exitCheckTimes += 1;
    long stepDelay = this.exitCheckTimes * 1000;
    if (stepDelay <= 64000L) {
      delay = stepDelay;
    }
    this.handler.sendEmptyMessageDelayed(1, delay);
    QLog.d(TAG, 1, "continue waiting to exit:check times=" + this.exitCheckTimes + "delay millis=" + delay);
  }
  
  /**
   * The remote queries below use remoteManager, which exists only after onCreate.
   */
  public String getRemoteNick(String uin)
  {
    return this.remoteManager.getAccountNickName2(uin);
  }
  
  public String getRemoteRemark(String uin)
  {
    return this.remoteManager.getAccountName(uin);
  }
  
  public Bitmap getRemoteFace(String uin)
  {
    return this.remoteManager.getAccountAvatar(uin);
  }
  
  public String getRemoteSelfNick()
  {
    return this.remoteManager.getCurrentNickname();
  }
  
  public short getRemoteGender(String uin)
  {
    return this.remoteManager.getAccountType(uin);
  }
  
  public boolean isRemoteFriend(String uin)
  {
    return this.remoteManager.getAccountBooleanFlag(uin);
  }
  
  public boolean isRemoteAvailable()
  {
    return this.remoteManager.getRemoteBooleanFlag();
  }
  
  public String getRemoteTroopNick(String troopUin, String memberUin)
  {
    return this.remoteManager.getTroopNick(troopUin, memberUin);
  }
  
  /** A value of the host's settings (key, of type "String", "int", "long" or "boolean"), "" when it has none. */
  public String getRemoteValueWithDefault(String key, String type)
  {
    return this.remoteManager.getSharedPreference(key, type);
  }

  public String getRemoteAccountInfo()
  {
    return this.remoteManager.getRemoteString();
  }
  
  public void registerObserver()
  {
    ReadInJoyLogicEngineEventDispatcher.getInstance().addObserver(this.observer);
  }
  
  public void unregisterObserver()
  {
    ReadInJoyLogicEngineEventDispatcher.getInstance().removeObserver(this.observer);
  }
  
  private void sendPublishFailBroadcast()
  {
    Intent intent = new Intent("notify_main_feeds_msg_publish_fail");
    intent.putExtra("feed_owner", ReadInJoyUtils.getAccountUin());
    intent.putExtra("fail_reason", 1);
    BaseApplication.getContext().sendBroadcast(intent);
  }
  
  private void sendRepublishBroadcast()
  {
    Intent intent = new Intent("notify_main_feeds_msg_republish");
    BaseApplication.getContext().sendBroadcast(intent);
  }
  
  public void clearCommentCache()
  {
    this.commentCacheHelper.clear();
  }

  public void loadCommentCache()
  {
    this.commentCacheHelper.loadCache();
  }
  
  public void flushCommentCache()
  {
    this.commentCacheHelper.saveCache();
  }
  
  /**
   * The one-argument form removes the draft stored under key instead of storing one.
   */
  public void cacheComment(String key)
  {
    this.commentCacheHelper.removeCache(key);
  }
  
  public void cacheComment(String key, String comment)
  {
    this.commentCacheHelper.putCache(key, comment);
  }
  
  public String getCachedComment(String key)
  {
    return this.commentCacheHelper.getCacheContent(key);
  }
  
  public VideoPlayerWrapper getVideoPlayer()
  {
    return this.videoPlayerWrapper;
  }
  
  public SQLiteOpenHelper buildDatabaseHelper()
  {
    // For the account "0" no database helper is built and null is returned; otherwise the helper
    // comes from the lazily built ReadInJoy entity manager factory.
    if (getAccount().equals("0")) {
      return null;
    }
    return getReadInJoyEntityManagerFactory().build(getAccount());
  }
}
