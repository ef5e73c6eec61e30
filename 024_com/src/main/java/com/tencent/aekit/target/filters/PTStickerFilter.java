/*
 * Renders a sticker material with an AESticker engine and turns on the detectors that material
 * needs. applySticker builds the engine from stickerPath and the context's face detector. It then
 * requests face detection, plus hand, body or segmentation detection depending on the sticker
 * types. onClear withdraws those requests and drops the engine. applyMaterial runs clear and then
 * apply in a posted task to swap materials. On each frame the engine receives the context's
 * detection, segmentation and face data, then renders through its before- and after-transform
 * filters.
 */
package com.tencent.aekit.target.filters;

import android.text.TextUtils;

import com.tencent.aekit.api.standard.filter.AESticker;
import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.aekit.target.Filter;
import com.tencent.ttpic.audio.AudioDataManager;
import com.tencent.ttpic.baseutils.log.LogUtils;
import com.tencent.ttpic.openapi.PTFaceAttr;
import com.tencent.ttpic.openapi.PTSegAttr;

/**
 * 素材渲染滤镜
 */
public class PTStickerFilter extends Filter {
    private final String TAG = "PTStickerFilter-" + Integer.toHexString(hashCode());

    /**
     * Volatile; written inside posted tasks and read in onInit and applySticker.
     */
    private volatile String stickerPath;
    private AESticker ptSticker;

    public PTStickerFilter(String material) {
        stickerPath = material;
    }

    public PTStickerFilter() {
        this(null);
    }

    @Override
    public void onInit() {
        LogUtils.d(TAG, "onInit");
        // A null or empty path leaves no engine, and onRender then passes frames through.
        if (!TextUtils.isEmpty(stickerPath)) {
            applySticker();
        }
    }

    @Override
    public Frame onRender(Frame frame, long tsMs) {
        if (frame != null && ptSticker != null) {
            // The whole detection result is handed over on every frame before anything else is
            // set.
            this.ptSticker.setAIAttr(context.getAiAttr());   //每一帧都传入检测数据

            //分割数据
            this.ptSticker.setSegAttr((PTSegAttr) context.getAiAttr().getAvailableData("PTSegmenter"));

            PTFaceAttr faceAttr = (PTFaceAttr) context.getAiAttr().getFaceAttr();
            if (faceAttr != null) {
                this.ptSticker.setFaceAttr(faceAttr);
                ptSticker.updateVideoSize(frame.width, frame.height, faceAttr.getFaceDetectScale());
                // The ratio is computed in floating point: 1280x720 gives about 1.78, where
                // integer division would give 1.
                ptSticker.setRatio(1.f * frame.width / frame.height);   //传入视频宽高比
                Frame bframe = ptSticker.getBeforeTransFilter().render(frame);
                Frame aFrame = ptSticker.getAfterTransFilter().render(bframe);
                // If the after-transform filter made a new frame, the intermediate frame is
                // unlocked; when both are the same frame, it is the one returned and stays locked.
                if (aFrame != bframe) {
                    bframe.unlock();
                }
                frame = aFrame;
            }
        }
        return frame;
    }

    /**
     * Needs an attached context with an AI detector, since the engine is built from its face
     * detector.
     */
    private void applySticker() {
        LogUtils.d(TAG, "applySticker: " + stickerPath);
        if (context != null) {
            context.requestFaceDetect(true);
        }
        ptSticker = new AESticker(this.stickerPath, this.context.getAiDetector().getFaceDetector().getFaceDetector());
        ptSticker.apply();
        if (this.ptSticker.checkStickerType(AESticker.STICKER_TYPE.GESTURE_STICKER)) {
            context.requestHandDetect(true);
        }
        if (this.ptSticker.checkStickerType(AESticker.STICKER_TYPE.BODY_STICKER)) {
            // 人体检测开关
            context.requestBodyDetect(true);
        }
        if (this.ptSticker.checkStickerType(AESticker.STICKER_TYPE.SEGMENT_STICKER)) {
            // 抠图检测开关
            context.requestSegmentor(true);
        }
        // Resets the shared audio manager's permission state each time a material is applied.
        AudioDataManager.getInstance().resetPermission();
    }

    /**
     * Stores the new path, tears down any old engine along with its detector requests, then builds
     * a new engine only for a non-empty path, so a null or empty path just removes the sticker.
     */
    public void applyMaterial(String path) {
        LogUtils.d(TAG, "applyMaterial: " + path);
        if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    stickerPath = path;
                    if (ptSticker != null) {
                        PTStickerFilter.this.onClear();
                    }
                    if (!TextUtils.isEmpty(stickerPath)) {
                        applySticker();
                    }
                }
            });
        }
    }

    @Override
    public void onClear() {
        LogUtils.d(TAG, "onClear");
        // Without an engine no detector was requested, so there is nothing to withdraw.
        if (ptSticker == null) {
            return;
        }
        if (context != null) {
            context.requestFaceDetect(false);
            // These type checks mirror applySticker, so each request made there is undone here.
            if (this.ptSticker.checkStickerType(AESticker.STICKER_TYPE.GESTURE_STICKER)) {
                context.requestHandDetect(false);
            }
            if (this.ptSticker.checkStickerType(AESticker.STICKER_TYPE.BODY_STICKER)) {
                // 人体检测开关
                context.requestBodyDetect(false);
            }
            if (this.ptSticker.checkStickerType(AESticker.STICKER_TYPE.SEGMENT_STICKER)) {
                // 抠图检测开关
                context.requestSegmentor(false);
            }
            ptSticker.clear();
            ptSticker = null;
        }
    }
}
