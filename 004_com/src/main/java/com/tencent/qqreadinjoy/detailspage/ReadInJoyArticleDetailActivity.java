/*
 * Hosts one article in a web view inside a title bar with a "more" button, and builds a two-row
 * share sheet whose entries are switched by bits in the "_wv" URL parameter. onCreate picks the
 * layout and decides whether to show a one-time share guide, then posts a 500 ms task. initData
 * reads the intent extras into fields and initUi builds the web view and loads the page. Web view
 * callbacks reset the share state on navigation and report the first finished load. Sheet clicks
 * come back through onItemClick, which sends each action to the Share helper, the clipboard, a
 * browser, favorites or a report page. onDestroy reports how long the user stayed.
 */
package com.tencent.qqreadinjoy.detailspage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.biz.pubaccount.PublicAccountBrowser;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.ReportInfo;
import com.tencent.biz.pubaccount.util.PublicAccountUtil;
import com.tencent.biz.qrcode.util.QRUtils;
import com.tencent.biz.ui.RefreshView;
import com.tencent.biz.webviewplugin.Share;
import com.tencent.biz.widgets.ElasticHorScrView;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.webviewplugin.WebUiUtils;
import com.tencent.mobileqq.wxapi.WXShareHelper;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.Feeds.comment.FeedUIHelper;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.detailspage.guide.AnimationTopGestureLayout;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.widget.ReadInJoyWebViewActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import cooperation.qqfav.QfavBuilder;
import cooperation.qqfav.QfavReport;
import cooperation.readinjoy.ReadInJoyHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import mqq.app.AppRuntime;

import unnamed.ArticleDetailResumeTask;
import unnamed.ArticleToastClickListener;
import unnamed.CommentClickListener2;
import unnamed.DismissDialogClickListener2;
import unnamed.ArticleSummaryThread;
import unnamed.RelayoutViewsTask;
import unnamed.SetTitleTask;

public class ReadInJoyArticleDetailActivity extends ReadInJoyWebViewActivity
  implements AdapterView.OnItemClickListener, WebUiUtils.ReadInJoyUiInterface, WebUiUtils.WebShareInterface, WebUiUtils.WebUiMethodInterface
{
  /**
   * Intent extra keys; initData reads "articleid", "channelid", "articleinfo", "recommendSeq",
   * "subscribename", "from" and "url" under these same literal strings.
   */
  public static final String ARTICLE_ID_KEY = "articleid";
  public static final String ARTICLE_INFO_KEY = "articleinfo";
  public static final String CHANNEL_ID_KEY = "channelid";
  public static final String FROM_KEY = "from";
  public static final int FROM_FEEDS_TYPE = 1;
  public static final int FROM_CHANNEL_TYPE = 2;
  public static final int FROM_SUBSCRIBE_TYPE = 3;
  public static final int FROM_SEARCH_TYPE = 4;
  public static final int FROM_SHARE_TYPE = 5;
  public static final String IS_FOLLOWED_KEY = "is_followed";
  public static final String LINK_KEY = "url";
  /**
   * previousPageType values. Methods below compare against the literals 2 (channel) and 3 (other);
   * 1 (feeds) is the default when the extra is missing.
   */
  public static final int PREVIOUS_PAGE_CHANNEL = 2;
  public static final int PREVIOUS_PAGE_FEEDS = 1;
  public static final int PREVIOUS_PAGE_OTHER = 3;
  public static final String PREVIOUS_PAGE_TYPE_KEY = "previousPageType";
  /**
   * The query initUi appends to every article URL it loads.
   */
  public static final String READ_IN_JOY_QUERY = "isReadInJoy=true";
  public static final String RECOMMEND_SEQ_KEY = "recommendSeq";
  public static final String SUBSCRIBE_ID_KEY = "subscribeid";
  public static final String SUBSCRIBE_NAME_KEY = "subscribename";
  public static final String SUBSCRIBE_URL_KEY = "subscribeurl";
  private static final String TAG = "ReadInJoyArticleDetail";
  /**
   * Format arguments are positional: the first argument fills the uin slot and the second fills
   * the url slot, even though url appears first in the string.
   */
  public static final String URL_INFO_FORMAT = "http://cgi.connect.portal.example/connectopen/get_urlinfo?url=%2$s&uin=%1$s";
  public static final String URL_KEY = "url";
  /**
   * Equals the MANUFACTURER + "_" + MODEL string that onReceivedTitle compares against.
   */
  protected static final String XIAOMI_MI_2_MODEL = "Xiaomi_MI 2";
  /**
   * Built lazily by showActionSheet. onItemClick sets it back to null after dismissing it, so the
   * next showActionSheet builds a fresh sheet.
   */
  public ActionSheet actionSheet;
  protected long articleId;
  /**
   * Set from the "url" extra in initData, then overwritten in initUi by the URL-decoded form,
   * which is the form later share and report code sees.
   */
  public String articleUrl;
  protected int channelId;
  protected long recommendSeq;
  private Bundle extras;
  /**
   * Non-null only after the guide overlay was inflated into the sheet; showActionSheet uses it to
   * decide that the sheet must be rebuilt.
   */
  private View shareGuideView;
  protected FrameLayout webViewContainer;
  public CustomWebView webView;
  private ArticleInfo articleInfo;
  protected RefreshView refreshView;
  /**
   * Created once in initUi and shared by every share path. shouldOverrideUrlLoading resets it, and
   * onDestroy destroys it.
   */
  protected Share share;
  public ElasticHorScrView firstRowScrollView;
  /**
   * Animated guide in the title bar, present only while showShareGuide was true at initUi time;
   * removeShareGuide detaches it and sets it to null.
   */
  private AnimationTopGestureLayout shareGuideLayout;
  /**
   * Main-thread handler; onDestroy clears all its pending posts so the delayed resume task cannot
   * run after destruction.
   */
  private Handler delayHandler;
  public ElasticHorScrView secondRowScrollView;
  private long startTime;
  private long destroyTime;
  /**
   * True only until the share sheet is first shown with the guide; it is then cleared and the
   * "shown" state is persisted.
   */
  private boolean showShareGuide;
  /**
   * Sticky: once any started page matches the public-account URL check, it is never reset to
   * false.
   */
  private boolean isPublicAccountPage;
  /**
   * Pixel widths computed in createActionSheetView and handed to the posted relayout task.
   */
  int secondRowGridWidth;
  int firstRowGridWidth;
  private int fromType;
  private int shareArticleId;
  /**
   * Defaults to 1 when the intent lacks "previousPageType"; decides which enter/leave reports fire
   * and how shareToNews behaves.
   */
  private int previousPageType;
  protected String subscribeName;
  protected String account;
  private String extraInfo;
  private String extraData;
  /**
   * Cached share fields for the direct share path; directShareToReadInJoy overwrites them on each
   * call, and shareArticleToReadInJoy reloads them from share only when title or desc is empty.
   */
  private String shareDesc;
  private String shareTitle;
  private String shareCoverUrl;
  private String shareImageUrl;
  private String shareSourceName;
  /**
   * Lets onPageFinished report entry once per activity even when the web view later loads more
   * pages.
   */
  private boolean isFirstPageLoad = true;
  public String publisherUin = "";
  
  /**
   * Static accessors such as this one give classes outside this one access to private fields and
   * methods; this one returns the value it stored.
   */
  public static long setStartTime(ReadInJoyArticleDetailActivity activity, long startTime)
  {
    activity.startTime = startTime;
    return startTime;
  }
  
  /**
   * Both button-action accessors return the same rightButtonUrl, whichever button style last set
   * it.
   */
  public static String getImageButtonAction(ReadInJoyArticleDetailActivity activity)
  {
    return activity.rightButtonUrl;
  }
  
  public static void callInitUi(ReadInJoyArticleDetailActivity activity)
  {
    activity.initUi();
  }
  
  public static void callDirectShareToReadInJoy(ReadInJoyArticleDetailActivity activity, String title, String desc, String imageUrl, String coverUrl, String sourceName, int articleId)
  {
    activity.directShareToReadInJoy(title, desc, imageUrl, coverUrl, sourceName, articleId);
  }
  
  public static boolean callInitData(ReadInJoyArticleDetailActivity activity)
  {
    return activity.initData();
  }
  
  public static String getTextButtonAction(ReadInJoyArticleDetailActivity activity)
  {
    return activity.rightButtonUrl;
  }
  
  /**
   * Sets up only the layout and the handler here; data and UI setup are left to the task posted
   * 500 ms later.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoB3M5ob/ugu7xDGa6Y/r/Wg54rwPz+MVS9");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qqreadinjoy_article_page);
    // The guide is offered only if it was never shown before and the "share_to_news" config flag
    // is on (default false).
    this.showShareGuide = (!ReadInJoyUtils.getArticleShareGuideShown()) && (ReadInJoyUtils.getBooleanConfig("share_to_news", false));
    this.delayHandler = new Handler(Looper.getMainLooper());
    this.delayHandler.postDelayed(new ArticleDetailResumeTask(this), 500L);
  }
  
  @Override
  public void onDestroy()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoB/KENYtVCdcJeSs8fgeK3RQ==");
    // Stay time is destroy time minus the startTime stored through setStartTime. For example
    // 93,500 ms is reported as "93" seconds, because the division by 1000 is an integer division.
    this.destroyTime = System.currentTimeMillis();
    long stayTime = this.destroyTime - this.startTime;
    // The stay report needs a positive stay time, a positive articleId (the extra defaults to -1)
    // and a parcelled articleInfo.
    if ((stayTime > 0L) && (this.articleId > 0L) && (this.articleInfo != null)) {
      ReportController.reportClickEvent(null, "CliOper", "", "", "0X80059D0", "0X80059D0", 0, 0, Long.toString(stayTime / 1000L), Long.toString(this.articleId), Integer.toString(this.articleInfo.mStrategyId), Long.toString(this.articleInfo.mAlgorithmID));
    }
    // Only pages opened from a channel (type 2) also send a ReportInfo event: operation 9, with
    // the read time in whole seconds and ids copied from articleInfo.
    if (this.previousPageType == 2)
    {
      if (this.articleInfo == null)
      {
        if (QLog.isColorLevel()) {
          QLog.d("ReadInJoyArticleDetail", 2, "previousPage is channelView but articleInfo is null");
        }
      }
      else
      {
        List list = new ArrayList<>();
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.mUin = ReadInJoyUtils.getAccountUin();
        reportInfo.mSource = 0;
        reportInfo.mSourceArticleId = this.articleInfo.mArticleID;
        reportInfo.mChannelId = (int) this.articleInfo.mChannelID;
        reportInfo.mAlgorithmId = (int) this.articleInfo.mAlgorithmID;
        reportInfo.mStrategyId = this.articleInfo.mStrategyId;
        reportInfo.mOperation = 9;
        reportInfo.mReadTimeLength = (int) (stayTime / 1000L);
        list.add(reportInfo);
        ReadInJoyLogicEngine.getInstance().reportArticleEvents(list);
      }
    }
    // Release the share helper before the base class tears down the web view.
    if (this.share != null) {
      this.share.destroy();
    }
    this.delayHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
  
  /**
   * Returns true in both branches; when "url" is missing it only logs, and every other field keeps
   * its default (articleId 0, fromType 0 and so on).
   */
  private boolean initData()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBB638e7NCCuPoUM9cgGyokQ==");
    Intent intent = getIntent();
    // Read before the extras bundle is touched, so this one value is set even when the url is
    // missing.
    this.previousPageType = intent.getIntExtra("previousPageType", 1);
    this.extras = intent.getExtras();
    this.articleUrl = this.extras.getString("url");
    if (this.articleUrl == null)
    {
      QLog.d("ReadInJoyArticleDetail", 2, "initModel url empty");
    }
    else
    {
      this.subscribeName = this.extras.getString("subscribename");
      if (this.subscribeName == null) {
        this.subscribeName = "";
      }
      this.publisherUin = this.extras.getString("puin");
      // appInterface comes from the base class and must already be set when this runs.
      this.account = this.appInterface.getAccount();
      String defaultFrom = String.valueOf(53);
      String from = this.extras.getString("from");
      // A missing "from" extra becomes 53. The value is parsed with Integer.valueOf, so a
      // non-numeric string throws NumberFormatException.
      this.fromType = Integer.valueOf(from != null ? from : defaultFrom);
      this.articleId = this.extras.getLong("articleid", -1L);
      this.channelId = this.extras.getInt("channelid", -1);
      this.articleInfo = (ArticleInfo) this.extras.getParcelable("articleinfo");
      this.recommendSeq = this.extras.getLong("recommendSeq", -1L);
    }
    return true;
  }
  
  /**
   * Expects initData to have run first: it reads extras and subscribeName. All work after the
   * layout-params check is skipped when refreshView has no layout params.
   */
  private void initUi()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBgNEcQAryaIGeK8D8/jFUvQ==");
    setTitle(this.subscribeName);
    this.webViewContainer = (FrameLayout) findViewById(R.id.article_webview_container);
    this.refreshView = (RefreshView) findViewById(R.id.article_refresh_view);
    // The web view is created in code and inserted at index 0 of refreshView, so it sits below any
    // children the layout already declares.
    this.webView = new CustomWebView(getOutActivity());
    // The null guard keeps one Share instance per activity even if initUi is called again.
    if (this.share == null) {
      this.share = new Share(this.appInterface, this);
    }
    setupWebView(this.webView, null);
    this.refreshView.addView(this.webView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.refreshView.getLayoutParams();
    if (layoutParams != null)
    {
      // The bottom margin is forced to 0 so the web view fills the container down to the bottom
      // edge.
      layoutParams.bottomMargin = 0;
      this.refreshView.setLayoutParams(layoutParams);
      // Reread from the extras instead of using the field, then an empty value falls back to a
      // fixed default page before decoding.
      this.articleUrl = this.extras.getString("url");
      if (TextUtils.isEmpty(this.articleUrl)) {
        this.articleUrl = "http://static.portal.example/product_operations/upload/index.html";
      }
      // decodeUrl returns its input unchanged on failure, so the null check below only matters
      // when the extra itself was null.
      this.articleUrl = decodeUrl(this.articleUrl);
      if (this.articleUrl != null)
      {
        Uri uri = Uri.parse(this.articleUrl);
        if (uri.isHierarchical())
        {
          // the "_wv" query parameter carries the web view feature flags
          String wvParameter = uri.getQueryParameter("_wv");
          if (wvParameter != null) {
            try
            {
              // Parsed base 10 into the inherited flags field, which getActionSheetItems later
              // tests bit by bit. For example "_wv=24" sets bits 8 and 16 and hides the first two
              // share items.
              this.flags = Long.parseLong(wvParameter, 10);
            }
            catch (NumberFormatException e)
            {
              if (QLog.isDevelopLevel()) {
                QLog.d("ReadInJoyArticleDetail", 4, "_wv param not found");
              }
            }
          }
        }
      }
      String separator = this.articleUrl.contains("?") ? "&" : "?";
      this.webView.loadUrl(this.articleUrl + separator + "isReadInJoy=true");
      // The title bar's right side shows the "more" icon, and taps on it go to onClick, which
      // opens the share sheet.
      this.rightText.setVisibility(View.GONE);
      this.rightIcon.setVisibility(View.VISIBLE);
      this.rightIcon.setImageResource(R.drawable.readinjoy_article_more);
      this.rightIcon.setOnClickListener(this);
      if (this.showShareGuide)
      {
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.baseTopTitleBar);
        this.shareGuideLayout = new AnimationTopGestureLayout(this);
        ViewGroup.LayoutParams guideParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.shareGuideLayout.setLayoutParams(guideParams);
        // Minimum size of 44 dp by 78 dp keeps the guide hit area at least that large.
        this.shareGuideLayout.setMinimumHeight(FeedUIHelper.dpToPx(44.0F));
        this.shareGuideLayout.setMinimumWidth(FeedUIHelper.dpToPx(78.0F));
        this.shareGuideLayout.setOnClickListener(this);
        RelativeLayout.LayoutParams ruleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rules 12 and 11 are RelativeLayout's ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT, so the
        // guide sits at the bottom-right corner of the title bar.
        ruleParams.addRule(12, this.shareGuideLayout.getId());
        ruleParams.addRule(11, this.shareGuideLayout.getId());
        titleBar.addView(this.shareGuideLayout, ruleParams);
      }
    }
  }
  
  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoB5ALibPnsdVFHG59IhkW7UUogDaOSDiM8XHU6I7hOL5HER93y69lZfg==");
    // Checked on every page start, but only ever moves the flag from false to true.
    if ((!this.isPublicAccountPage) && (PublicAccountUtil.isPublicAccountUrl(url, 7, ""))) {
      this.isPublicAccountPage = true;
    }
  }
  
  @Override
  public void onPageFinished(WebView view, String url)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBLHWv0aEMwZxgz5srzBtqb+7M5kT1mXcPL3pfoDAyXo0=");
    // Reported on the first finished load only; redirects and in-page navigations that finish
    // later do not report again.
    if (this.isFirstPageLoad)
    {
      reportEnterArticle();
      this.isFirstPageLoad = false;
    }
    super.onPageFinished(view, url);
  }
  
  /**
   * Only channel (2) and other (3) sources send an entry event with the article id; the default
   * feeds source (1) returns without reporting.
   */
  private void reportEnterArticle()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBQFGnQc8nKPLBKu79p8+fXA==");
    String eventName;
    switch (this.previousPageType)
    {
    case 2: 
      eventName = "0X80056A3";
      break;
    case 3: 
      eventName = "0X80056A2";
      break;
    default: 
      return;
    }
    ReportController.reportClickEvent(null, "CliOper", "", "", eventName, eventName, 0, 0, "" + this.articleId, "", "", "");
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBghlXRY9Bopx5RFO0u+POkaZ9f9RmBX4AkqMVLtYogreeK8D8/jFUvQ==");
    // -1 is Activity.RESULT_OK. Request code 2 is the one addToFavorites uses, so a successful
    // favorite is reported and handed to QfavBuilder without reaching the base class.
    if (resultCode == -1)
    {
      switch (requestCode)
      {
      case 2: 
        ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005438", "0X8005438", 0, 0, "", "", "", "");
        QfavBuilder.handleResult(this, data);
        return;
      default: 
        break;
      }
    }
    else if (resultCode == 1) {
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBodBfuv80obMWx20XLlekT4FqTFkNGefOt1NvHB4tYL9hboD6edsZzp4rwPz+MVS9");
    // Before any ordinary page load, the previous page's share summary and right-button action are
    // cleared so they are not reused on the new page.
    if (url.startsWith("file://") || url.startsWith("data:") || url.startsWith("http://") || url.startsWith("https://"))
    {
      this.share.resetShareInfo();
      this.rightButtonUrl = null;
    }
    // Returning false lets the web view load every URL itself, including those that did not match
    // the scheme list.
    return false;
  }
  
  /**
   * iconType 0 hands off to the text-button variant. Values 1 to 5 pick an icon, 5 being an
   * animated loading drawable. Any other value hides the icon.
   */
  public void setRightButton(String action, String text, String color, boolean hidden, int iconType, int style, View.OnClickListener listener)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBXrCl/QYGidxJgnPHT6O0QMt96pImSkrbl2iljAkrLAYXM7+WybcbA4hbM6ABqVjF3WwAeC6QmLLNAdYpfnmeIA==");
    if (iconType == 0)
    {
      setRightButton(action, text, color);
    }
    else
    {
      this.rightText.setVisibility(View.GONE);
      this.rightIcon.setVisibility(View.VISIBLE);
      switch (iconType)
      {
      case 1: 
        this.rightIcon.setImageResource(R.drawable.readinjoy_article_right_icon_1);
        break;
      case 2: 
        this.rightIcon.setImageResource(R.drawable.readinjoy_article_right_icon_2);
        break;
      case 3: 
        this.rightIcon.setImageResource(R.drawable.readinjoy_article_right_icon_3);
        break;
      case 4: 
        this.rightIcon.setImageResource(R.drawable.readinjoy_article_more);
        break;
      case 5: 
        this.rightIcon.setImageResource(R.drawable.readinjoy_article_right_loading);
        ((AnimationDrawable) this.rightIcon.getDrawable()).start();
        break;
      default: 
        this.rightIcon.setVisibility(View.GONE);
        break;
      }
      if (!TextUtils.isEmpty(text)) {
        this.rightIcon.setContentDescription(text);
      }
      // An explicit listener wins over action. With only an action, its trimmed form is stored in
      // rightButtonUrl for the click listener to read; with neither, any stored action is cleared.
      if (listener != null)
      {
        setRightImgListener(listener);
      }
      else if (action != null)
      {
        this.rightButtonUrl = action.trim();
        setRightImgListener(new ArticleToastClickListener(this));
      }
      else
      {
        this.rightButtonUrl = null;
      }
    }
    // hidden overrides the choices above and hides both the text and the icon. Otherwise, a
    // present share guide is animated over the new icon.
    if (hidden)
    {
      this.rightText.setVisibility(View.GONE);
      this.rightIcon.setVisibility(View.GONE);
    }
    else if (this.shareGuideLayout != null)
    {
      this.shareGuideLayout.startStyledAnimation(this.rightIcon, 0, 50, 5000, 0);
    }
  }
  
  /**
   * Shows text when it is non-empty and hides the icon then. The click listener goes on the text
   * view, not on the icon.
   */
  public void setRightButton(String action, String text, String color)
  {
    int backgroundColor = 0;
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBXrCl/QYGidxJgnPHT6O0QMt96pImSkrbl2iljAkrLAbWt2nBwAB4Ng==");
    if (!TextUtils.isEmpty(text))
    {
      this.rightText.setText(text);
      this.rightText.setVisibility(View.VISIBLE);
      this.rightText.bringToFront();
      this.rightIcon.setImageResource(0);
      this.rightIcon.setBackgroundColor(Color.TRANSPARENT);
      this.rightIcon.setVisibility(View.GONE);
    }
    // A null color leaves the icon background alone. An empty or unparsable string sets it to 0
    // (transparent) because backgroundColor starts at 0, while for example "#FF0000" sets it to
    // red.
    if (color != null)
    {
      if (color.length() > 0) {
        try
        {
          backgroundColor = Color.parseColor(color);
        }
        catch (Exception e) {}
      }
      this.rightIcon.setBackgroundColor(backgroundColor);
    }
    if (action != null)
    {
      this.rightButtonUrl = action.trim();
      setRightListener(new CommentClickListener2(this));
    }
    else
    {
      this.rightButtonUrl = null;
    }
  }
  
  public void setRightListener(View.OnClickListener listener)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBXrCl/QYGidwCyXG7PKAmjITfmdoAulz9");
    this.rightText.setOnClickListener(listener);
  }
  
  public void setRightImgListener(View.OnClickListener listener)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBXrCl/QYGidxhsuHosWGxoBYrKvCdmhGkzQHWKX55niA=");
    this.rightIcon.setOnClickListener(listener);
  }
  
  /**
   * Delegates to share, so calling it before initUi has created the helper throws.
   */
  public boolean setSummary(String title, String desc, String shareUrl, String imageUrl, Bundle bundle)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBqW4hpe6+KjCy2przbbL1qVTO5wY9HeHWyTlnswa1AHkH2pwGaiLsEiR7OP94rK3l");
    return this.share.setSummary(title, desc, shareUrl, imageUrl, bundle);
  }
  
  /**
   * Fallback order: the decoded articleUrl, then the web view's current URL, then the raw "url"
   * intent extra.
   */
  public String getCurrentUrl()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBBrtHcRt426otLChsVXeG7C7CGq1gjpVH");
    String url = this.articleUrl;
    if (TextUtils.isEmpty(url))
    {
      if (!TextUtils.isEmpty(this.webView.getUrl())) {
        url = this.webView.getUrl();
      } else {
        url = getIntent().getStringExtra("url");
      }
    }
    return url;
  }
  
  public CustomWebView getWebView()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBQK+UUl2FymqbjelRWD8JNA==");
    return this.webView;
  }
  
  public void hideQQBrowserButton()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBTVFNTYjkwPW/Iv2LSX/6OcKF8x2ivli0");
  }
  
  /**
   * The sheet's guide view gets its layout resource id as its view id in showActionSheet. A tap on
   * the guide background dismisses the sheet, its guide image shares to news, and any other view
   * (the right icon or the title-bar guide) opens the sheet.
   */
  @Override
  public void onClick(View view)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBPjq8Fw5HEDMJ7aeNLFhJGQ==");
    if (view != null)
    {
      if (view.getId() == R.layout.qqreadinjoy_article_page_share_guide)
      {
        if ((this.actionSheet != null) && (this.actionSheet.isShowing())) {
          this.actionSheet.dismiss();
        }
      }
      else if (view.getId() == R.id.image_zixun_guide)
      {
        shareToNews(getShareUrl());
      }
      else
      {
        showActionSheet();
      }
    }
  }
  
  private void removeShareGuide()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoB5PJU+TTGmKpVKbPeTFkWi86RavLz814f");
    if (this.shareGuideLayout != null)
    {
      this.shareGuideLayout.stopAnimation(true);
      ((RelativeLayout) findViewById(R.id.baseTopTitleBar)).removeView(this.shareGuideLayout);
      this.shareGuideLayout = null;
    }
  }
  
  /**
   * Returns "" before the Share helper exists.
   */
  public String getShareUrl()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBoTOcVHs0zXreoNvIWdHx1w==");
    return this.share == null ? "" : this.share.getShareUrl();
  }
  
  /**
   * Does nothing while the activity is finishing or destroyed. The title-bar guide is removed
   * before the sheet appears.
   */
  public void showActionSheet()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBexDDw9CTurb4RUzrsv1LEsxRscquykUN");
    if ((!isFinishing()) && (!this.destroyed))
    {
      removeShareGuide();
      // A sheet that once held the guide overlay is dropped so a clean one is built below.
      if (this.shareGuideView != null)
      {
        this.shareGuideView = null;
        this.actionSheet = null;
      }
      if (this.actionSheet == null)
      {
        this.actionSheet = (ActionSheet) ActionSheetHelper.createDialog(this, null);
        View contentView = createActionSheetView();
        this.actionSheet.setActionContentView(contentView, null);
      }
      if (this.showShareGuide)
      {
        RelativeLayout sheetLayout = (RelativeLayout) this.actionSheet.findViewById(R.id.action_sheet_actionView);
        // Inflating with sheetLayout as parent attaches the guide on top of the sheet's action
        // view.
        this.shareGuideView = getLayoutInflater().inflate(R.layout.qqreadinjoy_article_page_share_guide, sheetLayout);
        this.shareGuideView.setId(R.layout.qqreadinjoy_article_page_share_guide);
        this.shareGuideView.findViewById(R.id.image_zixun_guide).setOnClickListener(this);
        this.shareGuideView.setOnClickListener(this);
      }
      // The guide is marked as shown only when the sheet actually goes from hidden to showing.
      if (!this.actionSheet.isShowing())
      {
        this.actionSheet.show();
        if (this.showShareGuide)
        {
          this.showShareGuide = false;
          ReadInJoyUtils.setArticleShareGuideShown();
        }
      }
    }
  }
  
  /**
   * Returns exactly two rows. A set flag bit hides the matching item, except bit 0x8000000, which
   * must be set (along with two config checks) for action 13 to appear. For example flags 7 (the
   * "_wv=7" value) sets none of the tested bits, so every item except action 13 appears.
   */
  protected List[] getActionSheetItems()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBVLemMTE/cZkVrFOMdupab84yjPbaLe9s");
    ArrayList firstRow = new ArrayList<>();
    if ((this.flags & 8L) == 0L)
    {
      PublicAccountBrowser.ActionSheetItem item = new PublicAccountBrowser.ActionSheetItem();
      item.title = getString(R.string.readinjoy_article_share_qq);
      item.iconResId = R.drawable.readinjoy_share_qq;
      item.iconNeedBg = true;
      item.action = 2;
      item.extra = "";
      firstRow.add(item);
    }
    if ((this.flags & 0x10L) == 0L)
    {
      PublicAccountBrowser.ActionSheetItem item = new PublicAccountBrowser.ActionSheetItem();
      item.title = getString(R.string.readinjoy_article_share_qzone);
      item.iconResId = R.drawable.readinjoy_share_qzone;
      item.iconNeedBg = true;
      item.action = 3;
      item.extra = "";
      firstRow.add(item);
    }
    if (((this.flags & 0x8000000L) != 0L) && (ReadInJoyHelper.isReadInJoyEnabled()) && (ReadInJoyUtils.getBooleanConfig("share_to_news", false)))
    {
      PublicAccountBrowser.ActionSheetItem item = new PublicAccountBrowser.ActionSheetItem();
      item.title = super.getString(R.string.readinjoy_article_share_readinjoy);
      item.iconResId = R.drawable.readinjoy_share_readinjoy;
      item.iconNeedBg = true;
      item.action = 13;
      item.extra = "";
      firstRow.add(item);
    }
    if ((this.flags & 0x4000L) == 0L)
    {
      PublicAccountBrowser.ActionSheetItem item = new PublicAccountBrowser.ActionSheetItem();
      item.title = getString(R.string.readinjoy_article_share_wechat);
      item.iconResId = R.drawable.readinjoy_share_wechat;
      item.action = 9;
      item.extra = "";
      firstRow.add(item);
    }
    if ((this.flags & 0x8000L) == 0L)
    {
      PublicAccountBrowser.ActionSheetItem item = new PublicAccountBrowser.ActionSheetItem();
      item.title = getString(R.string.readinjoy_article_share_wechat_circle);
      item.iconResId = R.drawable.readinjoy_share_wechat_circle;
      item.action = 10;
      item.extra = "";
      firstRow.add(item);
    }
    if ((this.flags & 0x100L) == 0L)
    {
      PublicAccountBrowser.ActionSheetItem item = new PublicAccountBrowser.ActionSheetItem();
      item.title = getString(R.string.readinjoy_article_open_in_browser);
      item.iconNeedBg = true;
      item.iconResId = R.drawable.readinjoy_share_browser;
      item.action = 4;
      item.extra = "";
      firstRow.add(item);
    }
    // The second row always ends with the report item (action 11), so it holds 1 to 3 items.
    ArrayList secondRow = new ArrayList<>();
    if ((this.flags & 0x2000L) == 0L)
    {
      PublicAccountBrowser.ActionSheetItem item = new PublicAccountBrowser.ActionSheetItem();
      item.title = getString(R.string.readinjoy_article_favorite);
      item.iconNeedBg = true;
      item.iconResId = R.drawable.readinjoy_share_favorite;
      item.action = 6;
      item.extra = "";
      secondRow.add(item);
    }
    if ((this.flags & 0x20L) == 0L)
    {
      PublicAccountBrowser.ActionSheetItem item = new PublicAccountBrowser.ActionSheetItem();
      item.title = getString(R.string.readinjoy_article_copy_link);
      item.iconResId = R.drawable.readinjoy_share_copy_link;
      item.iconNeedBg = true;
      item.action = 1;
      item.extra = "";
      secondRow.add(item);
    }
    PublicAccountBrowser.ActionSheetItem item = new PublicAccountBrowser.ActionSheetItem();
    item.title = getString(R.string.readinjoy_article_report);
    item.iconResId = R.drawable.readinjoy_share_report;
    item.iconNeedBg = true;
    item.action = 11;
    item.extra = "";
    secondRow.add(item);
    return (List[]) new ArrayList[] { firstRow, secondRow };
  }
  
  protected View createActionSheetView()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBbRkcFj+NLIgmfXH9WUo9jiy9JaYxqoxA");
    // Inflated without a parent; showActionSheet attaches it to the sheet.
    View contentView = getLayoutInflater().inflate(R.layout.qqreadinjoy_article_share_sheet, null);
    this.firstRowScrollView = (ElasticHorScrView) contentView.findViewById(R.id.share_sheet_first_row);
    this.secondRowScrollView = (ElasticHorScrView) contentView.findViewById(R.id.share_sheet_second_row);
    GridView firstRowGrid = (GridView) contentView.findViewById(R.id.share_sheet_first_grid);
    GridView secondRowGrid = (GridView) contentView.findViewById(R.id.share_sheet_second_grid);
    TextView cancelButton = (TextView) contentView.findViewById(R.id.share_sheet_cancel);
    cancelButton.setText(R.string.cancel);
    cancelButton.setOnClickListener(new DismissDialogClickListener2(this));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
    {
      // Mode 2 is View.OVER_SCROLL_NEVER, so neither row shows over-scroll glow.
      this.firstRowScrollView.setOverScrollMode(2);
      this.secondRowScrollView.setOverScrollMode(2);
    }
    secondRowGrid.setSmoothScrollbarEnabled(false);
    List[] rows = getActionSheetItems();
    List firstRowItems;
    // The length guards give an empty row instead of an index error if the item method returns
    // fewer rows.
    if (rows.length > 0) {
      firstRowItems = rows[0];
    } else {
      firstRowItems = new ArrayList<>(0);
    }
    List secondRowItems;
    if (rows.length > 1) {
      secondRowItems = rows[1];
    } else {
      secondRowItems = new ArrayList<>(0);
    }
    int firstCount = firstRowItems.size();
    firstRowGrid.setNumColumns(firstCount);
    // With all six first-row items the width is (5*10 + 6*75 + 3) = 503 dp; at density 2.0 that is
    // 1006 px. The extra 3 dp is added on top of cells and gaps.
    ViewGroup.LayoutParams firstParams = firstRowGrid.getLayoutParams();
    // each cell is 75dp wide with 10dp spacing between cells
    firstParams.width = (int) (((firstCount - 1) * 10 + firstCount * 75 + 3) * this.density);
    firstRowGrid.setLayoutParams(firstParams);
    firstRowGrid.setAdapter(new PublicAccountBrowser.ActionSheetItemAdapter(this, 0, firstRowItems));
    firstRowGrid.setSelector(new ColorDrawable(0));
    firstRowGrid.setOnItemClickListener(this);
    // Widths are stored in fields and also passed to a task posted on the content view, which runs
    // after the view has been attached and laid out.
    int firstWidth = this.firstRowGridWidth = firstParams.width;
    int secondCount = secondRowItems.size();
    ViewGroup.LayoutParams secondParams = secondRowGrid.getLayoutParams();
    // The same formula as the first row: with 3 items it gives (3*75 + 2*10 + 3) = 248 dp.
    secondParams.width = (int) ((secondCount * 75 + (secondCount - 1) * 10 + 3) * this.density);
    secondRowGrid.setLayoutParams(secondParams);
    secondRowGrid.setNumColumns(secondCount);
    secondRowGrid.setAdapter(new PublicAccountBrowser.ActionSheetItemAdapter(this, 0, secondRowItems));
    secondRowGrid.setSelector(new ColorDrawable(0));
    secondRowGrid.setOnItemClickListener(this);
    int secondWidth = this.secondRowGridWidth = secondParams.width;
    contentView.post(new RelayoutViewsTask(this, firstWidth, secondWidth));
    return contentView;
  }
  
  /**
   * The clicked cell's tag is its ActionSheetItemViewHolder; cells without a tag are ignored. The
   * sheet is dismissed and set to null first, so the next open builds a new one.
   */
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    int publisherArticle = 0;
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBE+w4VRz8BgQ2H+Bmky0wSM5G/w7hQHtenOPS6Q7eV4E8VtJUf+CLow==");
    Object tag = view.getTag();
    if (QLog.isColorLevel()) {
      QLog.d("ReadInJoyArticleDetail", 2, new StringBuilder().append("onItemClick, tag = ").append(tag != null).toString());
    }
    if (tag != null)
    {
      if ((this.actionSheet != null) && (this.actionSheet.isShowing()))
      {
        this.actionSheet.dismiss();
        this.actionSheet = null;
      }
      int action = ((PublicAccountBrowser.ActionSheetItemViewHolder) tag).item.action;
      String shareUrl = getShareUrl();
      // Action codes match getActionSheetItems: 1 copy link, 2 and 3 share types 1 and 2, 4 open
      // in browser, 6 favorite, 9 and 10 helper-checked shares, 13 share to news, 11 report.
      if (action == 1)
      {
        ((ClipboardManager) getSystemService("clipboard")).setText(shareUrl);
        QRUtils.showToast(2, R.string.readinjoy_article_link_copied);
      }
      else if (action == 2)
      {
        if (TextUtils.isEmpty(this.share.summary)) {
          this.share.shareTo(shareUrl, 1, false);
        } else {
          this.share.shareTo(shareUrl, 1, false);
        }
      }
      else if (action == 4)
      {
        // The "normal" extra is attached to a plain VIEW intent; when no app can handle it, a
        // toast is shown instead of crashing.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(shareUrl));
        intent.putExtra("normal", true);
        try
        {
          startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
          QRUtils.showToast(1, R.string.readinjoy_article_no_browser);
        }
      }
      else if (action == 3)
      {
        if (TextUtils.isEmpty(this.share.summary)) {
          this.share.shareTo(shareUrl, 2, false);
        } else {
          this.share.shareTo(shareUrl, 2, false);
        }
      }
      else if (action == 6)
      {
        addToFavorites(shareUrl, true);
      }
      else if ((action != 9) && (action != 10))
      {
        if (action == 13)
        {
          shareToNews(shareUrl);
        }
        else if (action == 11)
        {
          // The regex picks which report page is used: a match sends the account and publisherUin
          // with a signed request, otherwise the generic report page is used.
          if (Pattern.compile("http://.*.mp.portal.example.*").matcher(shareUrl).matches()) {
            publisherArticle = 1;
          }
          String encodedUrl = null;
          try
          {
            encodedUrl = URLEncoder.encode(shareUrl, "UTF-8");
          }
          catch (UnsupportedEncodingException e)
          {
            if (QLog.isColorLevel()) {
              QLog.d("ReadInJoyArticleDetail", 2, "encode url failed, because UTF-8 is unknown");
            }
          }
          String reportUrl;
          if (publisherArticle != 0)
          {
            String timestamp = String.valueOf(NetConnInfoCenter.getServerTime());
            // The signature is the lowercase MD5 of the encoded URL, the scene "200", the server
            // timestamp and a fixed salt, concatenated in that order. The same timestamp and scene
            // go into the URL so the server can recompute it.
            String sign = MD5.toMD5(encodedUrl + "200" + timestamp + "REPORT_SIGN_SALT").toLowerCase();
            reportUrl = "http://jubao.mp.portal.example/mobile/report?qq=" + this.account + "&mp_uin=" + this.publisherUin + "&scene=200&sub_appname=article_webview&timestamp=" + timestamp + "&sign=" + sign + "&article_url=" + encodedUrl;
          }
          else
          {
            // "_wv=7" sets only bits 1, 2 and 4 on the report page, none of which this class's
            // share sheet tests.
            reportUrl = "http://guanjia.portal.example/online_server/m_report.html?url=" + encodedUrl + "&qq=" + this.account + "&_wv=7";
          }
          Intent intent = new Intent(getOutActivity(), QQBrowserActivity.class);
          intent.putExtra("url", reportUrl);
          intent.putExtra("hide_more_button", true);
          startActivity(intent);
        }
      }
      else
      {
        // Actions 9 and 10 first check that WXShareHelper reports its app as installed and then as
        // API-capable, and show a toast with the first failure instead of sharing.
        int errorResId = -1;
        if (!WXShareHelper.getInstance().isWXInstalled()) {
          errorResId = R.string.readinjoy_article_wechat_not_installed;
        } else if (!WXShareHelper.getInstance().isWXSupportApi()) {
          errorResId = R.string.readinjoy_article_wechat_too_old;
        }
        if (errorResId != -1) {
          QRUtils.showToast(0, errorResId);
        } else if (action == 9)
        {
          if (TextUtils.isEmpty(this.share.summary)) {
            this.share.shareTo(shareUrl, 3, true);
          } else {
            this.share.shareTo(shareUrl, 3, true);
          }
        }
        else if (TextUtils.isEmpty(this.share.summary)) {
          this.share.shareTo(shareUrl, 4, true);
        } else {
          this.share.shareTo(shareUrl, 4, true);
        }
      }
    }
  }
  
  /**
   * Pages opened from a channel (type 2) use the direct in-app share built from cached summary
   * fields; every other source hands off to share type 5.
   */
  private void shareToNews(String shareUrl)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBcQYNxxh8WZ1/bVH06//A3yRX2NqkjoconivA/P4xVL0=");
    if (this.previousPageType != 2) {
      this.share.shareTo(shareUrl, 5, true);
    } else {
      shareArticleToReadInJoy();
    }
  }
  
  /**
   * Request code 2 ties the result to onActivityResult. The report source is 42 from the action
   * sheet and 45 otherwise.
   */
  protected void addToFavorites(String url, boolean fromActionSheet)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBVyuIPbzMtuWxRdeNNcU+3+ohpI3b2CC1uAHy3KysVHY=");
    AppRuntime appRuntime = getAppRuntime();
    String uin = appRuntime.getAccount();
    QfavBuilder.fromLink(url).setUin(uin).startForResult(getOutActivity(), uin, 2, null);
    QfavReport.report(appRuntime, fromActionSheet ? 42 : 45, 2);
  }
  
  public Share getShare()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBoTOcVHs0zXqLHxHjm6zYkw==");
    return this.share;
  }
  
  private static String decodeUrl(String url)
  {
    PreciseLogCat_raven.getInstance().traceStatic("+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBSRveL/eUwewvel+gMDJejQ==");
    try
    {
      url = URLDecoder.decode(url);
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ReadInJoyArticleDetail", 2, "JumpParser parser Exception =" + url);
      }
    }
    return url;
  }
  
  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBVBvTgNQURify8TfULdXqCDJdvGfr8p2IGjPH2Ci+3JIuwhqtYI6VRw==");
    // A null title is ignored, so the subscription name set in initUi stays visible.
    if (title != null)
    {
      // this device on API 16 needs the title to be set slightly later
      if (("Xiaomi_MI 2".equals(Build.MANUFACTURER + "_" + Build.MODEL)) && (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN)) {
        // The delayed path goes through the base class's mWebviewHandler with a 50 ms delay.
        this.mWebviewHandler.postDelayed(new SetTitleTask(this, title), 50L);
      } else {
        setTitle(title);
      }
    }
  }
  
  /**
   * Uses cached share fields when title and desc are both present; otherwise reloads all six from
   * share. If either is still empty, it falls back to a background fetch.
   */
  private void shareArticleToReadInJoy()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBghAng8mrf5Q7Hh2rDLCwVr/VuqbFf7/tgx48ixvzT/s=");
    // Reloading replaces all six cached fields together, so values from different pages are never
    // mixed.
    if ((TextUtils.isEmpty(this.shareTitle)) || (TextUtils.isEmpty(this.shareDesc)))
    {
      this.shareDesc = this.share.getShareDesc();
      this.shareTitle = this.share.getShareTitle();
      this.shareImageUrl = this.share.getShareImageUrl();
      this.shareCoverUrl = this.share.getShareCoverUrl();
      this.shareSourceName = this.share.getShareSourceName();
      this.shareArticleId = this.share.getShareArticleId();
    }
    if ((!TextUtils.isEmpty(this.shareTitle)) && (!TextUtils.isEmpty(this.shareDesc))) {
      directShareToReadInJoy(this.shareTitle, this.shareDesc, this.shareImageUrl, this.shareCoverUrl, this.shareSourceName, this.shareArticleId);
    } else {
      fetchShareInfo();
    }
  }
  
  /**
   * Caches its arguments first, so a later share can reuse them. It launches only when articleId
   * is not -1 and coverUrl is non-empty; otherwise it sends a failure report and logs a warning.
   */
  private void directShareToReadInJoy(String title, String desc, String imageUrl, String coverUrl, String sourceName, int articleId)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBrvRyvba82D3GhA33bU1DXF2iQahu1pnXy33qkiZKStuXaKWMCSssBqNJhdh+qOmiGx5ChpPZkfe8m2Htv4TteA==");
    this.shareTitle = title;
    this.shareDesc = desc;
    this.shareImageUrl = imageUrl;
    this.shareCoverUrl = coverUrl;
    this.shareSourceName = sourceName;
    this.shareArticleId = articleId;
    if ((articleId != -1) && (!TextUtils.isEmpty(coverUrl)))
    {
      Bundle bundle = new Bundle();
      // Empty title or desc falls back to the article URL, so the shared card always has text.
      bundle.putString("title", TextUtils.isEmpty(title) ? this.articleUrl : title);
      bundle.putString("desc", TextUtils.isEmpty(desc) ? this.articleUrl : desc);
      bundle.putString("detail_url", this.articleUrl);
      bundle.putString("cover_url", TextUtils.isEmpty(coverUrl) ? "" : coverUrl);
      bundle.putString("source_name", TextUtils.isEmpty(sourceName) ? "" : sourceName);
      bundle.putInt("article_id", this.shareArticleId);
      ArrayList<String> imageUrls = new ArrayList<>(1);
      imageUrls.add(TextUtils.isEmpty(imageUrl) ? "" : imageUrl);
      bundle.putStringArrayList("image_url", imageUrls);
      // The request share id is fixed at 0 here.
      bundle.putLong("req_share_id", 0L);
      Intent intent = new Intent(this, ReadInJoyStartActivity.class);
      // CLEAR_TOP reuses an existing start activity in the task instead of stacking a new one.
      // Channel 9999 with the friend-feeds name is the channel it is sent to.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("readinjoy_launch_source", 10);
      intent.putExtra("readinjoy_launch_style", intent.getIntExtra("readinjoy_launch_style", 2));
      intent.putExtra("share_data", bundle);
      intent.putExtra("needfinishactivity", false);
      intent.putExtra("channel_id", 9999);
      intent.putExtra("channel_name", getResources().getString(R.string.readinjoy_channel_name_friend_feeds));
      startActivity(intent);
      ReportController.reportClickEvent(null, "CliOper", "", "", "0X80059F4", "0X80059F4", 0, 0, "", "", "", "");
    }
    else
    {
      ReportController.reportClickEvent(null, "CliOper", "", "", "0X8006277", "0X8006277", 0, 0, "", "", "", "");
      QLog.w("ReadInJoyArticleDetail", 1, "directShareToReadInJoy invalid shareInfo");
    }
  }
  
  /**
   * Starts a new background thread given this activity and returns at once; the share happens only
   * if that thread later supplies the data.
   */
  private void fetchShareInfo()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBZQYoS0s011XncYYWwl0+BEAa/9bqXSxf");
    new ArticleSummaryThread(this).start();
  }
  
  public void setBottomBarVisible(boolean visible)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBrgghoJRibouMHPoIbVNH0dGeyn876lvbQMHxPtp0Mh0=");
  }
  
  /**
   * Delegates to the base class's isResume.
   */
  public boolean isActivityResume()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBDMFjY6PrMQi74b4oD6e0NIsfEeObrNiT");
    return super.isResume();
  }
  
  /**
   * Always reports the page as not full screen.
   */
  public boolean isFullScreen()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBp8IpcMP9smrcqLxojNPijg==");
    return false;
  }
  
  /**
   * Always returns false without storing shareUrl; share URLs come from the Share helper instead.
   */
  public boolean setShareUrl(String shareUrl)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBJJ507NF6DJ9dqzuv4yr2G0a8UMU2B3Pr");
    return false;
  }
}
