/*
 * Hosts a WebView screen for the group-seed flows: the static start methods pack intent extras,
 * onCreate reads them into fields, and the type decides whether the page loads at once or waits
 * for a web-ticket refresh. While the page runs, handleSeedUrl maps action URLs to native steps:
 * creating a group, sharing a QR code to Qzone, picking members, copying text, changing the group
 * location or finishing. progressDialog doubles as a busy flag, so group creation and location
 * saving do nothing while one is showing. seedInfo and qrCode carry state from those steps into
 * the later QR-sharing and done steps. handleMessage on the weak-reference handler takes the QR
 * bitmap, refresh and copy messages.
 */
package com.tencent.mobileqq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qrcode.util.QRUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.util.URLUtil;
import com.tencent.util.WeakReferenceHandler;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.ProtectedWebView;

import cooperation.qzone.QZoneHelper;
import cooperation.qzone.QzonePluginProxyActivity;

import java.util.Map;

import mqq.manager.AccountManager;
import mqq.observer.AccountObserver;

import unnamed.ShareSheetDismissListener;
import unnamed.ShareSheetClickListener;
import unnamed.LocationButtonClickListener;
import unnamed.WebViewLayoutListener;
import unnamed.TipDialogClickListener;
import unnamed.QrCodeObserver;
import unnamed.SeedAccountObserver;
import unnamed.SeedWebChromeClient;
import unnamed.SeedWebViewClient;

public class TroopSeedActivity extends IphoneTitleBarActivity
        implements Handler.Callback {

    static final String LOG_TAG = "TroopSeedActivity";


    /**
     * Type values: seed and location first refresh the web ticket, URL and default load the given
     * URL directly, and location also gets the clear-location title button.
     */
    public static final int TYPE_SEED = 1;
    public static final int TYPE_URL = 2;
    public static final int TYPE_LOCATION = 3;
    private static final int TYPE_DEFAULT = 0;

    private static final String EXTRA_URL = "webkit_url";
    private static final String EXTRA_TYPE = "webkit_type";
    private static final String EXTRA_HISTORY = "webkit_history";
    private static final String EXTRA_ANIM = "webkit_anim";
    private static final String EXTRA_LEFT_VIEW = "webkit_leftview";
    private static final String EXTRA_TITLE = "webkit_title";

    private static final String EXTRA_TROOP_UIN = "webkit_troop_uin";
    private static final String EXTRA_PRE_TROOP_LOCATION = "webkit_pre_troop_location";

    /**
     * Placeholders in order: client key, client uin, session id and client version; the location
     * format adds the group code after the uin.
     */
    public static final String CREATE_GROUP_URL_FORMAT = "http://ptlogin2.qq.com/qun_create4mobile?clientkey=%s&clientuin=%s&sid=%s&keyindex=19&ver=3&clientversion=%s";
    public static final String LOCATION_URL_FORMAT = "http://ptlogin2.qq.com/qun_location4mobile?clientkey=%s&clientuin=%s&groupcode=%s&sid=%s&keyindex=19&ver=3&clientversion=%s";

    private static final String CREATE_GROUP_URL_PREFIX = "http://ptlogin2.qq.com/qun_create4mobile?";
    private static final String LOCATION_URL_PREFIX = "http://ptlogin2.qq.com/qun_location4mobile?";

    /**
     * Key prefixes for the per-class preference flags; the methods below build the same keys from
     * literal strings.
     */
    private static final String PREF_TIPS_PREFIX = "troop_new_tips_";
    private static final String PREF_NOTIFICATION_PREFIX = "troop_new_notification_";

    private static final String APP_NAME = "tencent";

    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long TIP_INTERVAL_MS = 7 * 24 * 60 * 60 * 1000L;

    /**
     * What codes handleMessage accepts: 111 carries a QR bitmap (or null), 112 only logs, 113
     * carries text to copy.
     */
    public static final int MSG_QR_BITMAP = 111;
    public static final int MSG_REFRESH_WEBVIEW = 112;
    public static final int MSG_OPEN_URL = 113;


    /**
     * Non-null while a progress dialog is up; createTroopFromUrl and sendTroopInvite return
     * without doing anything while it is set.
     */
    public Dialog progressDialog;


    public TroopSeedActivity$TroopSeedInfo seedInfo;
    public QrCodeObserver qrCodeObserver;

    public ProgressBar progressBar;
    public WebView webView;
    private View errorView;

    private boolean animEnabled;
    private boolean historyEnabled;
    private String qrCode;
    private String shareUrl;
    private String leftViewText;

    private String preTroopLocation;

    public int type;
    public long troopUin;

    /**
     * Receives messages for handleMessage through a weak reference to this activity.
     */
    public WeakReferenceHandler handler;

    public AccountObserver accountObserver = new SeedAccountObserver(this);
    public FriendListObserver friendListObserver = new TroopFriendListObserver(this);
    public Dialog actionSheet;


    /**
     * Dismisses the sheet if it is showing and always drops the reference, so the next
     * showShareSheet starts clean.
     */
    private void clearActionSheet()
    {
        if (this.actionSheet != null){
            if (this.actionSheet.isShowing()) {
                this.actionSheet.dismiss();
            }
            this.actionSheet = null;
        }
    }

    public static void dismissActionSheet(TroopSeedActivity paramTroopSeedActivity){
        paramTroopSeedActivity.clearActionSheet();
    }

    /**
     * For the location type, the clear-location button is still shown when no previous location
     * exists, but disabled, since there is nothing to clear.
     */
    private void setupTitle(String paramString)
    {
        setTitle(paramString);
        if (this.leftViewText != null) {
            this.leftView.setText(this.leftViewText);
        }
        removeWebViewLayerType();
        if (this.type == 3) {
            if (TextUtils.isEmpty(this.preTroopLocation)) {
                setRightHighlightButton(R.string.troop_seed_clear_location, null);
                enableRightHighlight(false);
            } else {
                setRightHighlightButton(R.string.troop_seed_clear_location, new LocationButtonClickListener(this));
                enableRightHighlight(true);
            }
        }
    }


    /**
     * Consumes a back press only when history is on and the page has history; it hides any error
     * view first so the previous page is not covered.
     */
    private boolean goBackInWebView()
    {
        boolean bool = false;
        if ((this.historyEnabled) && (this.webView.canGoBack())) {
            updateLeftView();
            if (this.errorView.getVisibility() == View.VISIBLE) {
                this.errorView.setVisibility(View.GONE);
            }
            try {
                // A failing stopLoading is ignored so the goBack call still runs.
                this.webView.stopLoading();
            } catch (Exception localException1) {
            }
            this.webView.goBack();
            bool = true;
        }
        return bool;
    }

    /**
     * Must run before any load or go-back call, since it sets webView, errorView and progressBar,
     * which the other methods use without null checks.
     */
    private void initWebView()
    {
        this.errorView = findViewById(R.id.troop_seed_error);
        this.errorView.setVisibility(View.GONE);
        this.webView = ((ProtectedWebView)findViewById(R.id.troop_seed_webview));
        WebSettings localWebSettings = this.webView.getSettings();
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setGeolocationEnabled(true);
        // This cache setting applies only on API 15 and lower; newer systems keep the default.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            localWebSettings.setCacheMode(2);
        }
        this.webView.setWebViewClient(new SeedWebViewClient(this, null));
        this.webView.setWebChromeClient(new SeedWebChromeClient(this, null));
        this.progressBar = ((ProgressBar)findViewById(R.id.troop_seed_progress));
        this.webView.getViewTreeObserver().addOnGlobalLayoutListener(new WebViewLayoutListener(this));
    }

    /**
     * The flag also hides the error view, for when a reload is a retry after a failure.
     */
    private void reloadWebView(boolean paramBoolean)
    {
        this.webView.reload();
        if (paramBoolean) {
            this.errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag also blanks the page content so a half-loaded page does not show behind the error
     * view.
     */
    public void showLoadError(boolean paramBoolean)
    {
        if (paramBoolean) {
            this.webView.clearView();
        }
        this.progressBar.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the account manager for a fresh web ticket, with accountObserver receiving the result;
     * onCreate loads no URL for seed and location types, so their first page depends on that
     * callback.
     */
    private void refreshStWeb()
    {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "updateSTwxWeb");
        }
        ((AccountManager) this.app.getManager(0)).updateSTwxWeb(this.accountObserver);
    }

    // No cookies are supplied at the moment.
    private String getCookies()
    {
        return "";
    }

    /**
     * Needs seedInfo with a TroopInfo attached, because the group uin is read from it; the picker
     * is limited to 10 friends.
     */
    private void openMemberSelect()
    {
        Intent localIntent = new Intent(this, SelectMemberActivity.class);
        localIntent.putExtra("param_type", 1);
        localIntent.putExtra("param_subtype", 0);
        localIntent.putExtra("param_title", getString(R.string.troop_seed_invite_title));
        localIntent.putExtra("param_done_button_wording", getString(R.string.troop_seed_done));
        localIntent.putExtra("param_done_button_highlight_wording", getString(R.string.troop_seed_done_count));
        localIntent.putExtra("param_only_friends", true);
        localIntent.putExtra("param_exit_animation", 1);
        localIntent.putExtra("param_groupcode", this.seedInfo.getTroopInfo().troopuin);
        localIntent.putExtra("param_max", 10);
        startActivity(localIntent);
        overridePendingTransition(R.anim.slide_up_in_from_bottom, R.anim.hold);
    }

    /**
     * With history on, the left button reads back while the page can go back and shows the saved
     * caption otherwise; with history off it is left alone.
     */
    public void updateLeftView()
    {
        if (this.historyEnabled) {
            if (this.webView.canGoBack()) {
                this.leftView.setText(R.string.button_back);
            } else {
                this.leftView.setText(this.leftViewText);
            }
        }
    }

    /**
     * Shows the tip at most once per class: after showing it, markNotificationShown sets the flag
     * that shouldShowNotification reads to false.
     */
    public static void showNewNotification(Activity paramActivity, Class paramClass)
    {
        if (shouldShowNotification(paramActivity, paramClass))
        {
            int i = paramActivity.getResources().getDimensionPixelSize(R.dimen.title_bar_offset);
            showTipDialog(paramActivity, paramActivity.getString(R.string.troop_seed_new_tip), i);
            markNotificationShown(paramActivity, paramClass);
        }
    }

    /**
     * The top margin moves the text down by the given offset, the title-bar height when called
     * from showNewNotification, and the text fades from 0.1 to 0.9 alpha over 500 ms.
     */
    private static void showTipDialog(Activity paramActivity, String paramString, int paramInt)
    {

        final Dialog localDialog = new Dialog(paramActivity, R.style.TroopSeedTipDialog);
        View localView = LayoutInflater.from(paramActivity).inflate(R.layout.troop_seed_tip, null);
        localView.setOnClickListener(new TipDialogClickListener(localDialog));
        TextView localTextView = (TextView) localView.findViewById(R.id.troop_seed_tip_text);
        localTextView.setText(paramString);

        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localTextView.getLayoutParams();
        localLayoutParams.topMargin = paramInt;
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.1F, 0.9F);
        localAlphaAnimation.setDuration(500L);
        localAlphaAnimation.setAnimationListener(new TipAnimationListener());
        localTextView.startAnimation(localAlphaAnimation);
        localDialog.setContentView(localView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        localDialog.show();
    }

    /**
     * Defaults to true, so a class that has never shown the tip gets it.
     */
    public static boolean shouldShowNotification(Activity paramActivity, Class paramClass)
    {
        return paramActivity.getPreferences(0).getBoolean("troop_new_notification_" + paramClass.getSimpleName(), true);
    }

    // Records the first check time and reports whether it lies within the tip interval.
    public static boolean isTipActive(Activity paramActivity, Class paramClass)
    {
        boolean bool = false;
        SharedPreferences localSharedPreferences = paramActivity.getPreferences(0);
        String str = "troop_new_tips_" + paramClass.getSimpleName();
        long l1 = localSharedPreferences.getLong(str, 0L);
        long l2 = System.currentTimeMillis();
        // First call stores the current time and returns true. Later: 3 days on gives 259,200,000
        // ≤ 604,800,000, which is true; 8 days on gives 691,200,000, which is false.
        if (0L == l1)
        {
            SharedPreferences.Editor localEditor = localSharedPreferences.edit();
            localEditor.putLong(str, l2);
            localEditor.commit();
            l1 = l2;
        }
        if (l2 - l1 <= TIP_INTERVAL_MS) {
            bool = true;
        }
        return bool;
    }

    public static void markNotificationShown(Activity paramActivity, Class paramClass)
    {
        SharedPreferences.Editor localEditor = paramActivity.getPreferences(0).edit();
        localEditor.putBoolean("troop_new_notification_" + paramClass.getSimpleName(), false);
        localEditor.commit();
    }

    @Override
    public boolean onBackEvent()
    {
        boolean bool;
        // Web history takes priority over the base back handling.
        if (goBackInWebView()) {
            bool = true;
        } else {
            bool = super.onBackEvent();
        }
        return bool;
    }

    /**
     * Opens a URL in a new instance with history on and no slide animation, for example for the
     * Weibo share page.
     */
    private static void startUrl(Activity paramActivity, String paramString)
    {
        Intent localIntent = new Intent();
        localIntent.setClass(paramActivity, TroopSeedActivity.class);
        localIntent.putExtra(EXTRA_TYPE, TYPE_URL);
        localIntent.putExtra(EXTRA_TITLE, "");
        localIntent.putExtra(EXTRA_URL, paramString);
        localIntent.putExtra(EXTRA_HISTORY, true);
        localIntent.putExtra(EXTRA_ANIM, false);
        paramActivity.startActivity(localIntent);
    }

    /**
     * The caller's caption goes to the left button; the result returns to paramActivity under
     * paramInt.
     */
    public static void startSeedForResult(Activity paramActivity, int paramInt, String paramString)
    {
        Intent localIntent = new Intent();
        localIntent.setClass(paramActivity, TroopSeedActivity.class);
        localIntent.putExtra(EXTRA_TYPE, TYPE_SEED);
        localIntent.putExtra(EXTRA_HISTORY, true);
        localIntent.putExtra(EXTRA_TITLE, paramActivity.getString(R.string.troop_seed_create_title));
        localIntent.putExtra(EXTRA_ANIM, false);
        localIntent.putExtra(EXTRA_LEFT_VIEW, paramString);
        paramActivity.startActivityForResult(localIntent, paramInt);
        paramActivity.overridePendingTransition(R.anim.slide_up_in_from_bottom, R.anim.hold);
    }

    /**
     * The previous location decides in setupTitle whether clear-location is enabled, and the troop
     * uin is the group whose location sendTroopInvite changes.
     */
    public static void startLocation(Activity paramActivity, long paramLong, String paramString1, String paramString2)
    {
        Intent localIntent = new Intent();
        localIntent.setClass(paramActivity, TroopSeedActivity.class);
        localIntent.putExtra(EXTRA_TYPE, TYPE_LOCATION);
        localIntent.putExtra(EXTRA_HISTORY, true);
        localIntent.putExtra(EXTRA_TITLE, paramActivity.getString(R.string.troop_location_title));
        localIntent.putExtra(EXTRA_TROOP_UIN, paramLong);
        localIntent.putExtra(EXTRA_ANIM, false);
        localIntent.putExtra(EXTRA_PRE_TROOP_LOCATION, paramString1);
        localIntent.putExtra(EXTRA_LEFT_VIEW, paramString2);
        paramActivity.startActivity(localIntent);
    }

    /**
     * Same extras as startLocation, but started for a result under paramInt.
     */
    public static void startLocationForResult(Activity paramActivity, int paramInt, long paramLong, String paramString1, String paramString2)
    {
        Intent localIntent = new Intent();
        localIntent.setClass(paramActivity, TroopSeedActivity.class);
        localIntent.putExtra(EXTRA_TYPE, TYPE_LOCATION);
        localIntent.putExtra(EXTRA_HISTORY, true);
        localIntent.putExtra(EXTRA_TITLE, paramActivity.getString(R.string.troop_location_title));
        localIntent.putExtra(EXTRA_TROOP_UIN, paramLong);
        localIntent.putExtra(EXTRA_ANIM, false);
        localIntent.putExtra(EXTRA_PRE_TROOP_LOCATION, paramString1);
        localIntent.putExtra(EXTRA_LEFT_VIEW, paramString2);
        paramActivity.startActivityForResult(localIntent, paramInt);
    }

    /**
     * Type 0 loads paramString1 directly; paramBoolean2 both plays the slide-in here and makes
     * finish play the slide-out.
     */
    public static void startWebView(Activity paramActivity, String paramString1, String paramString2, boolean paramBoolean1, boolean paramBoolean2)
    {
        Intent localIntent = new Intent();
        localIntent.setClass(paramActivity, TroopSeedActivity.class);
        localIntent.putExtra(EXTRA_TYPE, 0);
        localIntent.putExtra(EXTRA_TITLE, paramString2);
        localIntent.putExtra(EXTRA_URL, paramString1);
        localIntent.putExtra(EXTRA_HISTORY, paramBoolean1);
        localIntent.putExtra(EXTRA_ANIM, paramBoolean2);
        paramActivity.startActivity(localIntent);
        if (paramBoolean2) {
            paramActivity.overridePendingTransition(R.anim.slide_up_in_from_bottom, R.anim.hold);
        }
    }

    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.troop_seed);
        removeWebViewLayerType();
        Intent localIntent = getIntent();
        this.animEnabled = localIntent.getBooleanExtra(EXTRA_ANIM, false);
        this.historyEnabled = localIntent.getBooleanExtra(EXTRA_HISTORY, true);
        // An intent without a type falls back to the default, which loads the URL extra directly.
        this.type = localIntent.getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);
        this.leftViewText = localIntent.getStringExtra(EXTRA_LEFT_VIEW);
        String str1 = getIntent().getStringExtra(EXTRA_TITLE);
        String str2 = getIntent().getStringExtra(EXTRA_URL);
        this.troopUin = getIntent().getLongExtra(EXTRA_TROOP_UIN, 0L);
        this.preTroopLocation = getIntent().getStringExtra(EXTRA_PRE_TROOP_LOCATION);
        // The handler must exist before any observer or web callback posts to it.
        this.handler = new WeakReferenceHandler(this);
        setupTitle(str1);
        initWebView();
        // Replaces the extra with whatever the left button now shows, so updateLeftView can
        // restore that caption even when no left-view text was passed.
        this.leftViewText = this.leftView.getText().toString();
        if ((this.type == TYPE_SEED) || (this.type == TYPE_LOCATION)) {
            refreshStWeb();
        } else {
            loadUrl(str2);
        }
        // Shown for every type, including the ones still waiting for the ticket refresh.
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes the friend-list observer that createTroopFromUrl and sendTroopInvite may have
        // added.
        this.app.removeObserver(this.friendListObserver);
        this.accountObserver = null;
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stop/clear and destroy are in separate try blocks, so destroy still runs when the first
        // two throw.
        try
        {
            this.webView.stopLoading();
            this.webView.clearView();
        }
        catch (Exception localException1)
        {
        }
        try
        {
            this.webView.destroy();
        }
        catch (Exception localException2)
        {
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        // Pairs the slide-out with the slide-in that startWebView plays when animation is
        // requested.
        if (this.animEnabled) {
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        boolean bool;
        // Only the back key is checked against web history; every other key goes to the base
        // class.
        if ((KeyEvent.KEYCODE_BACK ==paramInt) && (goBackInWebView()))   {
            bool = true;
        } else {
            bool = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return bool;
    }

    void openUrlFromUrl(String paramString)
    {
        startUrl(this, paramString);
    }

    void finishFromUrl(String paramString)
    {
        finish();
    }

    void openMemberSelectFromUrl(String paramString)
    {
        openMemberSelect();
    }

    void modifyLocationFromUrl(String paramString)
    {
        // Passes the raw "location" query value with the flag false to the location update.
        sendTroopInvite(URLUtil.parseQuery(paramString).get("location"), false);
    }

    void copyFromUrl(String paramString)
    {
        Map localMap = URLUtil.parseQuery(paramString);
        // The "tips" value becomes the confirmation toast; when it is empty, no toast is shown.
        copyToClipboard(URLUtil.getArgument(localMap, "content"), URLUtil.getArgument(localMap, "tips"));
    }

    @SuppressLint("NewApi")
    protected void copyToClipboard(String paramString1, String paramString2)
    {
        try
        {
            // Below Honeycomb only the old text clipboard exists; newer systems get a plain-text
            // ClipData labelled "msg".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ((ClipboardManager) getSystemService("clipboard")).setText(paramString1);
            } else {
                ((android.content.ClipboardManager) getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("msg", paramString1));
            }
            if (!TextUtils.isEmpty(paramString2)) {
                QQToast.makeText(this, paramString2, 0).show(getTitleBarHeight());
            }
        }
        catch (Exception localException)
        {
            // Any failure while copying shows a fixed toast text instead of passing the exception
            // up.
            QQToast.makeText(this, "\u590d\u5236\u5931\u8d25", 0).show(getTitleBarHeight());
        }
    }

    protected void syncQunCookies()
    {
        // Each piece split on ";" is set for the qun host with the domain attribute appended, then
        // the cookie store is flushed.
        CookieSyncManager.createInstance(this);
        CookieManager localCookieManager = CookieManager.getInstance();
        String[] arrayOfString = getCookies().split(";");
        int len = arrayOfString.length;
        for (int i = 0; i < len; i++) {
            localCookieManager.setCookie("client.qun.qq.com", arrayOfString[i] + ";domain=client.qun.qq.com");
        }
        CookieSyncManager.getInstance().sync();
    }

    protected void syncCookies(String paramString)
    {
        // Same splitting as syncQunCookies, but the pieces are set for the given URL unchanged.
        CookieSyncManager.createInstance(this);
        CookieManager localCookieManager = CookieManager.getInstance();
        String[] arrayOfString = getCookies().split(";");
        for (String str : arrayOfString) {
            localCookieManager.setCookie(paramString, str);
        }
        CookieSyncManager.getInstance().sync();
    }

    protected void clearCookies()
    {
        // Removes session cookies and then all cookies, and syncs so the removal is saved.
        CookieSyncManager.createInstance(this);
        CookieManager localCookieManager = CookieManager.getInstance();
        localCookieManager.removeSessionCookie();
        localCookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    void createTroopFromUrl(String paramString)
    {
        if (this.progressDialog == null)
        {
            // The observer is registered before the network check, so it is added even when no
            // request is sent.
            this.app.addObserver(this.friendListObserver);
            // seedInfo is replaced on each create request and later supplies the group name and
            // TroopInfo for sharing and the done step.
            this.seedInfo = TroopSeedActivity$TroopSeedInfo.parse(paramString);
            String str = this.app.getCurrentAccountUin();
            if (!NetworkUtil.isNetworkAvailable(this))
            {
                QQToast.makeText(this, R.string.troop_seed_no_network, 0).show(getTitleBarHeight());
            }
            else
            {
                ((FriendListHandler) this.app.getBusinessHandler(1))
                        .createTroop((byte) this.seedInfo.troopType, str, (byte) this.seedInfo.version, this.seedInfo.groupName, "", "", this.seedInfo.groupCode, this.seedInfo.description, this.seedInfo.location, 0L);
                // Cancelable, so the user can back out while the group is being created.
                showProgress(getString(R.string.troop_seed_creating), true);
            }
        }
    }

    void shareToQzoneFromUrl(String paramString)
    {
        Map localMap = URLUtil.parseQuery(paramString);
        // A missing "qrc" keeps the earlier QR text; a missing "url" makes the share URL equal to
        // that QR text, so "?qrc=abc" gives qrCode "abc" and shareUrl "abc".
        String str1 = URLUtil.getArgument(localMap, "qrc");
        if (str1 != null) {
            this.qrCode = str1;
        }
        String str2 = URLUtil.getArgument(localMap, "url");
        if (str2 != null) {
            this.shareUrl = str2;
        } else {
            this.shareUrl = this.qrCode;
        }
        // Not cancelable; handleMessage dismisses it when the MSG_QR_BITMAP message arrives.
        showProgress(getString(R.string.troop_seed_making_qr), false);
        this.qrCodeObserver = new QrCodeObserver(this, null);
        this.app.addObserver(this.qrCodeObserver);
    }

    private void shareQrToQzone(Bitmap paramBitmap)
    {
        Intent localIntent = QZoneHelper.getQzonePublishIntent(this);
        localIntent.setAction("com.tencent.intent.QZONE_PUBLISH_QR_CODE");
        // An empty path means the image was not saved, so a failure toast is shown and the publish
        // intent is not launched.
        String str = QRUtils.saveBitmapToFile(this, "temp_qrcode_share_image.png", paramBitmap);
        if (TextUtils.isEmpty(str))
        {
            QQToast.makeText(this, 1, R.string.troop_seed_qr_save_failed).show();
        }
        else
        {
            localIntent.putExtra("key_file_path", str);
            localIntent.putExtra("key_title", getString(R.string.troop_seed_share_title));
            // The description fills the share template with the group name, group uin and share
            // URL, so seedInfo must already hold its TroopInfo.
            localIntent.putExtra("key_desc", String.format(getString(R.string.troop_seed_share_desc), this.seedInfo.groupName, this.seedInfo.getTroopInfo().troopuin, this.shareUrl));
            localIntent.putExtra("qzone_uin", this.app.getAccount());
            localIntent.putExtra("nickname", this.app.getNickname(this.app.getAccount()));
            localIntent.putExtra("sid", this.app.getSid());
            QzonePluginProxyActivity.launchPluginActivityForResult(this, this.app.getCurrentAccountUin(), localIntent, -1);
        }
    }

    public void notifyDone()
    {
        // Turning history off makes back leave the activity instead of going back to earlier pages
        // of the flow.
        this.historyEnabled = false;
        setTitle(R.string.troop_seed_done_title);
        // Calls the page's Done function with the group uin and group code as quoted string
        // arguments.
        this.webView.loadUrl("javascript:Done('" + this.seedInfo.getTroopInfo().troopuin + "', '" + this.seedInfo.getTroopInfo().troopcode + "')");
    }


    private void showProgress(String paramString, boolean paramBoolean)
    {
        // Dismisses any earlier dialog first so only one is ever tracked.
        dismissProgress();
        final QQProgressDialog progressDialog1 = new QQProgressDialog(this, getTitleBarHeight());

        progressDialog1.setMessage(paramString);
        this.progressDialog = progressDialog1;
        this.progressDialog.setCancelable(paramBoolean);
        // The listener is attached to this dialog so its dismissal can be handled by the activity.
        this.progressDialog.setOnDismissListener(new ProgressDismissListener(this));
        this.progressDialog.show();
    }

    // Dispatches the page actions encoded in seed URLs; returns true when the URL was handled.
    public boolean handleSeedUrl(String paramString)
    {
        boolean bool = true;
        // Tests run in a fixed order and the first match wins, so a URL containing both
        // "/create_group?" and "/done" creates a group; URL and default types always return false.
        if (this.type == TYPE_SEED) {
            if (TroopSeedActivity$TroopSeedInfo.isCreateGroupUrl(paramString)) {
                createTroopFromUrl(paramString);
                return bool;
            }
            if (TroopSeedActivity$TroopSeedInfo.isShareQzoneUrl(paramString)) {
                shareToQzoneFromUrl(paramString);
                return bool;
            }
            if (TroopSeedActivity$TroopSeedInfo.isInviteMemberUrl(paramString)) {
                openMemberSelectFromUrl(paramString);
                return bool;
            }
            if (TroopSeedActivity$TroopSeedInfo.isDoneUrl(paramString)) {
                finishFromUrl(paramString);
                return bool;
            }
            if (TroopSeedActivity$TroopSeedInfo.isWeiboShareUrl(paramString)) {
                openUrlFromUrl(paramString);
                return bool;
            }
            if (TroopSeedActivity$TroopSeedInfo.isQunCopyUrl(paramString)) {
                copyFromUrl(paramString);
                return bool;
            }
        } else if (this.type == TYPE_LOCATION && TroopSeedActivity$TroopSeedInfo.isModifyLocationUrl(paramString)) {
            modifyLocationFromUrl(paramString);
            return bool;
        }
        return false;
    }

    public void dismissProgress()
    {
        // Clearing the field also clears the busy flag checked by createTroopFromUrl and
        // sendTroopInvite.
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = null;
        }
    }

    public Bitmap getQrCodeBitmap()
    {
        Bitmap bitmap;
        // Returns null when no QR text has been received; otherwise it combines the group's face
        // image, the group name and the QR text.
        if (this.qrCode == null) {
            bitmap = null;
        } else {
            TroopInfo info = this.seedInfo.getTroopInfo();
            bitmap = QRUtils.createQrCode(this, ImageUtil.toBitmap(this.app.getTroopFace(info.troopuin)), info.troopname, this.qrCode);
        }
        return bitmap;
    }

    public void loadUrl(String paramString)
    {
        try {
            // Stops any load in progress first, ignoring failures, so the new URL replaces it.
            this.webView.stopLoading();
        } catch (Exception localException) {
        }
        this.webView.loadUrl(paramString);
    }

    public String getClientVersion()
    {
        String str = "";
        try {
            PackageInfo localPackageInfo = BaseApplication.getContext().getPackageManager()
                    .getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
            // Joins version name and code with a dot, for example name "5.0" and code 120 give
            // "5.0.120"; it stays empty when the package lookup fails.
            str = localPackageInfo.versionName + "." + localPackageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        return str;
    }

    public void showShareSheet()
    {
        // Drops any earlier sheet first, so only one is tracked in actionSheet.
        clearActionSheet();
        ActionSheet actionsheet = (ActionSheet) ActionSheetHelper.createDialog(this, null);

        actionsheet.setMainTitle(R.string.troop_seed_share_sheet_title);
        // Qzone is the only share button, with id 3; ShareSheetClickListener handles the button
        // click.
        actionsheet.addButton(R.string.troop_seed_share_qzone, 3);
        actionsheet.addCancelButton(R.string.cancel);
        actionsheet.setOnDismissListener(new ShareSheetDismissListener(this));
        actionsheet.setOnButtonClickListener(new ShareSheetClickListener(this));
        this.actionSheet = actionsheet;
        this.actionSheet.show();
    }

    public void sendTroopInvite(String paramString, boolean paramBoolean)
    {
        // Ignored while another progress dialog is open; with no network it only shows a toast,
        // and the observer stays registered either way.
        if (this.progressDialog == null)
        {
            this.app.addObserver(this.friendListObserver);
            if (!NetworkUtil.isNetworkAvailable(this))
            {
                QQToast.makeText(this, R.string.troop_seed_no_network, 0).show(getTitleBarHeight());
            }
            else
            {
                ((FriendListHandler)this.app.getBusinessHandler(1)).modifyTroopLocation(this.troopUin, paramBoolean, paramString);
                showProgress(getString(R.string.troop_seed_saving_location), true);
            }
        }
    }

    @Override
    public boolean handleMessage(Message paramMessage)
    {
        // Dismisses the QR progress before either result, so a null bitmap ends in a failure toast
        // instead of a stuck dialog.
        if (paramMessage.what == MSG_QR_BITMAP) {
            dismissProgress();
            if (paramMessage.obj == null) {
                QQToast.makeText(this, R.string.troop_seed_qr_failed, 0).show(getTitleBarHeight());
            } else {
                shareQrToQzone((Bitmap)paramMessage.obj);
            }
        } else if (paramMessage.what == MSG_REFRESH_WEBVIEW) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "handleMessage: ACTION_FOR_REFRESH_WEBVIEW");
            }
        } else if (paramMessage.what == 113) {
            copyToClipboard((String)paramMessage.obj, null);
        }
        // Returns true for every message, including unknown codes, so none reach other handling.
        return true;
    }
}
