/*
 * Downloads, unpacks and checks four live-video packages: an audio library, a filter bundle,
 * face-detection libraries, and segmentation/hand-detection libraries. A download method marks the
 * package's slot in a four-entry busy array and deletes its old folder. It then asks the
 * environment policy to fetch the module, with this object as the listener; in standalone mode the
 * filter bundle is instead fetched by URL and checked against an expected MD5. On success the
 * package is unzipped, a marker file named after the MD5 of its URL is written, and observers get
 * an event code (1 filter, 2 audio, 3 face detect, 4 segmentation). The readiness methods check
 * folder and marker, then try to load each required library.
 */
package com.syteria.commoncode.module.livevideo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.camerax.pitu.compat.PiTuCompat;
import com.syteria.commoncode.module.livevideo.control.GlobalInstance;
import com.syteria.commoncode.module.livevideo.util.FileZipUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.livevideocomponent.LiveVideoConst;
import com.syteria.proxy.livevideocomponent.env.DownloadListener;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.proxy.livevideocomponent.env.ModuleDownloadListener;
import com.tencent.component.utils.FileUtils;
import com.syteria.util.SDCardUtil;
import com.tencent.component.utils.SecurityUtils;
import com.tencent.component.utils.event.Observable;
import com.tencent.smtt.utils.Md5Utils;
import com.tencent.view.raw.FilterRawGet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

/**
 * Observable whose event source name comes from the live-video constants; it is also the
 * ModuleDownloadListener passed to each moduleDownload call, so platform results arrive in
 * onDownloadSucceed, onDownloadFailed and onDownloadCanceled below.
 */
public class ModuleDownloadService extends Observable implements ModuleDownloadListener {
    private static final String TAG = "ModuleDownloadService";
    //Index 0
    private static final String LIVE_AUDIO_SO_MODULE_NAME = "qzlive_live_audio.jar";
    //Index 1
    private static final String LIVE_FILTER_MODULE_NAME = "qzlive_filterbundle.jar";
    //Index 2
    private static final String LIVE_FACE_DETECT_SO_MODULE_NAME = "qzlive_res1_yt_facedetect.jar";
    //Index 3
    private static final String LIVE_SEG_AND_HAND_SO_MODULE_NAME = "qzlive_res1_yt_seg_and_hand.jar";

    // 下载中的状态， 开始下载无法能重复下载，会对同一个module进行去重判断
    private boolean[] mDownloadingState;

    /**
     * Filled by initDownloadLink from config; besides being the download address, the MD5 of each
     * URL is the name of that package's marker file.
     */
    private String mFilterBundleUrl = "";
    /**
     * Expected MD5 of the downloaded filter zip; only the standalone download path compares
     * against it.
     */
    private String mFilterBundleMd5 = "";
    private String mFaceDetectUrl = "";
    private String mMusicAudioUrl = "";
    private String mSegAndHandDetectUrl = "";

    //两个路径, 因为filterbundle需要两个路径
    private String mPluginName = "";
    /**
     * Internal files parent plus app_lib and the plugin name; the base, face-detect, segmentation
     * and audio folders hang off it.
     */
    private String mBasePluginDataPath = "";
    /**
     * External files parent when the SD card is mounted, otherwise internal; the filter and temp
     * download folders hang off it. If no directory is returned it stays empty.
     */
    private String mBasePluginExtendDataPath = "";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static ModuleDownloadService sInstance = null;

    //用来接收单机版单独下载的so的广播
    private StandaloneDownloadReceiver mStandaloneDownloadReceiver;

    /**
     * Construction reads config and computes every path at once, so these values are fixed for the
     * life of the instance.
     */
    public ModuleDownloadService() {
        super(LiveVideoConst.EventConstant.LiveDependeciesDownload.EVENT_SOURCE_NAME);
        init();
    }

    public static ModuleDownloadService getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, the
        // inner one stops two racing threads from each building one.
        if (sInstance == null) {
            synchronized (ModuleDownloadService.class) {
                if (sInstance == null) {
                    sInstance = new ModuleDownloadService();
                }
            }
        }
        return sInstance;
    }

    private void init() {
        initDownloadLink();
        mPluginName = "fenvotec_d";
        // Optional debug override of the plugin name, which changes every base path built below.
        String extraInfo = GlobalInstance.g().getDebugExtra();
        if (!TextUtils.isEmpty(extraInfo)) {
            String[] sec = extraInfo.split("@");
            // Only a value of exactly two parts around "@" whose first part ends in ".apk" is
            // used; for example "demo.apk@1" gives plugin name "demo", while "demo@1" keeps the
            // default.
            if (sec.length == 2) {
                String pluginName = sec[0];
                if (sec[0].endsWith(".apk")) {
                    pluginName = pluginName.substring(0, pluginName.length() - 4);
                    mPluginName = pluginName;
                }
            }
        }
        Context context = LiveVideoEnvPolicy.g().getApplicationContext();
        File file = null;
        // External storage is preferred for the extend path only when the card is mounted.
        if (SDCardUtil.isSDCardMounted()) {
            file = context.getExternalFilesDir(null);
        } else {
            file = context.getFilesDir();
        }
        if (file != null) {
            // getParent steps up from the files directory, so the result is the app's data
            // directory plus app_lib/<plugin>/, ending in a separator so folder names can be
            // appended directly.
            this.mBasePluginExtendDataPath = file.getParent() + "/app_lib/" + mPluginName + File.separator;
        }
        this.mBasePluginDataPath = context.getFilesDir().getParent() + "/app_lib/" + mPluginName + File.separator;
        // Slots follow the index comments on the constants: 0 audio, 1 filter, 2 face detect, 3
        // segmentation and hand.
        this.mDownloadingState = new boolean[4];
    }

    private void initDownloadLink() {
        // Each value comes from config with a built-in fallback; it is read only here, so later
        // config changes need a new instance.
        mFilterBundleUrl = LiveVideoUtil.getStringConfig("livePluginFilterBundleUrl",
                "http://cdn.example/sngapp/app/update/20171105201346_3221/filterengine.bundle_qzone_7.6.jar");
        //校验MD5
        mFilterBundleMd5 = LiveVideoUtil.getStringConfig("livePluginFilterBundleMd5", "b1aeb0ac9b86ad2fc62e8341ae296036");
        //算法资源
        mFaceDetectUrl = LiveVideoUtil.getStringConfig("livePluginPtuAlgoUrl",
                "http://cdn.example/sngapp/app/update/20171116212855_6472/res1_yt_facedetect.so");
        //直播音频so
        mMusicAudioUrl = LiveVideoUtil.getStringConfig("livePluginAudioUrl",
                "http://cdn.example/sngapp/app/update/20160803113848_6187/qzoneliveaudio.jar");
        //人像分割,手势识别资源Url
        mSegAndHandDetectUrl = LiveVideoUtil.getStringConfig("livePluginSegAndHandUrl",
                "http://cdn.example/sngapp/app/update/20180110162244_5632/res1_yt_seg_and_hand.so");
    }


    public void downloadMusicAudioSo() {
        // A repeat call while slot 0 is set does nothing; the flag is cleared only by the listener
        // callbacks through updateDownloadState.
        if (mDownloadingState[0]) {
            FLog.d(TAG, "downloadMusicAudioSo, is Downloading");
            return;
        }
        updateDownloadState(LIVE_AUDIO_SO_MODULE_NAME, true);

        String path = getMusicAudioFolder();
        FLog.d(TAG, "downloadMusicAudioSo, target folder :" + path);
        // Removing the old folder also removes its marker file, so isMusicAudioSoReady reports
        // false until the new package is unpacked.
        FileUtils.delete(new File(path));
        // The result comes back through this object's listener methods, which unpack the package
        // and clear the busy flag.
        LiveVideoEnvPolicy.g().moduleDownload(LIVE_AUDIO_SO_MODULE_NAME, this);
    }

    public void downloadFaceDetectSo() {
        // Same duplicate guard on slot 2; the flow matches downloadMusicAudioSo with the
        // face-detect folder.
        if (mDownloadingState[2]) {
            FLog.d(TAG, "downloadFaceDetectSo, is Downloading");
            return;
        }
        updateDownloadState(LIVE_FACE_DETECT_SO_MODULE_NAME, true);
        String path = getPiTuFaceDetectFolder();
        FLog.d(TAG, "downloadFaceDetectSo, target folder :" + path);
        FileUtils.delete(new File(path));
        LiveVideoEnvPolicy.g().moduleDownload(LIVE_FACE_DETECT_SO_MODULE_NAME, this);
    }

    public void downloadSegAndHandDetectSo() {
        // Same duplicate guard on slot 3, for the segmentation and hand-detection folder.
        if (mDownloadingState[3]) {
            FLog.d(TAG, "downloadSegAndHandDetectSo, is Downloading");
            return;
        }
        updateDownloadState(LIVE_SEG_AND_HAND_SO_MODULE_NAME, true);
        String path = getPiTuSegFolder();
        FLog.d(TAG, "downloadFaceDetectSo, target folder :" + path);
        FileUtils.delete(new File(path));
        LiveVideoEnvPolicy.g().moduleDownload(LIVE_SEG_AND_HAND_SO_MODULE_NAME, this);
    }

    public void downloadFilterBundle() {
        // Slot 1 guards the filter bundle in both standalone and module modes.
        if (mDownloadingState[1]) {
            FLog.d(TAG, "downloadSegAndHandDetectSo, is Downloading");
            return;
        }
        updateDownloadState(LIVE_FILTER_MODULE_NAME, true);
        String bundlePath = getPiTuFilterFolder();
        FLog.d(TAG, "downloadFilterBundle, target folder :" + bundlePath);
        FileUtils.delete(new File(bundlePath));

        // Standalone mode downloads the zip itself and must check and unpack it here; otherwise
        // the module path below hands unpacking to onDownloadSucceed.
        if (LiveVideoEnvPolicy.g().isStandalone()) {
            // Without both a URL and an expected MD5 the busy flag is cleared and no event is
            // sent.
            if (TextUtils.isEmpty(mFilterBundleMd5) || TextUtils.isEmpty(mFilterBundleUrl)) {
                FLog.i(TAG, "downloadFilterBundle, either url or md5 is empty");
                updateDownloadState(LIVE_FILTER_MODULE_NAME, false);
                return;
            }
            LiveVideoEnvPolicy.g().download(
                mFilterBundleUrl, getCommonSaveFolder() + "filterbundle.zip", new DownloadListener() {
                    @Override
                    public void onDownloadCanceled(String url) {
                        FLog.w(TAG, "canceled url=" + url);
                        updateDownloadState(LIVE_FILTER_MODULE_NAME, false);
                    }

                    @Override
                    public void onDownloadProgress(String url, long totalSize, float progress) {
                    }

                    @Override
                    public void onDownloadFailed(String url, int errorCode, int httpStatus) {
                        FLog.w(TAG, "onDownloadFailed url=" + url);
                        updateDownloadState(LIVE_FILTER_MODULE_NAME, false);
                    }

                    @Override
                    public void onDownloadSucceed(String url, String msg, int httpStatus, String destPath) {
                        //单机版需要自己手动解压。
                        String fileMd5 = "";
                        try {
                            // The file digest is compared as an MD5; on either exception fileMd5
                            // stays empty, and since the expected value was checked non-empty, the
                            // comparison then fails.
                            fileMd5 = SecurityUtils.encryptOrThrow(new File(destPath));
                        } catch (IOException e) {
                            FLog.e(TAG, "md5 check failed. IOException!", e);
                        } catch (NoSuchAlgorithmException e) {
                            FLog.e(TAG, "md5 check failed. NoSuchAlgorithmException!", e);
                        }
                        FLog.i(TAG, "FilterBundle downloaded...  file=" + destPath + "  md5=" + fileMd5);
                        boolean isMd5Same = TextUtils.equals(mFilterBundleMd5, fileMd5);
                        if (isMd5Same) {
                            String targetPath = getPiTuFilterFolder();
                            // Unpacked with the beautify service's unzip, unlike the module path,
                            // which uses FileZipUtil.
                            boolean unzipSuccess = BeautifyResourceDownloadService.unzip(new File(destPath),
                                    new File(targetPath));
                            if (unzipSuccess) {
                                File zipFile = new File(destPath);
                                // The zip is removed only after a successful unpack; on a mismatch
                                // or unzip failure it is left in the temp folder.
                                zipFile.delete();
                                //so 解压完毕后，创建一个文件用来标志so是否已经解压到目标目录
                                createMarkFile(targetPath, Md5Utils.getMD5(mFilterBundleUrl));
                                notifyNormal(1);
                            } else {
                                FLog.e(TAG, "livefilter.so zip " + destPath + " failed.");
                            }
                        } else {
                            FLog.e(TAG, "md5 check failed. try again! url=" + url);
                        }
                        // Reached on every outcome of this callback, so a later call can retry
                        // after a mismatch or failed unzip.
                        updateDownloadState(LIVE_FILTER_MODULE_NAME, false);
                    }
                });
        } else {
            // Non-standalone path: results arrive in onDownloadSucceed under the filter module
            // name.
            LiveVideoEnvPolicy.g().moduleDownload(LIVE_FILTER_MODULE_NAME, this);
        }
    }

    public void notifyNormal(int what, Object... params) {
        // Forwards the event code and any extra values to the Observable's notify.
        notify(what, params);
    }

    public boolean isBasePiTuSoReady() {
        // The base libraries have no download method or marker file here; readiness is decided
        // only by the folder and by loading each file.
        String path = getPiTuBaseFolder();
        File baseFolder = new File(path);
        if (baseFolder.exists() && baseFolder.isDirectory()) {
            String[] soList = {
                    "libimage_filter_common.so",
                    "libimage_filter_gpu.so",
                    "libpitu_tools.so",
                    "libformat_convert.so",
            };
            // Libraries load in the listed order, and the first one that is missing or fails to
            // load ends the check with false.
            for (int index = 0; index < soList.length; index++) {
                File soFile = new File(path, soList[index]);
                if (!PiTuCompat.loadSoWithFileExistsCheck(soFile)) {
                    FLog.e(TAG, String.format("isBasePiTuSoReady, load so file failed, file=%s", soFile.getAbsolutePath()));
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 美颜所依赖的so是否准备就绪
     */
    public boolean isFaceDetectSoReady() {
        String path = getPiTuFaceDetectFolder();
        File faceDetectFolder = new File(path);
        if (faceDetectFolder.exists() && faceDetectFolder.isDirectory()) {
            // The marker name is the MD5 of the current URL, so if config points at a new URL the
            // old marker no longer matches and the check fails until that package is downloaded
            // again.
            File indFile = new File(path, Md5Utils.getMD5(mFaceDetectUrl));
            if (indFile.exists()) {
                String[] soList = {
                        "libParticleSystem.so",
                        "libnnpack.so",
                        "libYTCommon.so",
                        "libYTIllumination.so",
                        "libYTFaceTrackPro.so",
                        "libalgo_youtu_jni.so"
                };

                // All six libraries must load in order; any failure returns false at once.
                for (int index = 0; index < soList.length; index++) {
                    File soFile = new File(path, soList[index]);
                    if (!PiTuCompat.loadSoWithFileExistsCheck(soFile)) {
                        FLog.e(TAG, String.format("isFaceDetectSoReady, load so file failed, file=%s", soFile.getAbsolutePath()));
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public boolean isSegAndHandDetectSoReady() {
        String path = getPiTuSegFolder();
        File faceDetectFolder = new File(path);
        if (faceDetectFolder.exists() && faceDetectFolder.isDirectory()) {
            File indFile = new File(path, Md5Utils.getMD5(mSegAndHandDetectUrl));
            if (indFile.exists()) {
                // The hand-detection libraries must all load before the segmenter is tried.
                String[] soList = {"libYTHandDetector.so", "libGestureDetectJni.so"};
                for (int index = 0; index < soList.length; index++) {
                    File soFile = new File(path, soList[index]);
                    if (!PiTuCompat.loadSoWithFileExistsCheck(soFile)) {
                        FLog.e(TAG, String.format("isSegAndHandDetectSoReady, load so file failed, file=%s", soFile.getAbsolutePath()));
                        return false;
                    }
                }
                //校验、加载人像分割的so
                File segmenteroSoFile = new File(path, "libsegmentero.so");
                File segmenternSoFile = new File(path, "libsegmentern.so");
                // Either segmenter variant is enough; the second is tried only when the first
                // fails to load.
                if (PiTuCompat.loadSoWithFileExistsCheck(segmenteroSoFile) || PiTuCompat.loadSoWithFileExistsCheck(segmenternSoFile)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 音频效果所依赖的So是否准备就绪
     */
    public boolean isMusicAudioSoReady() {
        String path = getMusicAudioFolder();
        File faceDetectFolder = new File(path);
        if (faceDetectFolder.exists() && faceDetectFolder.isDirectory()) {
            File indFile = new File(path, Md5Utils.getMD5(mMusicAudioUrl));
            if (indFile.exists()) {
                String[] soList = {"libaudiobase_jni_v7a.so", "libaudiobase_jni.so", "libdesdecrypt.so", "libm4adec.so"};
                for (int index = 0; index < soList.length; index++) {
                    File soFile = new File(path, soList[index]);
                    if (!PiTuCompat.loadSoWithFileExistsCheck(soFile)) {
                        FLog.e(TAG, String.format("isMusicAudioSoReady, load so file failed, file=%s", soFile.getAbsolutePath()));
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 滤镜Bundle是否准备完毕
     */
    public boolean isFilterBundleDownloaded() {
        // Unlike the other checks, this one loads nothing: the folder and the marker for the
        // current filter URL are enough.
        boolean isFilterBundleReady = false;
        String path = getPiTuFilterFolder();
        File filterBundleFolder = new File(path);
        if (filterBundleFolder.exists() && filterBundleFolder.length() > 0) {
            File ind = new File(path, Md5Utils.getMD5(mFilterBundleUrl));
            if (ind.exists()) {
                isFilterBundleReady = true;
            }
        }
        FLog.d(TAG, "isFilterReady: " + isFilterBundleReady);
        return isFilterBundleReady;
    }

    public String getCommonSaveFolder() {
        // Temp folder for the standalone filter zip, on the extend path.
        return mBasePluginExtendDataPath + "LiveTempDownload" + File.separator;
    }

    //滤镜的路径
    public String getPiTuFilterFolder() {
        // On the extend path, so it may sit on external storage, while the library folders below
        // are always internal.
        return mBasePluginExtendDataPath + "PTFilter" + File.separator;
    }

    //PiTu So的路径
    public String getPiTuBaseFolder() {
        return mBasePluginDataPath + "PTBase" + File.separator;
    }

    public String getPiTuFaceDetectFolder() {
        return mBasePluginDataPath + "PTFaceDetect" + File.separator;
    }

    public String getPiTuSegFolder() {
        return mBasePluginDataPath + "PTuSegAndHand" + File.separator;
    }

    public String getPiTuHandDetectFolder() {
        // Resolves to the same folder as getPiTuSegFolder, since both detectors ship in one
        // package.
        return mBasePluginDataPath + "PTuSegAndHand" + File.separator;
    }

    public String getMusicAudioFolder() {
        return mBasePluginDataPath + "MusicAudio" + File.separator;
    }

    @Override
    public void onDownloadSucceed(String moduleName, String path) {
        // Covers the module path for all four packages; the thread id is logged because the
        // calling thread is set by the platform.
        FLog.d(TAG, "onDownloadSucceed: module=" + moduleName + ", path=" + path + ", thread=" + Thread.currentThread().getId());
        if (TextUtils.isEmpty(path)) {
            ModuleDownloadService.this.onDownloadFailed("path is empty[from onDownloadSucceed]");
            // Clears the busy flag for the named module so a later download call can run.
            updateDownloadState(moduleName, false);
            return;
        }

        // Dispatch is by exact module name; a name matching none of the four skips unpacking, and
        // updateDownloadState then changes nothing.
        if (moduleName.equals(LIVE_FILTER_MODULE_NAME)) {
            String targetPath = getPiTuFilterFolder();
            // The filter bundle needs no load test, so the event follows the unzip and marker
            // directly.
            if (FileZipUtil.unzip(new File(path), new File(targetPath), true)) {
                //so 解压完毕后，创建一个文件用来标志so是否已经解压到目标目录
                createMarkFile(targetPath, Md5Utils.getMD5(mFilterBundleUrl));
                //所有下载完成之后通知外层
                notifyNormal(1);
            } else {
                FLog.e(TAG, "unzip filter bundle failed");
            }
        } else if (moduleName.equals(LIVE_FACE_DETECT_SO_MODULE_NAME)) {
            String targetPath = getPiTuFaceDetectFolder();
            // After unpacking and writing the marker, the libraries are loaded as a final check,
            // and event 3 is sent only if that succeeds.
            if (FileZipUtil.unzip(new File(path), new File(targetPath), true)) {
                //so 解压完毕后，创建一个文件用来标志so是否已经解压到目标目录
                createMarkFile(targetPath, Md5Utils.getMD5(mFaceDetectUrl));
                //目标目录就绪之后尝试load so看看
                if (PiTuCompat.isPiTuFaceDetectSoLoaded()) {
                    //下载完成 + 校验成功
                    //所有下载完成之后通知外层
                    notifyNormal(3);
                } else {
                    FLog.e(TAG, "load face detect so failed");
                }
            } else {
                FLog.e(TAG, "unzip ptu face detect so failed");
            }
        } else if (moduleName.equals(LIVE_AUDIO_SO_MODULE_NAME)) {
            String targetPath = getMusicAudioFolder();
            // Same sequence as face detect, ending in event 2 when the audio libraries load.
            if (FileZipUtil.unzip(new File(path), new File(targetPath), true)) {
                //so 解压完毕后，创建一个文件用来标志so是否已经解压到目标目录
                createMarkFile(targetPath, Md5Utils.getMD5(mMusicAudioUrl));
                //目标目录就绪之后尝试load so看看
                if (PiTuCompat.isMusicAudioSoLoaded()) {
                    //下载完成 + 校验成功
                    //所有下载完成之后通知外层
                    notifyNormal(2);
                } else {
                    FLog.e(TAG, "load music audio so failed");
                }
            } else {
                FLog.e(TAG, "unzip audio so failed");
            }
        } else if (LIVE_SEG_AND_HAND_SO_MODULE_NAME.equals(moduleName)) {
            String targetPath = getPiTuSegFolder();
            // This package is unpacked with the beautify service's unzip, then load-tested before
            // event 4.
            if (BeautifyResourceDownloadService.unzip(new File(path), new File(targetPath))) {
                //so 解压完毕后，创建一个文件用来标志so是否已经解压到目标目录
                createMarkFile(targetPath, Md5Utils.getMD5(mSegAndHandDetectUrl));
                //目标目录就绪之后尝试load so看看
                if (PiTuCompat.isPiTuSegmentSoLoaded()) {
                    //下载完成 + 校验成功
                    //所有下载完成之后通知外层
                    notifyNormal(4);
                } else {
                    FLog.e(TAG, "load segment and hand detect so failed");
                }
            } else {
                FLog.e(TAG, "unzip seg and hand detect so failed");
            }
        }
        //一定要把下载中标志改成false
        updateDownloadState(moduleName, false);
    }

    //此处需要注意的是插件下通过本地的不同的module name来存放下载状态
    private void updateDownloadState(String moduleName, boolean value) {
        // Maps each module name to its slot; an unknown name leaves the array unchanged.
        if (moduleName.equals(LIVE_FILTER_MODULE_NAME)) {
            mDownloadingState[1] = value;
        } else if (moduleName.equals(LIVE_FACE_DETECT_SO_MODULE_NAME)) {
            mDownloadingState[2] = value;
        } else if (moduleName.equals(LIVE_AUDIO_SO_MODULE_NAME)) {
            mDownloadingState[0] = value;
        } else if (LIVE_SEG_AND_HAND_SO_MODULE_NAME.equals(moduleName)) {
            mDownloadingState[3] = value;
        }
    }

    @Override
    public void onDownloadFailed(String moduleName) {
        FLog.d(TAG, "onDownloadFailed: module=" + moduleName);
        // A failure only clears the busy flag; no event reaches observers, so they hear of success
        // alone.
        updateDownloadState(moduleName, false);
    }

    @Override
    public void onDownloadCanceled(String moduleName) {
        FLog.d(TAG, "onDownloadCanceled: module=" + moduleName);
        // A cancel is treated like a failure: the flag is cleared and nothing is sent.
        updateDownloadState(moduleName, false);
    }

    /**
     * 设置PiTu filter bundle的输入流提供者
     */
    public static void initPiTuFilterBundleLoadEngine() {
        // Points the filter engine at the downloaded bundle folder for its raw resources;
        // getInstance builds the service first if needed.
        FilterRawGet.setGetInputStream(new PituFilterGetInputStream(getInstance().getPiTuFilterFolder()));
    }

    /**
     * Returns false only when creating the file throws; callers in this class ignore the result.
     */
    public static boolean createMarkFile(String filePath, String name) {
        boolean success = true;
        File bundleFile = new File(filePath, name);
        try {
            //先删除旧的标志文件
            if (bundleFile.exists()) {
                // The old marker is deleted first so the file is recreated empty; createNewFile
                // would otherwise leave an existing file in place.
                bundleFile.delete();
            }
            //创建新的标志文件
            bundleFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            FLog.e(TAG, String.format("createMark file failed :path =%s, mark fileName =%s", filePath, name));
            success = false;
        }
        return success;
    }

    /**
     * PiTuFilterBundle加载文件输入流
     */
    public static class PituFilterGetInputStream implements FilterRawGet.GetInputStream {
        /**
         * Root folder of the unpacked bundle, fixed when the provider is built.
         */
        String filterBundlePath;

        public PituFilterGetInputStream(String filterBundlePath) {
            this.filterBundlePath = filterBundlePath;
        }

        @Override
        public InputStream getInputStream(String resourceName) {
            FileInputStream fileInputStream = null;
            // The fixed subpath has its slashes replaced by the platform separator, so a resource
            // is read from the raw folder inside the bundle root.
            String extraPath = "/com/tencent/view/raw/".replace('/', File.separatorChar);
            String resPath = filterBundlePath + extraPath + resourceName;
            FLog.d(TAG, "getInputStream, path=" + resPath);
            try {
                fileInputStream = new FileInputStream(resPath);
            } catch (FileNotFoundException e) {
                FLog.e(TAG, "filter res not found : " + resourceName, e);
            }
            // Returns null when the file is missing, so the filter engine must handle a null
            // stream; the caller owns and must close a returned stream.
            return fileInputStream;
        }
    }

    /**
     * 单机版接收下载结果的Receiver。
     */
    public static class StandaloneDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the "soDownloadBroadcast" action; id, success flag and message come
            // from its extras.
            if (intent != null && TextUtils.equals(intent.getAction(), "soDownloadBroadcast")) {
                String soId = intent.getStringExtra("soId");
                boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                String message = intent.getStringExtra("message");
                FLog.i(TAG, String.format("DownloadReceiver, so id =%s, is success=%s, message=%s", soId, isSuccess, message));
                // Only the segmentation and hand package is handled, and the success extra is only
                // logged; loading the libraries decides whether event 4 is sent.
                if (TextUtils.equals(soId, "res1_yt_seg_and_hand")) {
                    //目标目录就绪之后尝试load so看看
                    if (PiTuCompat.isPiTuSegmentSoLoaded()) {
                        //下载完成 + 校验成功
                        //所有下载完成之后通知外层
                        ModuleDownloadService.getInstance().notifyNormal(4);
                    } else {
                        FLog.e(TAG, "load segment and hand detect so failed");
                    }
                }
            }
        }
    }

    /**
     * 单机版单独下载某一个so。（先注册广播，再下载）
     */
    public void downloadSoForStandalone(int type) {
        // The receiver is registered once and reused by later calls until
        // unregisterDownloadReceiver clears it.
        if (mStandaloneDownloadReceiver == null) {
            mStandaloneDownloadReceiver = new StandaloneDownloadReceiver();
            LiveVideoEnvPolicy.g().getContext().registerReceiver(mStandaloneDownloadReceiver,
                    new IntentFilter("soDownloadBroadcast"));
        }
        // Registration comes before the download request so the result broadcast cannot arrive
        // before anyone listens.
        LiveVideoEnvPolicy.g().downloadSo(type);
    }

    /**
     * 用来在单机版结束观察“下载So”回调
     */
    public void unregisterDownloadReceiver() {
        if (mStandaloneDownloadReceiver != null) {
            // Unregistering and clearing the field lets a later downloadSoForStandalone register a
            // fresh receiver.
            LiveVideoEnvPolicy.g().getContext().unregisterReceiver(mStandaloneDownloadReceiver);
            mStandaloneDownloadReceiver = null;
        }
    }
}
