/*
 * Creates and caches one shared embedded webview so it is ready before it is needed, and relays
 * broadcasts sent by the H5 page inside it to native listeners. The webview is built only when a
 * config value and a device-performance check both allow it. getInnerWebviewInstace registers the
 * broadcast receiver, installs a page-ready listener that sets the loading flag, and then creates
 * and initialises the webview. Later calls return the cached webview until onDestroy unregisters
 * the receiver, drops the listeners and activity, and destroys it. The activity, registration
 * flag, listeners and loading flag all live on the singleton.
 */
package com.syteria.commoncode.module.livevideo.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import cooperation.qzone.webviewwrapper.IWebviewListener;
import cooperation.qzone.webviewwrapper.IWebviewWrapper;

/**
 * 
 * <ul>
 * 负责内嵌webview的预加载，并接收内嵌H5发来的广播
 * <li>总之，该类就是来降低webview初始化的耗时。
 * </ul>
 * 
 */
public class InnerWebviewHelper {

    private static final String TAG = "InnerWebviewHelper";

    /**
     * Intent extra key for the page address; getInnerWebviewInstace puts an empty string under it
     * when initialising.
     */
    static final String WEBVIEW_URL = "url";//webview加载的url
    static final String KEY_NEED_FORCE_REFRESH = "need_force_refresh";
    static final String KEY_WNS_PROXY_HTTP_DATA = "wns_proxy_http_data";

    private Activity mActivity = null;
    /**
     * Set only after registerReceiver succeeds and cleared by unRegisterBroadcast, so registration
     * happens at most once per destroy cycle.
     */
    private boolean mReceiverRegistered = false;    //广播是否注册过
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile InnerWebviewHelper gInstance = null;
    // 添加对H5的回调接口
    private WebviewCallbackListener mWebviewCallbackListener = null;
    private WebviewPageReadyListener mWebviewPageReadyListener = null; //H5界面加载完成回调监听

    private static final String ACTION_OPEN_USER_INFO_CARD= "com.tencent.mobileqq.action.ACTION_OPEN_USER_INFO_CARD";
    private static final String ACTION_HIDE_INNER_WEBVIEW= "com.tencent.mobileqq.action.ACTION_HIDE_INNER_WEBVIEW";
    private static final String ACTION_NOTIFY_PAGE_READY = "com.tencent.mobileqq.action.ACTION_NOTIFY_PAGE_READY";

    /**
     * Cached webview; non-null from a successful getInnerWebviewInstace until onDestroy.
     */
    private IWebviewWrapper mWebviewInstace = null; //webview实例

    // 默认值，true
    private static final int UseInnerWebviewDefaultValue = 1; 
    // 默认值，false
    private static final int UseWnsHtmlDefaultValue = 0; 

    /**
     * True only when the config value is exactly 1; with the default of 0, an unset value gives
     * false.
     */
    public boolean getUseWnsHtml(){
        return (1 == LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "liveVideoBangdanWebviewUseWnsHtml", UseWnsHtmlDefaultValue));
    }
    // 是否使用内嵌webview
    public boolean getIsCanUseInnerWebview(){
        // The default is 1, so an unset value enables the webview, but the device check can still
        // veto it: either condition failing returns false.
        boolean isCanUseInnerWebview = (1 == LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "liveVideoCanUseInnerWebview", UseInnerWebviewDefaultValue));
        if(!isCanUseInnerWebview || !LiveVideoEnvPolicy.g().isBestPerformanceDevice()){
            return false;
        }
        return true;
    }

    /**
     * Double-checked locking: the unsynchronised check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static InnerWebviewHelper getInstance() {
        if (gInstance == null) {
            synchronized (InnerWebviewHelper.class) {
                if (gInstance == null) {
                    gInstance = new InnerWebviewHelper();
                }
            }
        }
        return gInstance;
    }

    // 获取内嵌的webview实例
    public IWebviewWrapper getInnerWebviewInstace(Activity activity){
        if (activity == null) {
            FLog.w(TAG, "saxon@ activity is null");
            return null;
        }
        // The activity is stored before the config check, so it is kept even when this call
        // returns null.
        mActivity = activity;
        if (!getInstance().getIsCanUseInnerWebview()) {
            FLog.i(TAG, "saxon@ 低端机或配置决定不需要预加载webview");
            return null;
        }
        // A cached webview is returned as is, with no re-registration or re-initialisation; only
        // onDestroy clears it.
        if (mWebviewInstace!= null) {
            return mWebviewInstace;
        }
        // The receiver is registered before the webview is created and initialised, so a
        // page-ready broadcast sent during loading can be received.
        InnerWebviewHelper.getInstance().registerBroadcast(mActivity);  //注册广播
        // Replaces any page-ready listener set earlier. The receiver calls it, and it sets
        // mIsLoadingFinish to true.
        InnerWebviewHelper.getInstance().setWebviewPageReadyListener(new InnerWebviewHelper.WebviewPageReadyListener() {
            @Override
            public void onPageReady() {
                FLog.i(TAG, "saxon@ H5 onPageReady callback to native");
                InnerWebviewHelper.getInstance().setLoadingFinishFlag();  //标识页面加载完成
            }
        });
        // The measured time covers both creating the webview and its onInit call.
        long st = System.currentTimeMillis();
        mWebviewInstace = LiveVideoEnvPolicy.g().getWebviewInstance(mActivity);

        Intent intent = new Intent();
        // Initialised with an empty url; the actual page content is not supplied here.
        intent.putExtra(WEBVIEW_URL, "");
        IWebviewListener listener = new IWebviewListener(){
            public void onPageFinished(){
                FLog.i(TAG, "saxon@ onPageFinished");
            }
        };
        mWebviewInstace.onInit(mActivity, intent, null, listener);
        long et = System.currentTimeMillis();
        FLog.i(TAG, "saxon@ initWebviewInstance time cost " + (et-st));

        return mWebviewInstace;
    }

    public void setWebviewCallbackListener(WebviewCallbackListener listener) {

        mWebviewCallbackListener = listener;
    }

    public void setWebviewPageReadyListener(WebviewPageReadyListener listener){
        mWebviewPageReadyListener = listener;
    }

    // 注册广播，内嵌webview调用
    public void registerBroadcast(Activity activity) {

        // Returns before the null check, so a second call never replaces the stored activity.
        if(mReceiverRegistered){
            return ;
        }
        FLog.i(TAG, "saxon@ 注册广播");
        if(activity == null){
            return ;
        }
        mActivity = activity;
        if (FLog.isColorLevel()) {
            FLog.i(TAG, "registerBroadcast running");
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_OPEN_USER_INFO_CARD);
        intentFilter.addAction(ACTION_HIDE_INNER_WEBVIEW);
        intentFilter.addAction(ACTION_NOTIFY_PAGE_READY);
        if (!mReceiverRegistered) {
            try {
                // Passing a broadcast permission means only senders that hold it are delivered.
                // The null handler runs onReceive on the main thread.
                String permission = LiveVideoEnvPolicy.g().getWebviewBroadcastPermissionKey();
                mActivity.registerReceiver(mReceiver, intentFilter,permission,null);
                mReceiverRegistered = true;
            } catch (Exception exception) {
                FLog.e(TAG, "register receiver error:", exception);
            }
        }

    }
    // 取消注册广播
    private void unRegisterBroadcast() {

        if(!mReceiverRegistered){
            return ;
        }
        FLog.i(TAG, "saxon@ 取消注册广播");
        // With no stored activity nothing can be unregistered, but the flag is still cleared.
        if (mActivity != null) {
            try {
                mActivity.unregisterReceiver(mReceiver);
            } catch (Exception exception) {
                FLog.e(TAG, "unregist receiver error:", exception);
            }
        }
        mReceiverRegistered = false;
    }

    public void onDestroy() {

        // Must run before mActivity is nulled, because unregistering goes through the stored
        // activity.
        unRegisterBroadcast();
        mWebviewCallbackListener = null;
        mWebviewPageReadyListener = null;
        mActivity = null;
        if(mWebviewInstace != null){
            mWebviewInstace.onDestroy();
        }
        mWebviewInstace = null;
    }
    public interface WebviewCallbackListener {
        // 打开查看资料卡
        public void onOpenUserInfoCard(String targetUin);
        // 隐藏内嵌Webview
        public void onClickHideWebview();
    }
    public interface WebviewPageReadyListener {
        // 内嵌webview页面加载完成
        public void onPageReady();
    }

    /**
     * Dispatches by action string. User-card and hide actions go to mWebviewCallbackListener, and
     * page-ready goes to mWebviewPageReadyListener. Each call is skipped when its listener is
     * null, for example after onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent != null){
                //处理内嵌H5调用先
                String action = intent.getAction();
                if (ACTION_OPEN_USER_INFO_CARD.equals(action)) {
                    String targetUin = intent.getStringExtra("uin");
                    FLog.i(TAG, "saxon@ ACTION_OPEN_USER_INFO_CARD running,uin="+targetUin);
                    // A missing or empty uin extra is ignored, so the listener always gets a
                    // non-empty id.
                    if (!TextUtils.isEmpty(targetUin) && mWebviewCallbackListener != null) {
                        mWebviewCallbackListener.onOpenUserInfoCard(targetUin);
                    }
                }else if (ACTION_HIDE_INNER_WEBVIEW.equals(action)) {
                    FLog.i(TAG, "saxon@ ACTION_HIDE_INNER_WEBVIEW running");
                    if(mWebviewCallbackListener != null){
                        mWebviewCallbackListener.onClickHideWebview();
                    }
                }else if (ACTION_NOTIFY_PAGE_READY.equals(action)) {
                    FLog.i(TAG, "saxon@ ACTION_NOTIFY_PAGE_READY running,H5 ready");
                    if (mWebviewPageReadyListener != null) {
                        mWebviewPageReadyListener.onPageReady();
                    }
                } else {
                    FLog.w(TAG, "action do nothing : "+action);
                }
            }
        }
    };

    //标识H5页面是否加载完成了
    private boolean mIsLoadingFinish = false;

    /**
     * Resets the flag before a new load. It becomes true again only through setLoadingFinishFlag,
     * normally triggered by the page-ready broadcast.
     */
    public void setStartLoadingFlag() {
        mIsLoadingFinish = false;
        FLog.i(TAG, "saxon@ set mIsLoadingFinish false");
    }

    public void setLoadingFinishFlag() {
        mIsLoadingFinish = true;
        FLog.i(TAG, "saxon@ set mIsLoadingFinish true");
    }

    /**
     * Reports the last value set by setStartLoadingFlag or setLoadingFinishFlag; it starts false.
     */
    public boolean isLoadingFinish() {
        return mIsLoadingFinish;
    }
}
