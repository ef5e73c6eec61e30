/*
 * Makes sure native audio libraries, a filter bundle and the TcVpx libraries are present, and
 * downloads them when they are not. checkPrerequisities runs on a background pool and picks a save
 * directory. For each requested item it either notifies observers at once (2 for audio, 1 for the
 * filter bundle) or starts a download and stores that download's entry in a field.
 * onDownloadSucceed later matches the finished url against the stored entries, checks the file's
 * MD5 against the entry, unzips it into the plugin .so directory or the filter bundle directory,
 * and notifies observers. Paths are computed lazily and cached in static fields.
 */
package com.syteria.commoncode.module.livevideo.service;

import android.os.Environment;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.LiveVideoConst;
import com.syteria.proxy.livevideocomponent.env.DownloadListener;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.thread.SmartThreadPool;
import com.syteria.util.SDCardUtil;
import com.tencent.component.utils.SecurityUtils;
import com.tencent.component.utils.event.Observable;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * a class to find and download some resources that is needed,such as audioBase and VPX
 */
public class PrerequisitiesDownloadService extends Observable implements DownloadListener {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PrerequisitiesDownloadService sInstance;

    /**
     * Appended to either the internal files dir or the external storage root; it starts and ends
     * with a separator so file names can be concatenated directly, e.g. downloadSaveDir +
     * "audio.zip".
     */
    public static final String cacheBasePath = File.separator + "com.syteria" + File.separator + "dependency" + File.separator;
    public static final String baseFilterBundlePath = File.separator + "filterBundle";

    public static final String TAG = "Dependency";

    /**
     * Default JSON configs handed to getStringConfig as fallbacks; parseFromJsonStr reads their
     * url and md5 keys.
     */
    public static final String CDN_FILTER_BUNDLE = "{\"md5\":\"596ac31f507dff0532229089432a8160\",\"url\":\"http://downloads.example/sngapp/app/update/20160803205441_6385/filterbundle.jar\"}";
    public static final String CDN_LIVE_AUDIO = "{\"md5\":\"73bf723be02a6b71b17a0d47888c4e04\",\"url\":\"http://downloads.example/sngapp/app/update/20160803113848_6187/qzoneliveaudio.jar\"}";
    public static final String CDN_TCVPX = "{\"md5\":\"df38eab78df6a0e018c4614cc2a445dd\",\"url\":\"http://downloads.example/sngapp/app/update/20161023155052_1691/TcVpx.jar\"}";

    public static final String CDN_FILTER_BUNDLE_MD5 = "596ac31f507dff0532229089432a8160";
    public static final String CDN_LIVE_AUDIO_MD5 = "73bf723be02a6b71b17a0d47888c4e04";
    public static final String CDN_TCVPX_MD5 = "df38eab78df6a0e018c4614cc2a445dd";

    public static final String CDN_FILTER_BUNDLE_URL = "http://downloads.example/sngapp/app/update/20160803205441_6385/filterbundle.jar";
    public static final String CDN_LIVE_AUDIO_URL = "http://downloads.example/sngapp/app/update/20160803113848_6187/qzoneliveaudio.jar";
    public static final String CDN_TCVPX_URL = "http://downloads.example/sngapp/app/update/20161023155052_1691/TcVpx.jar";

    /**
     * Chosen by the first checkPrerequisities run that finds it empty, then reused by later runs.
     */
    private static String downloadSaveDir;
    private static String filterBundlePath;
    /**
     * Starts empty, so getPluginSoPath keeps retrying until the debug extra yields a path.
     */
    private static String pluginSoPath = "";

    /**
     * isAudioSoReady returns true only if every one of these names exists under getPluginSoPath.
     */
    public static final String[] audioSo = new String[]{
            "libaudiobase_jni_v7a.so", "libaudiobase_jni.so", "libdesdecrypt.so", "libm4adec.so"
    };

    /**
     * Order matters: checkAndPreloadVpxLib loads index 0 before index 1.
     */
    public static final String tcvpxSo[] = new String[]{
            "libTcVpxEnc.so", "libTcVpxDec.so"
    };

    /**
     * Set by checkPrerequisities before a download starts and read by onDownloadSucceed, which
     * compares urls to tell which download finished; a later check overwrites them.
     */
    private DownloadEntry cdnLiveAudioEntry;
    private DownloadEntry cdnFilterBundleEntry;
    private DownloadEntry cdnTcVpxEntry;

    public static final class DownloadEntry {
        public String md5;
        public String url;

        public String toString() {
            return "[url:" + url + ",md5:" + md5 + "]";
        }
    }

    /**
     * Private so instances come only from getInstance; the event source name is passed to
     * Observable for notifications.
     */
    private PrerequisitiesDownloadService() {
        super(LiveVideoConst.EventConstant.LiveDependeciesDownload.EVENT_SOURCE_NAME);
    }

    public static PrerequisitiesDownloadService getInstance() {
        if (sInstance == null) {
            synchronized (PrerequisitiesDownloadService.class) {
                if (sInstance == null) {
                    sInstance = new PrerequisitiesDownloadService();
                }
            }
        }
        return sInstance;
    }

    /**
     * 检查音频库/滤镜包是否存在
     * 1.存在直接通知结果
     * 2.不存在则联网下载。通知由 onDownloadSucceed() 完成
     */
    public void checkPrerequisities(final boolean checkAudioLib, final boolean checkFilterBundle, final boolean checkEncLib) {
        SmartThreadPool.getLightThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // The storage choice is made only while downloadSaveDir is empty, so free space is
                // measured once and later runs reuse the result.
                if (TextUtils.isEmpty(downloadSaveDir)) {
                    File rootFolder = LiveVideoEnvPolicy.g().getContext().getFilesDir();
                    FLog.d(TAG, "current dir is " + rootFolder);


                    if (SDCardUtil.isWriteable()) {
                        // Remaining space is divided by 1024 twice, and a result of 10 or below
                        // falls back to internal storage, e.g. 5,242,880 gives 5 (files dir) while
                        // 104,857,600 gives 100 (external storage).
                        long size = SDCardUtil.getSDCardRemain() / 1024 / 1024;
                        FLog.i(TAG, "remain=" + size );
                        if (size <= 10) {
                            downloadSaveDir = LiveVideoEnvPolicy.g().getContext().getFilesDir().getPath() + cacheBasePath;
                        } else {
                            downloadSaveDir = Environment.getExternalStorageDirectory().toString() + cacheBasePath;
                        }
                    } else {
                        downloadSaveDir = LiveVideoEnvPolicy.g().getContext().getFilesDir().getPath() + cacheBasePath;
                    }
                }
                File rootFolder = new File(downloadSaveDir);
                // mkdirs also creates the parent folders named in cacheBasePath.
                if (!rootFolder.exists()) {
                    rootFolder.mkdirs();
                }

                // 1. check audioLib
                if (checkAudioLib) {
                    if (!isAudioSoReady()) {
                        // A server config value overrides CDN_LIVE_AUDIO; if the string does not
                        // parse, no download starts and observers get no event.
                        final String cdnLiveAudioSo = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "JCLiveAudioUrl", CDN_LIVE_AUDIO);
                        cdnLiveAudioEntry = parseFromJsonStr(cdnLiveAudioSo);
                        if(cdnLiveAudioEntry!=null) {
                            LiveVideoEnvPolicy.g().download(cdnLiveAudioEntry.url, downloadSaveDir + "audio.zip",
                                    PrerequisitiesDownloadService.this);
                        }
                    } else {
                        // Already installed: notify right away with 2, the same code
                        // onDownloadSucceed sends after a successful audio install.
                        notifyNormal(2);
                    }
                }

                // 2. check filterBundle
                if (checkFilterBundle) {
                    if (!isFilterReady()) {
                        final String cdnFilterBundle = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "JCFilterBundleUrl", CDN_FILTER_BUNDLE);
                        cdnFilterBundleEntry = parseFromJsonStr(cdnFilterBundle);
                        if (cdnFilterBundleEntry != null) {
                            LiveVideoEnvPolicy.g().download(cdnFilterBundleEntry.url, downloadSaveDir + "filterbundle.zip",
                                    PrerequisitiesDownloadService.this);
                        }
                    } else {
                        // Already present: notify with 1, matching the code sent after a
                        // successful filter bundle install.
                        notifyNormal(1);
                    }
                }
                // Unlike the other two, this download starts whenever requested, without checking
                // whether the libraries are already present, and no notification follows its
                // install.
                if(checkEncLib){
                    // 3. check encVpxLib IN BACKGROUND
                    final String cdnTcVpxConfig = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "JCTcVpxUrl", CDN_TCVPX);
                    cdnTcVpxEntry = parseFromJsonStr(cdnTcVpxConfig);
                    if (cdnTcVpxEntry != null) {
                        LiveVideoEnvPolicy.g().download(cdnTcVpxEntry.url, downloadSaveDir + "tcvpx.zip",
                                PrerequisitiesDownloadService.this);
                    }
                }
            }
        });
    }

    /**
     * True only if the plugin .so folder exists and every name in audioSo is present in it.
     */
    public boolean isAudioSoReady() {
        File plugSo = new File(getPluginSoPath());
        if (plugSo.exists()) {
            for (int i = 0; i < audioSo.length; ++i) {
                File soFile = new File(getPluginSoPath() + audioSo[i]);
                if (!soFile.exists()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean isFilterReady(){
        File filterDir = new File(getFilterBundlePath());
        return filterDir.exists() && filterDir.length()>0;
    }

    /**
     * Same presence check as isAudioSoReady, but over tcvpxSo; with doLoad the two libraries are
     * loaded into the process, and System.load throws UnsatisfiedLinkError if one cannot be
     * loaded.
     */
    public boolean checkAndPreloadVpxLib(boolean doLoad) {
        File plugSo = new File(getPluginSoPath());
        if (plugSo.exists()) {
            for (int i = 0; i < tcvpxSo.length; ++i) {
                File soFile = new File(getPluginSoPath() + tcvpxSo[i]);
                if (!soFile.exists()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        if(doLoad){
            System.load(getPluginSoPath() + tcvpxSo[0]);
            System.load(getPluginSoPath() + tcvpxSo[1]);
        }

        return true;
    }

    @Override
    public void onDownloadCanceled(String url) {
        // Cancellations and failures are only logged; observers receive no event, and nothing is
        // retried here.
        FLog.w(TAG, "canceled url=" + url);
    }

    @Override
    public void onDownloadFailed(String url, int code, int reason) {
        FLog.e(TAG, "failed url=" + url);
    }

    @Override
    public void onDownloadProgress(String url, long total, float percent) {
    }

    @Override
    public void onDownloadSucceed(String url, String type, int from, String destPath) {
        // If hashing throws, only a log is written and this default is what gets compared below.
        String dstFileMd5 = "";
        try {
            // Hashes the downloaded file; the result is compared with the md5 of whichever entry
            // matches the url.
            dstFileMd5 = SecurityUtils.encryptOrThrow(new File(destPath));
        } catch (IOException e) {
            FLog.e(TAG, "md5 check failed. IOException!", e);
        } catch (NoSuchAlgorithmException e) {
            FLog.e(TAG, "md5 check failed. NoSuchAlgorithmException!", e);
        }

        // The url is the only link between a callback and its request; branches are tried in
        // order, so if two entries share a url the audio branch wins.
        if (cdnLiveAudioEntry!=null && TextUtils.equals(cdnLiveAudioEntry.url,url)) {
            String libPath = getPluginSoPath();
            FLog.i(TAG, "AUDIOLIB downloaded...  file=" + destPath+"  md5="+dstFileMd5);
            // On a mismatch the file is not unzipped and no event is sent; a retry needs another
            // checkPrerequisities call.
            if(TextUtils.equals(cdnLiveAudioEntry.md5,dstFileMd5)){
                if (BeautifyResourceDownloadService.unzip(new File(destPath), new File(libPath))) {
                    // ok 通知下载完成
                    notifyNormal(2);
                } else {
                    FLog.e(TAG, "liveaudio.so zip " + destPath + " failed.");
                }
            }else{
                FLog.e(TAG, "md5 check failed. try again! url=" + cdnLiveAudioEntry);
            }

        } else if (cdnFilterBundleEntry!=null && TextUtils.equals(cdnFilterBundleEntry.url,url)) {
            FLog.i(TAG, "FilterBundle downloaded...  file=" + destPath+"  md5="+dstFileMd5);
            if(TextUtils.equals(cdnFilterBundleEntry.md5,dstFileMd5)){
                // Extracts into the internal filter bundle path, not into the download directory.
                if (BeautifyResourceDownloadService.unzip(new File(destPath), new File(getFilterBundlePath()))) {
                    // ok 通知下载完成
                    notifyNormal(1);
                } else {
                    FLog.e(TAG, "livefilter.so zip " + destPath + " failed.");
                }
            }else{
                FLog.e(TAG, "md5 check failed. try again! url=" + cdnFilterBundleEntry);
            }

        }else if(cdnTcVpxEntry!=null && TextUtils.equals(cdnTcVpxEntry.url,url)){
            // No observer notification here: the libraries are only unzipped, for
            // checkAndPreloadVpxLib to find on a later call.
            FLog.i(TAG, "Tcvpx downloaded. next time will be loaded, file=" + destPath+"  md5="+dstFileMd5);
            if(TextUtils.equals(cdnTcVpxEntry.md5,dstFileMd5)){
                String libPath = getPluginSoPath();
                if (BeautifyResourceDownloadService.unzip(new File(destPath), new File(libPath))) {
                    FLog.i(TAG, "Tcvpx install succeeded.");
                }
            }
        }
    }

    /**
     * CDN分离，使用config的config项去解析
     *
     * @param configStr，json 串
     */
    public static DownloadEntry parseFromJsonStr(String configStr) {
        // Returns null if the string is not JSON or lacks url or md5, because getString throws on
        // a missing key and the catch turns that into null.
        DownloadEntry gContainer = null;

        try {
            gContainer = new DownloadEntry();
            final JSONObject jsonObject = new JSONObject(configStr);

            gContainer.url = jsonObject.getString("url");
            gContainer.md5 = jsonObject.getString("md5");

        } catch (Exception e) {
            FLog.w(TAG, "parsing download entry failed.");
            gContainer = null;
        }
        return gContainer;
    }

    /**
     * 获得插件so的存放路径
     */
    public static String getPluginSoPath() {
        // The result is cached only once it is non-empty, so each call retries until debugExtra
        // supplies a usable value.
        if(TextUtils.isEmpty(pluginSoPath)) {
            final String debug = LiveVideoEnvPolicy.g().debugExtra();
            if (!TextUtils.isEmpty(debug)) {
                // debugExtra must split on '@' into exactly two parts, and the first part names
                // the plugin apk, e.g. "live.apk@x" gives "live" and the path <parent of files
                // dir>/app_lib/live/.
                final String[] sec = debug.split("@");
                if (sec.length == 2) {
                    String pluginApkName = sec[0];
                    if (sec[0].endsWith(".apk")) {
                        pluginApkName = pluginApkName.substring(0, pluginApkName.length() - 4);
                    }
                    pluginSoPath = LiveVideoEnvPolicy.g().getApplicationContext().getFilesDir().getParent() + "/app_lib/" + pluginApkName + File.separator;
                    FLog.i(TAG, "getPluginSoPath = " + pluginSoPath);
                }
            }
        }
        return pluginSoPath;
    }

    public static String getFilterBundlePath() {
        // Cached after the first call; always under internal storage, wherever downloads are
        // saved.
        if(TextUtils.isEmpty(filterBundlePath)) {
            filterBundlePath = LiveVideoEnvPolicy.g().getContext().getFilesDir().getPath() + baseFilterBundlePath;
        }
        return filterBundlePath;
    }

    /**
     * Forwards the event code and optional payload to Observable.notify.
     */
    public void notifyNormal(int arg, Object... p) {
        notify(arg, p);
    }

}
