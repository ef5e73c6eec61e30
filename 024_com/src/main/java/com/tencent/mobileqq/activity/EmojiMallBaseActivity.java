/*
 * Hosts a web-based sticker mall page in a WebView and bridges it to native features. onCreate
 * reads the launch extras (uin, source type, sid, timestamp) and sets up the WebView, the
 * JavaScript bridge and the IPC observer. For activity types other than 1 and 3 it loads the
 * supplied pageUrl at once. Types 1 and 3 pick a home, detail or author URL template and fetch a
 * client key first when the sid is empty or the page needs a key. Key fetches live in keyRequests,
 * matched by sequence number, and loadMallPage fills the template once a key is known. Results
 * from payment, other activities, downloads and the camera plugin are turned into JSON and passed
 * back to page callbacks through javascriptBridge.
 */
package com.tencent.mobileqq.activity;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tencent.biz.pubaccount.util.HtmlCheckUpdate;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.emosm.Client;
import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.emosm.web.EmoJsBridge;
import com.tencent.mobileqq.emosm.web.EmoWebIPCOperator;
import com.tencent.mobileqq.emosm.web.JavascriptBridge;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.util.ReflectionUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import cooperation.demoji.DEmojiPluginProxyActivity;
import cooperation.demoji.DEmojiPluginProxyActivityforlowsystem;
import cooperation.demoji.DemojiPluginSplashDialog;
import cooperation.plugin.IPluginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MallWebViewClient;
import unnamed.QFaceRightButtonListener;
import unnamed.HomeRightButtonListener;
import unnamed.HomeLeftButtonListener;
import unnamed.EmojiMallMainHandler;
import unnamed.TransToLocalUrlCallback;
import unnamed.CheckUpdateCallback;
import unnamed.RemoteRespObserver;
import unnamed.JsRequestObserver;
import unnamed.KeyRequestTask;
import unnamed.PageUrlInfo;
import unnamed.JsCallbackInfo;

/**
 * The activityType field chooses the onCreate path. Types 1 and 3 build the URL from a template.
 * Any other value, including the default 2, loads the pageUrl extra.
 */
public class EmojiMallBaseActivity
    extends IphoneTitleBarActivity
{
  /**
   * Only type 1 shows the home left and right buttons and unbinds the IPC service in onDestroy.
   */
  public static final int ACTIVITY_TYPE_HOMEPAGE = 1;
  public static final int ACTIVITY_TYPE_SUB_HOMEPAGE = 3;
  public static final int ACTIVITY_TYPE_SUB_PAGE = 2;
  /**
   * 16777216 is 0x01000000, the same value as
   * WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, which onCreate uses directly.
   */
  public static final int FLAG_HARDWARE_ACCELERATED = 16777216;
  /**
   * Bracketed tokens are placeholders that loadMallPage swaps for values with plain String.replace
   * calls. The same work is done in one place for every template.
   */
  public static final String HOME_AUTHOR_PAGE_URL = "https://mobile.sticker-mall.example/author.html?id=[id]&type=[type]&uin=[uin]&adtag=[adtag]&client=[client]&version=[version]&sid=[sid]&platformId=2&device=[device]&system=[system]&updateTime=[updateTime]&updateFlag=[updateFlag]&_bid=102";
  public static final String HOME_DETAIL_PAGE_URL = "https://mobile.sticker-mall.example/detail.html?id=[id]&type=[type]&uin=[uin]&adtag=[adtag]&client=[client]&version=[version]&sid=[sid]&platformId=2&device=[device]&system=[system]&systemInt=[systemInt]&updateTime=[updateTime]&updateFlag=[updateFlag]&_bid=102";
  public static final String HOME_DETAIL_QFACE_PAGE_URL = "https://mobile.sticker-mall.example/qFaceDetail.html?id=[id]&type=[type]&uin=[uin]&adtag=[adtag]&client=[client]&version=[version]&sid=[sid]&platformId=2&device=[device]&system=[system]&systemInt=[systemInt]&updateTime=[updateTime]&updateFlag=[updateFlag]&_bid=102";
  public static final String HOME_PAGE_URL = "https://mobile.sticker-mall.example/index.html?uin=[uin]&adtag=[adtag]&client=[client]&version=[version]&sid=[sid]&platformId=2&device=[device]&system=[system]&systemInt=[systemInt]&updateTime=[updateTime]&updateFlag=[updateFlag]&_bid=102";
  /**
   * Extra key set on the intent that closeAllPages sends back to the page that opened the mall.
   */
  public static final String KEY_EMOJIMALL_CLOSE_BACK = "back_from_emojimall";
  public static final String KEY_EMOJIMALL_DETAIL_ID = "emojimall_detail_id";
  public static final String KEY_EMOJIMALL_QFACE = "emojimall_qFace";
  public static final String KEY_EMOJIMALL_SID = "emojimall_sid";
  public static final String KEY_EMOJIMALL_SRC_FROM = "emojimall_src";
  protected static final String KEY_MALL_NEW_TIMESTAMP = "emomall_new_time";
  protected static final String KEY_PAGE_OPEN_TIME = "openpagetime";
  /**
   * Built-in remote templates take needKey from this switch. While it is false, they trigger a key
   * fetch only when the sid is empty.
   */
  public static final Boolean LOCAL_URL_NEED_KEY_SWITCHER = Boolean.valueOf(false);
  /**
   * Manufacturer_model string for which onCreate skips hardware acceleration.
   */
  private static final String MX2 = "Meizu_M040";
  /**
   * Substituted for the [version] token in loadMallPage.
   */
  public static final String QQVERSION = "4.6.1.2110";
  /**
   * Request code for the camera plugin. 101 and 102 are result codes that onActivityResult answers
   * with a minimal writeQFaceResult request and a JS result of 1.
   */
  public static final int REQUEST_CODE_QFACE = 201;
  public static final int RESULT_QFACE_LOSSY = 102;
  public static final int RESULT_QFACE_PATH_ERROR = 101;
  /**
   * srcType values, read from the emojimall_src extra with a default of 1. They choose the adtag,
   * the title-bar buttons, the template and where closeAllPages returns.
   */
  public static final int SRC_TYPE_AIO_EMOPANEL = 1;
  public static final int SRC_TYPE_EMO_DIRECT_AUTHOR = 5;
  public static final int SRC_TYPE_EMO_DIRECT_DETAIL = 4;
  public static final int SRC_TYPE_EMO_MANAGER = 2;
  public static final int SRC_TYPE_INDIVID_CENTER = 3;
  public static final int SRC_TYPE_OTHER_UNKNOWN = 6;
  public static final String tag = "Q.emoji.web.EmojiMallBaseActivity";
  /**
   * Static, so every instance shares one sequence through nextKeySeq. It starts at 1.
   */
  private static int getkeySeqSeed = 1;
  int activityType = 2;
  public int bizType;
  public String bizId;
  public EmoJsBridge emoJsBridge;
  public String emojiKey = "";
  /**
   * A non-empty detailUrl or homeUrl here makes onCreate use it as a local URL instead of a remote
   * template.
   */
  EmojiMallBaseActivity$HomePageUrlInfo homePageUrlInfo = new EmojiMallBaseActivity$HomePageUrlInfo(this);
  /**
   * Holds KeyRequestTask objects. Every access synchronizes on the list itself.
   */
  public ArrayList keyRequests = new ArrayList();
  /**
   * Set to true whenever onCreate starts a key fetch.
   */
  boolean keyRequesting = false;
  public int keyRetryCount = 0;
  public long lastActionTime = -1L;
  public long loadEndTime = -1L;
  public long loadStartTime = -1L;
  /**
   * Set when no key fetch is needed but the IPC service is not yet bound, so the page load must
   * wait for binding.
   */
  public boolean loadUrlWaitingBind = false;
  public int mallPage = 1;
  /**
   * Read from the emomall_new_time extra, -1 by default. A positive value fills [updateTime];
   * otherwise "0" is used. It is passed on to sub-pages.
   */
  private long mallNewTimeStamp = -1L;
  private WebViewClient mallViewClient = new MallWebViewClient(this);
  /**
   * Milliseconds from the openpagetime extra to onCreate. It is 0 when the extra is absent,
   * because the default is the current time.
   */
  long openCost = -1L;
  public long openpagetime = -1L;
  public JavascriptBridge javascriptBridge;
  private JavascriptBridge.JSRequestObserver jsRequestObserver = new JsRequestObserver(this);
  protected Context mContext;
  public PageUrlInfo mPageUrlInfo = new PageUrlInfo(this);
  /**
   * mProgressDialog and mTitleShowing move together: showProgressDialog sets both and
   * dismissProgressDialog clears both.
   */
  private QQProgressDialog mProgressDialog;
  boolean mTitleShowing = false;
  public WebView mWebView;
  public Handler mainHandler = new EmojiMallMainHandler(this);
  /**
   * notifyQFaceResult calls back to this pending JS callback only when the result's material id
   * matches its materialId.
   */
  public JsCallbackInfo pendingJsCallbackInfo;
  public Runnable pendingTask;
  public boolean pendingTaskPosted = false;
  public ProgressBar progressBar;
  /**
   * Registered with the IPC operator in onCreate and unregistered in onDestroy. Its key tags the
   * remote requests this activity sends.
   */
  public Client.onRemoteRespObserver remoteRespObserver = new RemoteRespObserver(this);
  public long resumeTime = -1L;
  public boolean resumed = false;
  public String selfUin;
  public String sid = "";
  public String sidKey = "";
  protected int srcType = 1;
  /**
   * Holds Pair(Integer download id, String JS callback id) entries. Every access synchronizes on
   * the vector.
   */
  private Vector downloadingObservers = new Vector();
  
  public EmojiMallBaseActivity() {}
  
  /**
   * Static forwarders that let the helper classes in this package reach the private methods of an
   * instance.
   */
  public static void access$1000(EmojiMallBaseActivity paramActivity, int paramInt, String paramString)
  {
    paramActivity.notifyQFaceResult(paramInt, paramString);
  }
  
  public static boolean access$200(EmojiMallBaseActivity paramActivity, PageUrlInfo paramPageUrlInfo, String paramString)
  {
    return paramActivity.loadMallPage(paramPageUrlInfo, paramString);
  }
  
  public static KeyRequestTask access$300(EmojiMallBaseActivity paramActivity, DataFactory.GetClientKeyReqData paramGetClientKeyReqData)
  {
    return paramActivity.findKeyRequest(paramGetClientKeyReqData);
  }
  
  public static void access$800(EmojiMallBaseActivity paramActivity, DataFactory.GetClientKeyReqData paramGetClientKeyReqData, String paramString)
  {
    paramActivity.startKeyRequest(paramGetClientKeyReqData, paramString);
  }
  
  // Fills the page url template and loads it; returns false if the url or the key is missing.
  private boolean loadMallPage(PageUrlInfo paramPageUrlInfo, String paramString)
  {
    boolean bool = false;
    if ((paramPageUrlInfo != null) && (paramString != null))
    {
      // Works on a copy, so the template in paramPageUrlInfo.url is left with its tokens for later
      // calls.
      String str1 = new String(paramPageUrlInfo.url);
      if (!TextUtils.isEmpty(str1))
      {
        // Default adtag, kept for source types 1 and 5 and any unlisted value.
        String str2 = "vip.gongneng.mobile.biaoqing.client_tab_store";
        boolean canLoad;
        // A direct detail page cannot load without the detail id. Given id 42, it fills [id]=42
        // and [type]=view.
        if (this.srcType == 4)
        {
          String detailId = getIntent().getStringExtra("emojimall_detail_id");
          if (TextUtils.isEmpty(detailId))
          {
            canLoad = false;
          }
          else
          {
            str1 = str1.replace("[id]", detailId).replace("[type]", "view");
            str2 = "vip.gongneng.mobile.biaoqing.client_manager_item";
            canLoad = true;
          }
        }
        else if ((this.srcType != 2) && (this.srcType != 3))
        {
          if (this.srcType == 6) {
            str2 = "vip.gongneng.mobile.biaoqing.client_index_banner";
          }
          canLoad = true;
        }
        else
        {
          str2 = "vip.gongneng.mobile.biaoqing.client_manager_top";
          canLoad = true;
        }
        // An empty key or uin blocks the load even when the source checks passed.
        if ((TextUtils.isEmpty(paramString)) || (TextUtils.isEmpty(this.selfUin)))
        {
          if (QLog.isColorLevel()) {
            QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "getSTWebKey responseclientkey null or mSelfUin:" + this.selfUin);
          }
          canLoad = false;
        }
        if (canLoad)
        {
          // Example: srcType 2 yields adtag client_manager_top, client androidQQ, plus the device,
          // release and SDK level of the phone.
          String str3 = str1.replace("[client]", "androidQQ").replace("[version]", "4.6.1.2110").replace("[adtag]", str2).replace("[device]", Build.DEVICE).replace("[system]", Build.VERSION.RELEASE).replace("[systemInt]", Integer.toString(Build.VERSION.SDK_INT));
          if (QLog.isColorLevel()) {
            QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "loadHomePage:" + str3);
          }
          // Uin and sid go in only after the debug log above, so that log line never contains
          // them.
          String str4 = str3.replace("[uin]", this.selfUin).replace("[sid]", paramString);
          if (this.mallNewTimeStamp > 0L) {
            str4 = str4.replace("[updateTime]", "" + this.mallNewTimeStamp);
          } else {
            str4 = str4.replace("[updateTime]", "0");
          }
          // A missing updateFlag extra becomes the text "false". The method reports true as soon
          // as the URL is handed on, even though the load itself happens asynchronously.
          loadPageUrl(str4.replace("[updateFlag]", Boolean.valueOf(getIntent().getBooleanExtra("updateFlag", false)).toString()));
          bool = true;
        }
      }
    }
    return bool;
  }
  
  /**
   * Wraps the page result as {"result":0,"message":"ok","data":<result>} and sends it to the
   * callbackSn callback. A null intent or a result that is not a JSON object is caught and
   * printed, and JS is not called.
   */
  private void respondActivityResult(Intent paramIntent)
  {
    try
    {
      String str1 = paramIntent.getStringExtra("callbackSn");
      String str2 = paramIntent.getStringExtra("result");
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("result", 0);
      localJSONObject.put("message", "ok");
      localJSONObject.put("data", new JSONObject(str2));
      this.javascriptBridge.callJs(str1, localJSONObject.toString());
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Returns false for a null intent or an empty uin. For srcType 4 it also returns false when the
   * detail id extra is empty.
   */
  protected boolean checkCreateParams(Intent paramIntent)
  {
    if (paramIntent == null) {
      return false;
    }
    if (TextUtils.isEmpty(this.selfUin))
    {
      QLog.i("Q.emoji.web.EmojiMallBaseActivity", 1, "checkOncreateParam activity type:" + this.activityType + " selfuin null");
      return false;
    }
    if (this.srcType == 4)
    {
      String detailId = getIntent() != null ? getIntent().getStringExtra("emojimall_detail_id") : "";
      if (TextUtils.isEmpty(detailId))
      {
        QLog.i("Q.emoji.web.EmojiMallBaseActivity", 1, "checkOncreateParam activity type:" + this.activityType + "detailid null");
        return false;
      }
    }
    return true;
  }
  
  @Override
  protected void checkUnlockForSpecial()
  {
    // Starts the unlock screen only when the app is in the background, locking is allowed, the uin
    // is known and the gesture lock jump flag is set for that uin.
    super.checkUnlockForSpecial();
    if (QLog.isColorLevel()) {
      QLog.d("baseactivity", 2, "EmojiMallBaseActivity.uin=" + this.selfUin);
    }
    if ((!this.mAppForground) && (this.mCanLock) && (!TextUtils.isEmpty(this.selfUin)) && (GesturePWDUtils.getJumpLock(getActivity(), this.selfUin))) {
      startUnlockActivity();
    }
  }
  
  /**
   * CLEAR_TOP with SINGLE_TOP brings an existing target activity forward and drops every activity
   * above it, carrying the back_from_emojimall flag. Source 1 returns to chat, 2 and 4 return to
   * the emoticon manager, and other sources simply finish.
   */
  public void closeAllPages()
  {
    if (this.srcType == 1)
    {
      Intent localIntent = new Intent();
      localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      localIntent.putExtra("back_from_emojimall", true);
      localIntent.setClass(this, ChatActivity.class);
      startActivity(localIntent);
      QLog.d("Q.emoji.web.EmojiMallBaseActivity", 1, "emojimallbaseactivity closeAllPage to chatactivity");
    }
    else if ((this.srcType == 2) || (this.srcType == 4))
    {
      Intent localIntent = new Intent();
      localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      localIntent.putExtra("back_from_emojimall", true);
      localIntent.setClass(this, EmosmActivity.class);
      startActivity(localIntent);
    }
    finishActivity();
  }
  
  /**
   * An empty URL is ignored. The extras use the same keys that onCreate reads, and pageUrl and
   * pageTitle serve the non-template activity types.
   */
  public void openSubPage(String paramString1, String paramString2)
  {
    if (!TextUtils.isEmpty(paramString1))
    {
      Intent localIntent = new Intent();
      localIntent.setClass(this, EmojiMallSubPageActivity.class);
      localIntent.putExtra("emojimall_src", this.srcType);
      localIntent.putExtra("selfuin", this.selfUin);
      localIntent.putExtra("pageUrl", paramString1);
      localIntent.putExtra("pageTitle", paramString2);
      localIntent.putExtra("openpagetime", System.currentTimeMillis());
      localIntent.putExtra("emojimall_sid", this.sid);
      localIntent.putExtra("emomall_new_time", this.mallNewTimeStamp);
      startActivity(localIntent);
    }
  }
  
  /**
   * Works only while a dialog is shown, and resets both fields so the next showProgressDialog
   * creates a new dialog.
   */
  public void dismissProgressDialog()
  {
    if ((this.mTitleShowing) && (this.mProgressDialog != null))
    {
      this.mProgressDialog.cancel();
      this.mProgressDialog = null;
      this.mTitleShowing = false;
    }
  }
  
  public void finishActivity()
  {
    finish();
    // The exit animation slides the page down, with no enter animation for the page underneath.
    overridePendingTransition(0, R.anim.slide_out_down);
  }
  
  public void loadPageUrl(String paramString)
  {
    if (QLog.isColorLevel()) {
      // The regex masks the sid value for logging. For example, "a=1&sid=xyz&b=2" is logged as
      // "a=1&sid=***&b=2".
      QLog.i("Q.emoji.web.EmojiMallBaseActivitywebviewLoadUrl", 2, "webviewLoadUrl:" + (paramString == null ? null : paramString.replaceAll("sid=[^&]*", "sid=***")));
    }
    this.progressBar.setVisibility(View.VISIBLE);
    // Records the _bid query value, which is 102 for every built-in template. checkUpdateByBizId
    // later uses it.
    this.bizId = Uri.parse(paramString).getQueryParameter("_bid");
    long currentTimeMillis = System.currentTimeMillis();
    // The URL is not loaded directly. HtmlCheckUpdate maps it, possibly to a local copy, and the
    // callback gets the start time for timing.
    HtmlCheckUpdate.transToLocalUrl(getApplicationContext(), paramString, new TransToLocalUrlCallback(this, currentTimeMillis));
  }
  
  public void checkUpdateByBizId(String paramString)
  {
    // Uses the bizId field set by the most recent loadPageUrl call.
    HtmlCheckUpdate.checkUpByBesinessId(getApplicationContext(), this.bizId, this.selfUin, new CheckUpdateCallback(this));
  }
  
  public void addDownloadingObserver(Pair paramPair)
  {
    synchronized (this.downloadingObservers)
    {
      // Null pairs and pairs already present are skipped. Pair equality compares both the id and
      // the callback id.
      if ((paramPair != null) && (!this.downloadingObservers.contains(paramPair)))
      {
        this.downloadingObservers.add(paramPair);
        if (QLog.isColorLevel()) {
          QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "addDownloadingStateObserver id:" + paramPair.first + "callbackid:" + (String)paramPair.second);
        }
      }
    }
  }
  
  /**
   * Sends the same result and message to every registered callback, then removes them all. A JSON
   * failure skips only that one callback.
   */
  public void notifyDownloadResultAll(DataFactory.StartDownloadEmojiRespData paramStartDownloadEmojiRespData)
  {
    synchronized (this.downloadingObservers)
    {
      Iterator localIterator = this.downloadingObservers.iterator();
      while (localIterator.hasNext())
      {
        Pair localPair = (Pair)localIterator.next();
        JSONObject localJSONObject = new JSONObject();
        try
        {
          localJSONObject.put("result", paramStartDownloadEmojiRespData.result);
          localJSONObject.put("message", paramStartDownloadEmojiRespData.message);
          if (QLog.isColorLevel()) {
            QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "onDownloadingResultAll startDownloadEmoji resp to js onDownloadingResultall:" + localJSONObject.toString());
          }
          this.javascriptBridge.callJs((String)localPair.second, localJSONObject.toString());
        }
        catch (JSONException localJSONException)
        {
          localJSONException.printStackTrace();
        }
      }
      this.downloadingObservers.clear();
      if (QLog.isColorLevel()) {
        QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "onDownloadingResultAll clear all:");
      }
    }
  }
  
  public void notifyDownloadResultById(int paramInt, DataFactory.StartDownloadEmojiRespData paramStartDownloadEmojiRespData)
  {
    synchronized (this.downloadingObservers)
    {
      // Ids of zero or less do nothing.
      if (paramInt > 0)
      {
        // Matches are collected into a copy first, because removing from the vector while
        // iterating it would break the iterator. This relies on every first element being an
        // Integer.
        Vector localVector = new Vector();
        Iterator localIterator = this.downloadingObservers.iterator();
        while (localIterator.hasNext())
        {
          Pair localPair = (Pair)localIterator.next();
          if (((Integer)localPair.first).intValue() == paramInt) {
            localVector.add(localPair);
          }
        }
        localIterator = localVector.iterator();
        while (localIterator.hasNext())
        {
          Pair localPair = (Pair)localIterator.next();
          JSONObject localJSONObject = new JSONObject();
          try
          {
            localJSONObject.put("result", paramStartDownloadEmojiRespData.result);
            localJSONObject.put("message", paramStartDownloadEmojiRespData.message);
            if (QLog.isColorLevel()) {
              QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "onDownloadingResultSingle startDownloadEmoji resp to js onDownloadingResultSingle:" + localJSONObject.toString());
            }
            this.javascriptBridge.callJs((String)localPair.second, localJSONObject.toString());
          }
          catch (JSONException localJSONException)
          {
            localJSONException.printStackTrace();
          }
          this.downloadingObservers.remove(localPair);
          if (QLog.isColorLevel()) {
            QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "onDownloadingResultSingle remove id:" + localPair.first + "callbackid:" + (String)localPair.second + "mDownloadingFunctions size:" + this.downloadingObservers.size());
          }
        }
      }
    }
  }
  
  private void clearDownloadingObservers()
  {
    synchronized (this.downloadingObservers)
    {
      this.downloadingObservers.clear();
      if (QLog.isColorLevel()) {
        QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "clearDownloadingObservers clear all:");
      }
    }
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Default JS result 2 is what a canceled camera run (result 0) reports.
    int i = 2;
    if (QLog.isColorLevel()) {
      QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onActivityResult request=" + paramInt1 + " result=" + paramInt2);
    }
    // Request 1 is a payment result. Both the response fields and the original callback id are
    // rebuilt from the same extras.
    if ((paramInt1 == 1) && (paramIntent != null) && (paramIntent.getExtras() != null))
    {
      DataFactory.EmojiPayRespData localEmojiPayRespData = DataFactory.EmojiPayRespData.makeEmojiPayRespData(paramIntent.getExtras());
      DataFactory.EmojiPayReqData localEmojiPayReqData = DataFactory.EmojiPayReqData.makeEmojiPayReqData(paramIntent.getExtras());
      respondQueryEmojiInfo(localEmojiPayRespData.message, localEmojiPayRespData.result, localEmojiPayRespData.realSaveNum, localEmojiPayRespData.payChannel, localEmojiPayRespData.payState, localEmojiPayRespData.provideState, localEmojiPayReqData.callbackId);
    }
    else if (paramInt1 == 4) {
      respondActivityResult(paramIntent);
    } else if (paramInt1 == 5) {
      respondActivityResult(paramIntent);
    } else if (paramInt1 == 9) {
      respondActivityResult(paramIntent);
    } else if (paramInt1 == 6) {
      respondActivityResult(paramIntent);
    } else if (paramInt1 == 8) {
      respondActivityResult(paramIntent);
    } else if (paramInt1 == 7) {
      respondActivityResult(paramIntent);
    }
    else if ((paramInt1 == 201) && (paramIntent != null) && (paramIntent.getExtras() != null))
    {
      String str;
      // RESULT_OK with matching eId and shortcut list sizes and an md5 writes the full result
      // remotely and reports 0. Missing or mismatched data reports 3.
      if (paramInt2 == -1)
      {
        String name = paramIntent.getStringExtra("qFace_name");
        int type = paramIntent.getIntExtra("qFace_type", 0);
        String author = paramIntent.getStringExtra("qFace_author");
        str = paramIntent.getStringExtra("qFace_material_id");
        String packId = paramIntent.getStringExtra("qFace_pack_id");
        String md5 = paramIntent.getStringExtra("qFace_md5");
        ArrayList<String> eIdList = paramIntent.getStringArrayListExtra("qFace_eId_arr");
        ArrayList<String> shortcutList = paramIntent.getStringArrayListExtra("qFace_shortcut_arr");
        if ((eIdList != null) && (shortcutList != null) && (eIdList.size() == shortcutList.size()) && (md5 != null))
        {
          DataFactory.QFaceResultReqData localQFaceResultReqData = new DataFactory.QFaceResultReqData(paramInt2, name, type, author, str, packId, md5, eIdList, shortcutList);
          Bundle localBundle = DataFactory.makeRemoteReqData("writeQFaceResult", "", this.remoteRespObserver.key, localQFaceResultReqData);
          EmoWebIPCOperator.getInstance().sendRequest(localBundle);
          i = 0;
        }
        else
        {
          i = 3;
        }
      }
      else if (paramInt2 == 0)
      {
        str = paramIntent.getStringExtra("qFace_material_id");
      }
      else if ((paramInt2 != 101) && (paramInt2 != 102))
      {
        str = null;
        i = -1;
      }
      else
      {
        // Result 101 or 102 writes only the code and material id, and reports 1.
        str = paramIntent.getStringExtra("qFace_material_id");
        DataFactory.QFaceResultReqData localQFaceResultReqData = new DataFactory.QFaceResultReqData(paramInt2, null, 0, null, str, null, null, null, null);
        Bundle localBundle = DataFactory.makeRemoteReqData("writeQFaceResult", "", this.remoteRespObserver.key, localQFaceResultReqData);
        EmoWebIPCOperator.getInstance().sendRequest(localBundle);
        i = 1;
      }
      notifyQFaceResult(i, str);
    }
  }
  
  private void notifyQFaceResult(int paramInt, String paramString)
  {
    // The material id is compared with pendingJsCallbackInfo.materialId in decimal form. For
    // example, materialId 57 matches "57". Code 4 bypasses the comparison.
    if (((paramString != null) && (this.pendingJsCallbackInfo != null) && (paramString.equals(Integer.toString(this.pendingJsCallbackInfo.materialId)))) || (paramInt == 4)) {
      try
      {
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("result", paramInt);
        this.javascriptBridge.callJs(this.pendingJsCallbackInfo.callbackId, localJSONObject.toString());
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // The theme is set before super.onCreate so that it applies when the window is created.
    setTheme(R.style.EmojiMallTheme);
    super.onCreate(paramBundle);
    this.mContext = this;
    String str = Build.MANUFACTURER + "_" + Build.MODEL;
    // Hardware acceleration is requested only above API 10, and not for the device string in MX2.
    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) && (!"Meizu_M040".equals(str))) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
    // These reads assume the launch intent carries extras.
    this.selfUin = getIntent().getExtras().getString("selfuin");
    this.srcType = getIntent().getExtras().getInt("emojimall_src", 1);
    this.sid = getIntent().getExtras().getString("emojimall_sid");
    boolean isQFace = getIntent().getExtras().getBoolean("emojimall_qFace", false);
    this.mallNewTimeStamp = getIntent().getExtras().getLong("emomall_new_time", -1L);
    this.openpagetime = getIntent().getExtras().getLong("openpagetime", System.currentTimeMillis());
    this.openCost = (System.currentTimeMillis() - this.openpagetime);
    if (QLog.isColorLevel()) {
      QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "emojiactivity oncreate");
    }
    setContentView(R.layout.emojimall_web);
    removeWebViewLayerType();
    // Home pages from sources 1 and 3 get the camera button. Sources 2, 3, 4 and 6 get no close
    // button otherwise.
    if ((this.activityType == 1) && ((this.srcType == 3) || (this.srcType == 1))) {
      setRightButton(R.string.emojimall_qface, new QFaceRightButtonListener(this));
    } else if ((this.srcType != 3) && (this.srcType != 6) && (this.srcType != 4) && (this.srcType != 2)) {
      setRightButton(R.string.emojimall_close, new HomeRightButtonListener(this));
    }
    if ((this.activityType == 1) && (this.srcType == 1)) {
      setLeftButton(R.string.emojimall_close, new HomeLeftButtonListener(this));
    }
    this.progressBar = ((ProgressBar)findViewById(R.id.emojimall_progress));
    this.progressBar.setVisibility(View.INVISIBLE);
    this.mWebView = ((WebView)findViewById(R.id.emojimall_webview));
    this.mWebView.setWebChromeClient(new WebChromeClient());
    this.mWebView.setWebViewClient(this.mallViewClient);
    WebSettings localWebSettings = this.mWebView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    // -1 is WebSettings.LOAD_DEFAULT.
    localWebSettings.setCacheMode(-1);
    ReflectionUtil.setDatabaseEnabled(BaseApplication.getContext(), this.mWebView, true);
    // Web databases are stored in the app's private "database" directory, created by getDir if
    // needed.
    String path = getApplicationContext().getDir("database", 0).getPath();
    ReflectionUtil.setDatabasePath(BaseApplication.getContext(), this.mWebView, path);
    ReflectionUtil.setDomStorageEnabled(BaseApplication.getContext(), this.mWebView, true);
    // Platform notifications are toggled only below API 16. onResume and onStop repeat this.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      WebView.enablePlatformNotifications();
    }
    // The observer is registered before the bridge and service binding, so remote responses that
    // arrive after binding have a receiver.
    EmoWebIPCOperator.getInstance().registerObserver(this.remoteRespObserver);
    this.emoJsBridge = new EmoJsBridge();
    this.javascriptBridge = new JavascriptBridge(this.mWebView, this.jsRequestObserver, this.emoJsBridge);
    if (!EmoWebIPCOperator.getInstance().isServiceBound()) {
      EmoWebIPCOperator.getInstance().getClient().bindService(getApplicationContext());
    }
    // Non-template types take title and URL from the extras and return early, skipping template
    // and key logic.
    if ((this.activityType != 1) && (this.activityType != 3))
    {
      String pageUrl = "";
      String pageTitle = "";
      if (getIntent().getExtras() != null)
      {
        pageUrl = getIntent().getExtras().getString("pageUrl");
        pageTitle = getIntent().getExtras().getString("pageTitle");
      }
      setTitle(pageTitle);
      loadPageUrl(pageUrl);
      return;
    }
    // A local detail URL wins. Otherwise the quick-face flag chooses between the two remote detail
    // templates.
    if (this.srcType == 4)
    {
      if (!TextUtils.isEmpty(this.homePageUrlInfo.detailUrl))
      {
        this.mPageUrlInfo.isLocal = true;
        this.mPageUrlInfo.url = this.homePageUrlInfo.detailUrl;
        this.mPageUrlInfo.needKey = this.homePageUrlInfo.detailNeedKey;
      }
      else
      {
        this.mPageUrlInfo.isLocal = false;
        if (isQFace) {
          this.mPageUrlInfo.url = HOME_DETAIL_QFACE_PAGE_URL;
        } else {
          this.mPageUrlInfo.url = HOME_DETAIL_PAGE_URL;
        }
        this.mPageUrlInfo.needKey = LOCAL_URL_NEED_KEY_SWITCHER.booleanValue();
      }
      setTitle(getString(R.string.emojimall_detail_title));
    }
    else if (this.srcType == 5)
    {
      this.mPageUrlInfo.isLocal = false;
      this.mPageUrlInfo.url = HOME_AUTHOR_PAGE_URL;
      this.mPageUrlInfo.needKey = LOCAL_URL_NEED_KEY_SWITCHER.booleanValue();
      setTitle(getString(R.string.emojimall_author_title));
    }
    else
    {
      if (!TextUtils.isEmpty(this.homePageUrlInfo.homeUrl))
      {
        this.mPageUrlInfo.isLocal = true;
        this.mPageUrlInfo.url = this.homePageUrlInfo.homeUrl;
        this.mPageUrlInfo.needKey = this.homePageUrlInfo.homeNeedKey;
      }
      else
      {
        this.mPageUrlInfo.isLocal = false;
        this.mPageUrlInfo.url = HOME_PAGE_URL;
        this.mPageUrlInfo.needKey = LOCAL_URL_NEED_KEY_SWITCHER.booleanValue();
      }
      setTitle(getString(R.string.emojimall_title));
    }
    // Key request kind: 3 fetches both sid and key, 1 only the sid, 2 only the key. Each request
    // gets a fresh sequence number and an empty callback.
    if ((TextUtils.isEmpty(this.sid)) && (this.mPageUrlInfo.needKey))
    {
      this.keyRequesting = true;
      startKeyRequest(new DataFactory.GetClientKeyReqData(this.selfUin, 3, nextKeySeq()), "");
      if (QLog.isColorLevel()) {
        QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "oncreate -> get sid && skey");
      }
    }
    else if (TextUtils.isEmpty(this.sid))
    {
      this.keyRequesting = true;
      startKeyRequest(new DataFactory.GetClientKeyReqData(this.selfUin, 1, nextKeySeq()), "");
      if (QLog.isColorLevel()) {
        QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "oncreate -> get sid");
      }
    }
    else if (this.mPageUrlInfo.needKey)
    {
      this.keyRequesting = true;
      startKeyRequest(new DataFactory.GetClientKeyReqData(this.selfUin, 2, nextKeySeq()), "");
    }
    else if (EmoWebIPCOperator.getInstance().isServiceBound())
    {
      loadMallPage(this.mPageUrlInfo, this.sid);
      if (QLog.isColorLevel()) {
        QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "oncreate -> loading url");
      }
    }
    else
    {
      this.loadUrlWaitingBind = true;
      if (QLog.isColorLevel()) {
        QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "oncreate -> loadurl waiting binding");
      }
    }
  }
  
  @Override
  protected void onDestroy()
  {
    // Only the home activity type unbinds the shared IPC service. Other types leave the binding in
    // place.
    if (this.activityType == 1) {
      EmoWebIPCOperator.getInstance().getClient().unbindService(getApplicationContext());
    }
    EmoWebIPCOperator.getInstance().unregisterObserver(this.remoteRespObserver);
    // Loading is stopped and the view cleared before destroy, and the field is nulled so later
    // code can test for it.
    if (this.mWebView != null)
    {
      this.mWebView.stopLoading();
      this.mWebView.clearView();
      this.mWebView.destroy();
      this.mWebView = null;
    }
    if (this.emoJsBridge != null)
    {
      this.emoJsBridge.unregisterHandler(null);
      this.emoJsBridge = null;
    }
    // Drops pending download callbacks and key tasks, so no JS callback targets the destroyed
    // WebView from these lists.
    clearDownloadingObservers();
    clearKeyRequests();
    super.onDestroy();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // resumed is true between onResume and onStop.
    this.resumed = true;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      WebView.enablePlatformNotifications();
    }
  }
  
  @Override
  protected void onStop()
  {
    this.resumed = false;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      WebView.disablePlatformNotifications();
    }
    super.onStop();
  }
  
  @Override
  protected void receiveScreenOff()
  {
    super.receiveScreenOff();
    // Same check as checkUnlockForSpecial, but without requiring the app to be in the background.
    if ((this.mCanLock) && (!TextUtils.isEmpty(this.selfUin)) && (GesturePWDUtils.getJumpLock(getActivity(), this.selfUin))) {
      startUnlockActivity();
    }
  }
  
  /**
   * Sends {"result","message","data":{realSaveNum,payChannel,payState,provideState}} to the
   * callback id in paramString2.
   */
  public final void respondQueryEmojiInfo(String paramString1, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString2)
  {
    JSONObject localJSONObject1 = new JSONObject();
    JSONObject localJSONObject2 = new JSONObject();
    try
    {
      localJSONObject1.put("result", paramInt1);
      localJSONObject1.put("message", paramString1);
      localJSONObject2.put("realSaveNum", paramInt2);
      localJSONObject2.put("payChannel", paramInt3);
      localJSONObject2.put("payState", paramInt4);
      localJSONObject2.put("provideState", paramInt5);
      localJSONObject1.put("data", localJSONObject2);
      if (QLog.isColorLevel()) {
        QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "queryEmojiInfo resp to js:" + localJSONObject1.toString());
      }
      this.javascriptBridge.callJs(paramString2, localJSONObject1.toString());
      return;
    }
    catch (JSONException paramString1Exception)
    {
      paramString1Exception.printStackTrace();
    }
  }
  
  public void showProgressDialog()
  {
    // Creates at most one dialog until dismissProgressDialog resets mTitleShowing.
    if (!this.mTitleShowing)
    {
      this.mProgressDialog = new QQProgressDialog(this, getTitleBarHeight());
      this.mProgressDialog.show();
      this.mTitleShowing = true;
    }
  }
  
  /**
   * Launches the camera activity from a plugin with the login data, the material folder and the
   * save folder as extras. Request code 201 routes its result to the camera branch of
   * onActivityResult.
   */
  public final void startCameraPlugin(int paramInt, String paramString, byte[] paramArrayOfByte)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("clsUploader", "com.tencent.mobileqq.statistics.PluginStatisticsCollector");
    localIntent.putExtra("param_plugin_gesturelock", true);
    localIntent.putExtra("resource_file_path", EmosmUtils.getQFaceMaterialFolderPath(Integer.toString(paramInt), true));
    localIntent.putExtra("qFace-save-folder", AppConstants.SDCARD_EMOTICON_SAVE);
    localIntent.putExtra("logindata-ha3", paramArrayOfByte);
    localIntent.putExtra("logindata-sid", paramString);
    localIntent.putExtra("logindata-uni", this.selfUin);
    localIntent.putExtra("resource-id", Integer.toString(paramInt));
    DemojiPluginSplashDialog localDemojiPluginSplashDialog = new DemojiPluginSplashDialog(this);
    IPluginManager.PluginParams localPluginParams = new IPluginManager.PluginParams(0);
    localPluginParams.pluginApkName = "DEmoji.apk";
    localPluginParams.pluginName = "DEmoji";
    localPluginParams.uin = this.selfUin;
    localPluginParams.componentName = "com.tencent.qqpicshow.ui.activity.CameraActivity";
    // Devices above API 8 use the regular proxy activity; older ones use the low-system variant.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
      localPluginParams.proxyActivityClass = DEmojiPluginProxyActivity.class;
    } else {
      localPluginParams.proxyActivityClass = DEmojiPluginProxyActivityforlowsystem.class;
    }
    localPluginParams.intent = localIntent;
    localPluginParams.requestCode = 201;
    localPluginParams.dialog = localDemojiPluginSplashDialog;
    localPluginParams.timeout = 20000;
    localPluginParams.preload = false;
    localPluginParams.progressTips = "正在启动相机，请稍候...";
    IPluginManager.openActivityForResult((Activity)this.mContext, localPluginParams);
  }
  
  private void startKeyRequest(DataFactory.GetClientKeyReqData paramGetClientKeyReqData, String paramString)
  {
    // Null requests are ignored. A task is added and started, under the lock, only if the list
    // does not already contain an equal task.
    if (paramGetClientKeyReqData != null) {
      synchronized (this.keyRequests)
      {
        KeyRequestTask localKeyRequestTask = new KeyRequestTask(this, paramGetClientKeyReqData, paramString);
        if (!this.keyRequests.contains(localKeyRequestTask))
        {
          this.keyRequests.add(localKeyRequestTask);
          localKeyRequestTask.start();
        }
      }
    }
  }
  
  /**
   * After clearing, findKeyRequest returns null for any earlier sequence number.
   */
  private void clearKeyRequests()
  {
    synchronized (this.keyRequests)
    {
      this.keyRequests.clear();
    }
  }
  
  /**
   * Removes the posted IPC task and cancels each key task. The tasks stay in keyRequests.
   */
  public final void cancelPendingRequests()
  {
    if (this.pendingTaskPosted)
    {
      EmoWebIPCOperator.getInstance().removeTask(this.pendingTask);
      this.pendingTask = null;
    }
    synchronized (this.keyRequests)
    {
      Iterator localIterator = this.keyRequests.iterator();
      while (localIterator.hasNext()) {
        ((KeyRequestTask)localIterator.next()).cancel();
      }
    }
  }
  
  /**
   * Returns the first task whose request seq equals the given seq, or null when none matches.
   */
  private KeyRequestTask findKeyRequest(DataFactory.GetClientKeyReqData paramGetClientKeyReqData)
  {
    synchronized (this.keyRequests)
    {
      Iterator localIterator = this.keyRequests.iterator();
      while (localIterator.hasNext())
      {
        KeyRequestTask localKeyRequestTask = (KeyRequestTask)localIterator.next();
        if (((DataFactory.GetClientKeyReqData)localKeyRequestTask.reqData).seq == paramGetClientKeyReqData.seq) {
          return localKeyRequestTask;
        }
      }
      return null;
    }
  }
  
  // Returns the next request sequence number, never -1.
  public final int nextKeySeq()
  {
    // After the shared seed wraps through the negative values, a seed of -1 yields -1, which is
    // skipped here so that the call returns 0.
    int seq = getkeySeqSeed++;
    if (seq == -1) {
      seq = getkeySeqSeed++;
    }
    return seq;
  }
}
