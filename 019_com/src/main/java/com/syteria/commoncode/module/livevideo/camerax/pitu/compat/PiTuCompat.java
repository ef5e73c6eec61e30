/*
 * Connects the PiTu camera effects engine to the native libraries and model files it needs, keyed
 * by an integer so type. In standalone mode each query, folder lookup and download goes to the
 * environment policy; otherwise it goes to ModuleDownloadService. isSoloaded caches each type's
 * readiness in mSoLoadedState, and getSoFolder and the load*Resource methods depend on it, so a
 * type must report loaded before its resource paths are set. It also loads native libraries by
 * path and starts the face detection SDK on a background thread after licence authorisation.
 */
package com.syteria.commoncode.module.livevideo.camerax.pitu.compat;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.service.ModuleDownloadService;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.ttpic.VideoModule;
import com.tencent.ttpic.config.GestureConfig;
import com.tencent.ttpic.facedetect.FaceDetector;
import com.tencent.ttpic.util.FaceOffUtil;
import com.tencent.ttpic.util.SwitchFaceUtil;
import com.tencent.ytcommon.util.YTCommonInterface;

import java.io.File;
import java.util.Calendar;

public class PiTuCompat {

    // indexed by so type - 1 (1 base, 2 face detect, 3 hand detect, 4 segment, 6 music audio)
    private static boolean[] mSoLoadedState = new boolean[6];
    /**
     * Cached once it becomes true; a false answer is asked of the download service again on the
     * next call.
     */
    private static boolean mFilterDownloaded = false;

    public interface OnFaceSDKInitCallback {
        void OnFaceSDKInit(boolean initSuccess);
    }

    /**
     * Points the face-off, switch-face, face-detect and gesture components at files inside the
     * face detect (type 2) folder. Outside standalone mode that folder is only returned after type
     * 2 reports loaded, so call this after isPiTuFaceDetectSoLoaded() is true.
     */
    public static void loadFaceDetectResource(){
        String folder = getSoFolder(2, true);
        String fileFolder = folder + "camera/camera_video/faceOff/grayImages/";
        FaceOffUtil.setNoEyeGrayImagePath(fileFolder + "noeyegray.png");
        FaceOffUtil.setNoMouthGrayImagePath(fileFolder + "nomouthgray.png");
        FaceOffUtil.setCrazyFacePath(fileFolder + "crazyfacegray.png");
        FaceOffUtil.setCropHeadFacePath(fileFolder + "faceheadcropgray.png");
        SwitchFaceUtil.setNoEyeGrayImagePath(fileFolder + "noeyegray.png");
        SwitchFaceUtil.setNoMouthGrayImagePath(fileFolder + "nomouthgray.png");
        SwitchFaceUtil.setAllGrayImagePath(fileFolder + "allgray.png");

        VideoModule.setFaceDetectModelPath(
                folder + "ccnf_patches_1_my36n.txt",
                folder + "pdm_82_aligned_my36n.txt",
                folder + "ufdmtcc.bin",
                folder + "ufat.bin"
        );

        GestureConfig.RAPID_MODELFILEPATH = folder + "model_498.rapidnetmodel";
        GestureConfig.RAPID_PROTOFILEPATH = folder + "deploy_498.rapidnetproto";
    }

    public static boolean isPiTuBaseSoLoaded() {
        return isSoloaded(1);
    }

    public static boolean isPiTuFaceDetectSoLoaded() {
        return isSoloaded(2);
    }

    public static boolean isPiTuSegmentSoLoaded() {
        return isSoloaded(4);
    }

    public static boolean isMusicAudioSoLoaded() {
        return isSoloaded(6);
    }

    public static void downPiTuSegmentSo() {
        downloadSo(4);
    }

    /**
     * Same folder precondition as loadFaceDetectResource, here for the segment package (type 4).
     */
    public static void loadSegmentResource(){
        String folder = getSoFolder(4, true);
        GestureConfig.RES18_3M_MODELFILEPATH = folder + "model/res18_3M/res18_3.0M_divide_4_iter_8600_0628_72.rapidmodel";
        GestureConfig.RES18_3M_PROTOFILEPATH = folder + "model/res18_3M/res18_3.0M_divide_4_iter_8600_0628_72_bin.rapidprototxt";
    }

    /**
     * Same folder precondition, for hand detect (type 3), whose readiness isSoloaded ties to
     * segmentation.
     */
    public static void loadHandDetectResource(){
        String folder = getSoFolder(3, true);
        GestureConfig.HANDDETECT_MODELFILEPATH = folder + "model/handdetect/192_7_4_model_11w.pb.rapidnetmodel_nchw";
        GestureConfig.HANDDETECT_PROTOFILEPATH = folder + "model/handdetect/192_7_4_model_11w.pb_bin.rapidnetproto_nchw";
        GestureConfig.HANDTRACK_MODELFILEPATH = folder + "model/handtrack/hba3_280000.rpdm";
    }

    public static boolean isFilterDownloaded() {
        if (!mFilterDownloaded) {
            mFilterDownloaded = ModuleDownloadService.getInstance().isFilterBundleDownloaded();
        }
        return mFilterDownloaded;
    }

    public static void downloadFilterBundle() {
        ModuleDownloadService.getInstance().downloadFilterBundle();
    }

    public static void initFilterEngine() {
        ModuleDownloadService.initPiTuFilterBundleLoadEngine();
    }

    /**
     * Reads only the cached state with no service query, so it stays false until isSoloaded has
     * seen the type ready. Types outside 1 to 6 give false.
     */
    public static boolean isSoloadededState(int type) {
        if (--type < 0 || type >= mSoLoadedState.length) return false;
        return mSoLoadedState[type];
    }

    /**
     * The 1-based type is turned into an array index in place; from here on, type means index, so
     * 0 is base, 1 face detect, 2 hand detect, 3 segment and 5 music audio.
     */
    public static boolean isSoloaded(int type) {
        if (--type < 0 || type >= mSoLoadedState.length) return false;
        // Only a cached true is trusted; a false is asked again on each call, so a package that
        // finishes downloading later is picked up.
        if (mSoLoadedState[type]) return true;

        boolean result = false;
        if (LiveVideoEnvPolicy.g().isStandalone()) {
            // The policy is called with the 1-based type again.
            result = LiveVideoEnvPolicy.g().isSoloaded(type + 1);
        } else {
            // Index 4 (type 5) matches no branch here, so it reports false outside standalone
            // mode.
            if (type == 0) {
                result = ModuleDownloadService.getInstance().isBasePiTuSoReady();
            } else if (type == 1) {
                result = ModuleDownloadService.getInstance().isFaceDetectSoReady();
            } else if (type == 3) {
                result = ModuleDownloadService.getInstance().isSegAndHandDetectSoReady();
            } else if (type == 2) {
                result = ModuleDownloadService.getInstance().isSegAndHandDetectSoReady();
            } else if (type == 5) {
                result = ModuleDownloadService.getInstance().isMusicAudioSoReady();
            }
        }
        mSoLoadedState[type] = result;
        // segment and hand detect share one so package
        if (type == 3 || type == 2) {
            // Writing both indexes keeps types 3 and 4 in step; for example, isSoloaded(4)
            // returning true also makes isSoloadededState(3) true.
            mSoLoadedState[3] = result;
            mSoLoadedState[2] = result;
        }
        return result;
    }

    /**
     * Outside standalone mode this returns null when the type is not loaded or has no folder
     * branch (type 5). The getResource flag is used only by the standalone policy.
     */
    public static String getSoFolder(int type, boolean getResource) {
        String folder = null;
        if (LiveVideoEnvPolicy.g().isStandalone()) {
            return LiveVideoEnvPolicy.g().getSoFolder(type, getResource);
        } else {
            if (!isSoloaded(type)) return folder;
            if (type == 1) {
                folder = ModuleDownloadService.getInstance().getPiTuBaseFolder();
            } else if (type == 2) {
                folder = ModuleDownloadService.getInstance().getPiTuFaceDetectFolder();
            } else if (type == 4) {
                folder = ModuleDownloadService.getInstance().getPiTuSegFolder();
            } else if (type == 3) {
                folder = ModuleDownloadService.getInstance().getPiTuHandDetectFolder();
            } else if (type == 6) {
                folder = ModuleDownloadService.getInstance().getMusicAudioFolder();
            }
        }
        return folder;
    }

    /**
     * Types 3 and 4 start the same shared download; outside standalone mode, type 1 and unknown
     * types start nothing.
     */
    public static void downloadSo(int type) {
        if (LiveVideoEnvPolicy.g().isStandalone()) {
            ModuleDownloadService.getInstance().downloadSoForStandalone(type);
        } else {
            if (type == 1) {
                // nothing to download for the base so
            } else if (type == 2) {
                ModuleDownloadService.getInstance().downloadFaceDetectSo();
            } else if (type == 4) {
                ModuleDownloadService.getInstance().downloadSegAndHandDetectSo();
            } else if (type == 3) {
                ModuleDownloadService.getInstance().downloadSegAndHandDetectSo();
            } else if (type == 6) {
                ModuleDownloadService.getInstance().downloadMusicAudioSo();
            }
        }
    }

    public static void release() {
        ModuleDownloadService.getInstance().unregisterDownloadReceiver();
    }

    private final static String YOUTU_AUTH_LICENSE = "youtusdk_mqq.licence";
    private final static String YOUTU_AUTH_LICENSE_Standalone = "youtusdk_mqzone.licence";

    /**
     * Returns true only when the device clock is past a fixed moment set on a Calendar in local
     * time.
     */
    public static final boolean isLocalTimeInPiTuLicenseDuring() {
        Calendar c = Calendar.getInstance();
        c.set(2017, Calendar.OCTOBER, 10, 0, 0, 0);
        long nowTime = c.getTimeInMillis();
        long currentTimeInMillis = System.currentTimeMillis();
        return currentTimeInMillis > nowTime;
    }

    /**
     * Fails fast on a null detector or a failing clock check and calls back false on the caller's
     * thread. Otherwise the true return only means the work is queued: authorisation, detector
     * init and the true callback all run later on the shared background handler thread.
     */
    public static boolean initFaceDetectSDK(final FaceDetector faceDetectorClient,
                                            final OnFaceSDKInitCallback callback) {
        if (faceDetectorClient == null || !isLocalTimeInPiTuLicenseDuring()) {
            if (callback != null) callback.OnFaceSDKInit(false);
            return false;
        } else {
            HandlerThreadFactory.getHandlerThread("Qzone_BackGround_HandlerThread").post(new Runnable() {
                @Override
                public void run() {
                    // Standalone builds authorise with a different licence file name.
                    if (LiveVideoEnvPolicy.g().isStandalone()) {
                        YTCommonInterface.initAuth(LiveVideoEnvPolicy.g().getApplicationContext(), YOUTU_AUTH_LICENSE_Standalone, 0, true);
                    } else {
                        YTCommonInterface.initAuth(LiveVideoEnvPolicy.g().getApplicationContext(), YOUTU_AUTH_LICENSE, 0, true);
                    }
                    faceDetectorClient.init();
                    if (callback != null) callback.OnFaceSDKInit(true);
                }
            });
            return true;
        }
    }

    /**
     * Catches Throwable so that a missing or incompatible library, which System.load reports as an
     * Error, is logged and returned as false instead of crashing.
     */
    public static boolean loadSo(String path) {
        boolean bRet = false;

        try {
            System.load(path);
            bRet = true;
        } catch (Throwable e) {
            FLog.e(".PiTuCompat.", "loadSo exception," + LiveVideoUtil.getPrintableStackTrace(e));
            bRet = false;
        }

        return bRet;
    }

    /**
     * A null or missing file is logged at info level and gives false without calling System.load.
     */
    public static boolean loadSoWithFileExistsCheck(File soFile) {
        if (soFile != null && soFile.exists()) {
            return loadSo(soFile.getAbsolutePath());
        } else {
            FLog.i(".PiTuCompat.", String.format("loadSoWithFileExistsCheck, so=%s not exists", soFile == null ? "null" : soFile.getAbsolutePath()));
        }

        return false;
    }
}
