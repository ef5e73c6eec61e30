/*
 * Decides whether the device may use segmentation and gesture effects, and checks a material file
 * in the background. checkDmType parses the material and builds its filter list on a light worker
 * pool, then hands a DmCheckResult to the listener on the main thread.
 */
package com.syteria.commoncode.module.livevideo.camerax.pitu.compat;

import android.os.Build;
import android.os.Looper;

import com.syteria.commoncode.module.livevideo.control.GlobalInstance;
import com.syteria.commoncode.module.livevideo.debug.DebugInfoUtil;
import com.syteria.commoncode.module.livevideo.uicontrol.ChooseBeautifyModeControl;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.tencent.component.thread.SmartThreadPool;
import com.tencent.ttpic.filter.VideoFilterList;
import com.tencent.ttpic.model.VideoMaterial;
import com.tencent.ttpic.util.VideoFilterUtil;
import com.tencent.ttpic.util.VideoTemplateParser;

public class PiTuDmUtil {

    /**
     * type is 0 when valid, -1 when the material could not be parsed and -2 when no filter list
     * could be built; isSeg is filled whenever parsing succeeded, even for -2.
     */
    public static class DmCheckResult {
        public String filePath;
        public int type;
        public boolean valid;
        public boolean isSeg;
        public boolean needDetectGesture;
    }

    public interface OnDmTypeCheckListener {
        void onCheckFinish(DmCheckResult result);
    }

    /**
     * Requires API 17 or higher, then either the debug force flag alone (&& binds tighter than ||)
     * or all four server-side conditions: vip role, feature switch on, not blacklisted, and memory
     * class at least the server threshold.
     */
    public static boolean isCurrentMachineCanSupportSegAndGesture() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (DebugInfoUtil.TEST_SEG_AND_HAND_FORCE_ON ||
                        "vip".equals(GlobalInstance.g().getOriginalRole())
                                && ChooseBeautifyModeControl.getInstance().isSegAndHandOn()
                                && !ChooseBeautifyModeControl.getInstance().isInSegAndHandBlackList()
                                && GlobalInstance.g().getMemoryClass() >= ChooseBeautifyModeControl.getInstance().getSegAndHandServerMemoryClass()
                );
    }

    public static boolean isCurrentMachineDefaultFacialUsingNature() {
        return "vip".equals(GlobalInstance.g().getOriginalRole());
    }

    /**
     * Does nothing, not even parsing, when callback is null.
     */
    public static void checkDmType(Object host, final String path, final OnDmTypeCheckListener callback) {
        if (callback != null) {
            HdAsync.with(host).then(new HdAsyncAction(
                    SmartThreadPool.getLightThreadPool()) {
                @Override
                public HdAsyncResult call(Object obj) {
                    VideoMaterial srcMaterial = null;
                    DmCheckResult result = new DmCheckResult();
                    // These steps run on the light thread pool; only the delivery step below runs
                    // on the main looper.
                    srcMaterial = VideoTemplateParser.parseVideoMaterial(path);
                    result.filePath = path;
                    if (srcMaterial == null) {
                        result.type = -1;
                        result.valid = false;
                        result.isSeg = false;
                        result.needDetectGesture = false;
                    } else {
                        VideoFilterList videoFilterList = VideoFilterUtil.createFilters(srcMaterial);
                        result.isSeg = srcMaterial.isSegmentRequired();
                        if (videoFilterList == null) {
                            result.type = -2;
                            result.valid = false;
                            result.needDetectGesture = false;
                        } else {
                            result.type = 0;
                            result.valid = true;
                            result.needDetectGesture = videoFilterList.needDetectGesture();
                        }
                    }

                    // doNext(true, result) continues the chain with result as the next action's
                    // argument.
                    return doNext(true, result);
                }
            }).then(new HdAsyncAction(
                    Looper.getMainLooper()) {
                @Override
                public HdAsyncResult call(Object result) {
                    // The cast holds because the previous step always passes a DmCheckResult.
                    DmCheckResult resultBundle = (DmCheckResult) result;
                    callback.onCheckFinish(resultBundle);
                    // doNext(false) ends the chain after the listener has been called.
                    return doNext(false);
                }
            }).call();
        }
    }
}
