/*
 * Keeps installed page bundles current and triggers native library updates by querying a remote
 * service over HTTP GET. The single shared instance must be set up with init before any check
 * runs, because the asynchronous callbacks use the bundle installer and library manager that init
 * creates. checkBundleUpdate builds a query string through attachHttpGetParams and sends it with
 * OkHttp. It then maps the response status to install, unregister, no change or failure, records
 * progress per page in BundleStates and reports to the listener. A failed pending install re-runs
 * the whole check through retryDownload, bounded by one retry counter shared by all pages, while
 * checkSoUpdate reads a JSON reply and hands a complete download description to the library
 * manager.
 */
package com.tencent.plato.pvm;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.plato.sdk.PltEngine;
import com.tencent.plato.utils.PLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责版本管理
 */

public class PlatoVersionManager {
    private static final String TAG = "PlatoVersionManger";
    private static final String BUNDLE_CHECK_UPDATE_URL = "https://plato-api.example/plato/get";
    private static final String SO_CHECK_UPDATE_URL = "https://plato-api.example/plato/so";
    private static final String PARAM_ID = "id";
    private static final String PARAM_PAGE_VER = "pageVersion";
    public static final String HEAD_CACHE_CONTROL = "cache-control";//缓存控制
    public static final String HEAD_ATTACH_INFO = "plato-attach-info";

    /**
     * Passed as-is to install2Pending along with the body stream, and is null when the response
     * lacks this header.
     */
    public static final String HEAD_PLATO_BUNDLE_SIGN = "plato-bundler-sign";//bundle sign

    private static final String PARAM_UID = "uid";
    private static final String PARAM_SDK_VER = "sdkVersion";
    private static final String PARAM_PLATFORM = "platform";

    /**
     * The counter is incremented before this comparison, so with 6 a page gets six re-runs and the
     * seventh consecutive failed install reports failure.
     */
    private static final int MAX_RETRY_COUNT = 6;

    public PlatoSoManger mSoManager;
    private Context mContext;
    private PlatoBundleInstaller mInstaller;
    private Map<String, Long> mMaxAgeCache = new HashMap<>();
    /**
     * Keyed by pageId; a concurrent map because OkHttp runs enqueued callbacks on its own threads,
     * which read entries while new checks may insert them.
     */
    private Map<String, BundleStates> mBundleStatus = new ConcurrentHashMap<>();
    private static PlatoVersionManager sInstance;

    /**
     * Counts consecutive failed installs across all pages; it returns to zero on any successful
     * check or once the limit is passed.
     */
    private int mRetryCnt = 0;

    private PlatoVersionManager() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static PlatoVersionManager getInstance() {
        if (null == sInstance) {
            synchronized (PlatoVersionManager.class) {
                if (null == sInstance) {
                    sInstance = new PlatoVersionManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Stores the application context rather than the caller's, prepares bundles that are already
     * installed, and creates the library manager that checkSoUpdate relies on.
     */
    public void init(Context context, IPlatoSoDownloader downloader) {
        mContext = context.getApplicationContext();
        mInstaller = PlatoBundleInstaller.getInstance(mContext);
        mInstaller.installedBundleInitialize();
        mSoManager = new PlatoSoManger(mContext, downloader);
    }

    public void checkBundleUpdate(final String pageId, final String pageVersion, final String uid,
                                  final IBundleCheckoutListener listener) {
        // An existing state object is reused for repeat checks of the same page, so a retried
        // request updates the same entry.
        BundleStates bs = mBundleStatus.get(pageId);
        PLog.i(TAG, "checkBundleUpdate pageVersion " + pageVersion + " pageId " + pageId + "plato sdk version " + getPlatoSdkVersion());
        if (bs == null) {
            bs = new BundleStates();
            mBundleStatus.put(pageId, bs);
        }
        bs.setStatus(BundleStates.STATUS_CHECKING);

        // A fresh client per call with redirects disabled, so a redirect status other than 304
        // falls into the default failure branch.
        OkHttpClient client = new OkHttpClient();
        client.setFollowRedirects(false);
        client.setFollowSslRedirects(false);
        // Insertion order fixes the query order: id, pageVersion, uid, sdkVersion, platform.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(PARAM_ID, pageId);
        params.put(PARAM_PAGE_VER, pageVersion);
        params.put(PARAM_UID, uid);
        params.put(PARAM_SDK_VER, getPlatoSdkVersion());
        params.put(PARAM_PLATFORM, "android");

        String url = attachHttpGetParams(BUNDLE_CHECK_UPDATE_URL, params);

        Request request = new Request.Builder().url(url).build();
        PLog.i(TAG, "checkBundleUpdate url " + url);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                PLog.i(TAG, "checkBundleUpdate error : " + e.getMessage());
                BundleStates bs = mBundleStatus.get(pageId);
                bs.setStatus(BundleStates.STATUS_FAIL);
                notifyResult(listener, false, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Headers headers = response.headers();
                headers.get(HEAD_ATTACH_INFO);
                String cacheControl = headers.get(HEAD_CACHE_CONTROL);
                String platoBundleSign = headers.get(HEAD_PLATO_BUNDLE_SIGN);
                boolean noCache = false;
                long maxAge = 0;
                // Only a header of the form max-age=N is parsed. Integer.decode also accepts hex
                // such as 0x3C, and a malformed number leaves maxAge at 0. Only the exact value
                // no-cache sets the flag handed to the installer.
                if (!TextUtils.isEmpty(cacheControl)) {
                    if (cacheControl.startsWith("max-age")) {
                        String[] strs = cacheControl.split("=");
                        if (strs != null && strs.length == 2) {
                            try {
                                maxAge = Integer.decode(strs[1]);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    if ("no-cache".equals(cacheControl))
                        noCache = true;
                }
                PLog.i(TAG, "checkBundleUpdate cacheControl : " + cacheControl);

                BundleStates bs = mBundleStatus.get(pageId);

                boolean rsq = false;
                PLog.i(TAG, "checkBundleUpdate response code : " + response.code());
                // 200 installs the body as a pending bundle, 404 removes a registered install, and
                // 304 means the bundle is already current. Any other code fails at once without a
                // retry.
                switch (response.code()) {
                    case 200://有更新包
                        InputStream src = response.body().byteStream();
                        //下载到待安装文件
                        try {
                            // The finally block closes the stream even if the install throws, so
                            // the response body is always released.
                            rsq = mInstaller.install2Pending(src, pageId, platoBundleSign, noCache);
                        } finally {
                            src.close();
                        }
                        if (!rsq) {
                            // A retry issues a fresh request with the same listener and returns
                            // without notifying, so the listener hears only from the final
                            // attempt.
                            boolean retry = retryDownload(pageId, pageVersion, uid, listener);
                            if (retry) {
                                bs.setStatus(BundleStates.STATUS_RETRY);
                                return;
                            } else {
                                bs.setStatus(BundleStates.STATUS_FAIL);
                                notifyResult(listener, false, null);
                                return;
                            }
                        }
                        break;
                    case 404://完全失效
                        response.body().close();
                        PlatoBundleInfo info = mInstaller.queryBundle(pageId);
                        // Unregisters only when an install path exists, so a 404 for a page never
                        // installed still ends as a plain success.
                        if (info != null && !TextUtils.isEmpty(info.installPath))
                            mInstaller.unregisterBundle(pageId);
                        break;
                    case 304://已是最新
                        response.body().close();
                        PLog.i(TAG, "there is no newer bundle");
                        break;
                    default:
                        response.body().close();
                        bs.setStatus(BundleStates.STATUS_FAIL);
                        notifyResult(listener, false, null);
                        return;
                }
                // Reached by 200 with a good install, 404 and 304 alike; each resets the shared
                // counter and reports success with a null result.
                mRetryCnt = 0;
                bs.setStatus(BundleStates.STATUS_SUCCESS);
                notifyResult(listener, true, null);
            }
        });
    }

    /**
     * A null listener is allowed, and every call here passes a null result.
     */
    private void notifyResult(IBundleCheckoutListener listener, boolean success, CheckoutResult result) {
        if (null != listener)
            listener.onResult(success, result);
    }

    /**
     * Needs init first, since mSoManager supplies the current library version. Failures are only
     * logged, and nothing reports back to the caller.
     */
    public void checkSoUpdate(String platform, String uid) {
        OkHttpClient client = new OkHttpClient();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(PARAM_PLATFORM, platform);
        params.put(PARAM_SDK_VER, getPlatoSdkVersion());
        params.put("soVersion", mSoManager.getSoVersion());
        params.put(PARAM_UID, uid);

        String url = attachHttpGetParams(SO_CHECK_UPDATE_URL, params);

        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                PLog.i(TAG, "checkSoUpdate fail");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // string() reads the whole body. A reply such as {code:0, data:{url, md5,
                // version}} starts a download only when all three fields are non-empty. Other
                // codes are ignored, and missing keys throw a JSONException that is only printed.
                String msg = response.body().string();
                JSONObject rsq = null;
                try {
                    rsq = new JSONObject(msg);
                    int code = rsq.getInt("code");
                    PLog.i(TAG, "checkSoUpdate  onResponse : " + code);
                    switch (code) {
                        case 0:
                            JSONObject data = rsq.getJSONObject("data");
                            String downloadUrl = data.getString("url");
                            String zipMd5 = data.getString("md5");
                            String soVer = data.getString("version");

                            PLog.d(TAG, "version " + soVer + " url " + downloadUrl + " md5 " + zipMd5);
                            if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(zipMd5) && !TextUtils.isEmpty(soVer)) {
                                mSoManager.checkSoDownload(downloadUrl, zipMd5, soVer);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 格式化GET请求，附加参数
     */
    private static String attachHttpGetParams(String url, LinkedHashMap<String, String> parameters) {

        //get请求，重写url
        Iterator<String> it = parameters.keySet().iterator();
        // The key and value iterators walk the same LinkedHashMap in the same order, so the i-th
        // key pairs with the i-th value.
        Iterator<String> val = parameters.values().iterator();
        StringBuffer sb = new StringBuffer();
        // The question mark is always appended, so the base url must not already carry a query.
        sb.append("?");
        for (int i = 0; i < parameters.size(); i++) {
            String urlValue = null;
            try {
                // Only values are URL-encoded and keys go in as-is, e.g. {id: "a b", platform:
                // "android"} becomes ?id=a+b&platform=android.
                urlValue = URLEncoder.encode(val.next(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append(it.next() + "=" + urlValue);
            // No ampersand follows the last pair, and an empty map yields the url plus a bare
            // question mark.
            if (i != parameters.size() - 1) sb.append("&");
        }
        url += sb.toString();
        return url;
    }

    /**
     * Returns null before init instead of throwing.
     */
    public PlatoBundleInfo queryBundleInfo(String pageName) {
        if (mInstaller == null)
            return null;
        return mInstaller.queryBundle(pageName);
    }

    /**
     * Re-enters checkBundleUpdate from inside the response callback, which only enqueues a new
     * request. It returns true once that request is queued, not when it succeeds.
     */
    private boolean retryDownload(String pageId, String pageVersion, String uid,
                                  IBundleCheckoutListener listener) {
        mRetryCnt++;
        PLog.i(TAG, "retryDownload " + "mRetryCnt: " + mRetryCnt);
        if (mRetryCnt > MAX_RETRY_COUNT) {
            mRetryCnt = 0;
            return false;
        }
        checkBundleUpdate(pageId, pageVersion, uid, listener);
        return true;
    }

    public static String getPlatoSdkVersion() {
        return PltEngine.getVersion();
    }

    public interface IBundleCheckoutListener {
        void onResult(boolean success, CheckoutResult result);
    }

    /**
     * A non-static inner class, so creating one needs an enclosing manager instance.
     */
    public class CheckoutResult {
        public PlatoBundleInfo info;
    }

    /**
     * Status is IDLE only before the first check and CHECKING while a request is out, then the
     * callback sets RETRY, FAIL or SUCCESS. The synchronized accessors make the latest value
     * visible across callback threads.
     */
    class BundleStates {
        private int status = STATUS_IDLE;
        static final int STATUS_IDLE = 0;
        static final int STATUS_CHECKING = 1;
        static final int STATUS_SUCCESS = 2;
        static final int STATUS_RETRY = 3;
        static final int STATUS_FAIL = 4;

        public synchronized void setStatus(int status) {
            this.status = status;
        }

        public synchronized int getStatus() {
            return status;
        }
    }
}
