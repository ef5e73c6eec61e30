/*
 * Turns camera frames arriving on a SurfaceTexture into a processed GL texture and, on request, an
 * RGBA byte array. Each frame runs a fixed chain in which every stage writes its own texture for
 * the next one to read: YUV-to-RGBA conversion, an optional crop, skin smoothing, then an optional
 * face-detection branch with sticker and beauty passes, a colour filter, a vertical flip, a draw
 * to the preview viewport, and a final rotated and mirrored render at output size. The needed
 * order is initial() to create filters, textures and the input SurfaceTexture, then changeSize()
 * for the dimensions, then per frame update() followed by showPreview() or
 * showPreviewOnlyPiTuBaseSo(), and finally clear(). Beauty settings live in mBeautifyParamsMap and
 * are pushed to PTBeauty. They also decide, together with the loaded sticker, whether the
 * detection branch runs.
 */
package com.syteria.commoncode.module.livevideo.camerax.pitu;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.tencent.filter.BaseFilter;
import com.tencent.filter.Frame;
import com.tencent.filter.GLSLRender;
import com.tencent.filter.ttpic.LightGreenFilter2;
import com.tencent.ttpic.PTBeauty;
import com.tencent.ttpic.PTFaceAttr;
import com.tencent.ttpic.PTFaceDetector;
import com.tencent.ttpic.PTFilter;
import com.tencent.ttpic.PTSticker;
import com.tencent.ttpic.config.BeautyRealConfig;
import com.tencent.ttpic.filter.VideoFilterList;
import com.tencent.ttpic.shader.ShaderManager;
import com.tencent.ttpic.util.AlgoUtils;
import com.tencent.ttpic.util.BeautyRealUtil;
import com.tencent.ttpic.util.RetrieveDataManager;
import com.tencent.util.ApiHelper;
import com.tencent.view.RendererUtils;

import java.util.HashMap;
import java.util.Map;

public class FilterProcessTexV2 {

    private static final String TAG = FilterProcessTexV2.class.getSimpleName();
    // textures
    protected int[] mPreviewTextureId = new int[2];
    /**
     * Filled by update() from SurfaceTexture.getTransformMatrix and handed to the YUV filter on
     * every frame, so update() must run before each render call.
     */
    protected final float[] mTransformMatrix = new float[16];
    /**
     * Set by changeSize as outputHeight / outputWidth, e.g. 1280 / 720 ≈ 1.78, and passed to the
     * preview draw.
     */
    protected double mAspectRatio;
    private PTFilter.PTYUV2RGBAFilter mYuv2RgbaFilter = new PTFilter.PTYUV2RGBAFilter();
    private PTFilter.PTSmoothSkin mPTSmoothSkin = new PTFilter.PTSmoothSkin();
    private PTFilter.PTCopyFilter mPTRotateFilter = new PTFilter.PTCopyFilter();
    private PTFilter mPTFilter = PTFilter.createCopyFilter();
    private PTFilter.PTCopyFilter mPTFlipFilter = new PTFilter.PTCopyFilter();
    private PTViewFilter mPTPreviewFilter = new PTViewFilter();
    private PTRenderFilter mPTBlendFilter = new PTRenderFilter();
    /**
     * Intermediate textures allocated in initial() from one array of nine names; clear() deletes
     * the same slots in the same order.
     */
    private int mStickerOutTex;
    private int mBeautyTransOutTex;
    private int mFilterOutTex;
    /**
     * 执行美妆需要mLogicOutputWidth mLogicOutputHeight
     * 相关的长宽要用这个mLogicOutputWidth mLogicOutputHeight
     */
    private int mLogicOutputWidth;
    private int mLogicOutputHeight;
    /**
     * Camera preview size in the same portrait form, scaled by changeSize so it covers the logic
     * output size; the YUV pass renders at this size.
     */
    private int mLogicCameraPreviewWidth;
    private int mLogicCameraPreviewHeight;
    /**
     * Framebuffer created in initial() that showPreviewAndReturnRGBA uses to read the final
     * texture back into bytes.
     */
    int[] mFrameForOutput = new int[1];
    /**
     * 是否需要裁剪
     * 当预览画面宽高比与输出画面宽高比不同时需要裁剪
     */
    private boolean mNeedCrop = false;
    private int mFlipOutTex;
    private int mRGBATransOutTex;
    private int mCropOutTex;
    private int mSmoothOutTex;
    private int mSnapOutTex;
    public boolean mCropLog = true;
    /**
     * Wraps mPreviewTextureId[0]. It is null before initial() and after releaseSurfaceTexture().
     */
    private SurfaceTexture mInputSurfaceTexture;
    private PTFilter.PTCropFilter mPTCropFilter;
    /**
     * 美妆用的
     */
    private PTBeauty mPTBeauty;
    private PTSticker mPTSticker;
    /**
     * 预览画面宽
     */
    private int mCameraPreviewWidth;
    /**
     * 预览画面高
     */
    private int mCameraPreviewHeight;
    /**
     * 输出画面高
     */
    int mOutputHeight = 0;
    /**
     * 输出画面宽
     */
    int mOutputWidth = 0;
    private int mPTRotationTex;
    /**
     * Rotation and mirror flags from updatePreviewRotationAndFlip. They are applied only in the
     * final blend render, with the rotation negated.
     */
    int mRotation = 0;

    boolean mFlipX = false;

    boolean mFlipY = false;

    /**
     * 需要做美颜
     */
    boolean mNeedFacialBeautify = false;


    /**
     * Face attributes with no detection result, passed to PTBeauty when the frame skips face
     * detection.
     */
    PTFaceAttr EMPTY_PT_FACE_ATTR = new PTFaceAttr();

    /**
     * The eight adjustable types. resumeCosmeticsLevelFromMap, setupCosmeticsLevel and
     * getBeautifyParams iterate only over these.
     */
    public static final BeautyRealConfig.TYPE[] BEAUTY_SINGLE_TYPE = {
            BeautyRealConfig.TYPE.BEAUTY,
            BeautyRealConfig.TYPE.FACE_V,
            BeautyRealConfig.TYPE.FACE_THIN,
            BeautyRealConfig.TYPE.FACE_SHORTEN,
            BeautyRealConfig.TYPE.CHIN,
            BeautyRealConfig.TYPE.EYE,
            BeautyRealConfig.TYPE.NOSE,
            BeautyRealConfig.TYPE.BASIC3};

    /**
     * Created lazily by the first setupCosmeticsLevel or resumeCosmeticsLevelFromMap call. It
     * holds the last level set for each type, which the report strings and the detection decision
     * read.
     */
    Map<BeautyRealConfig.TYPE, Integer> mBeautifyParamsMap;

    /**
     * True when any non-BEAUTY transform level is nonzero; see checkFacialNeedFaceDetect.
     */
    boolean mCosmeticsNeedFaceDetect;

    /**
     * Reused between frames and reallocated only when the output size changes, so callers receive
     * the same array each time and it is overwritten on the next call.
     */
    byte[] mRgbaBuffer;


    /**
     * Picks the full pipeline when face detection is initialised and the base pipeline otherwise,
     * then reads the blend filter's last rendered texture into a buffer of width*height*4 bytes.
     * For example, 720x1280 output needs 3,686,400 bytes.
     */
    public byte[] showPreviewAndReturnRGBA(int previewWidth, int previewHeight, boolean hasFaceDetectInit, boolean needHandDetect) {
        if (hasFaceDetectInit) {
            showPreview(previewWidth, previewHeight, needHandDetect);
        } else {
            showPreviewOnlyPiTuBaseSo(previewWidth, previewHeight);
        }
        if (mRgbaBuffer == null || mRgbaBuffer.length != mOutputWidth * mOutputHeight * 4) {
            mRgbaBuffer = new byte[mOutputWidth * mOutputHeight * 4];
        }
        RendererUtils.saveTextureToRgbBuffer(mPTBlendFilter.getRenderFrame().getLastRenderTextureId(), mOutputWidth, mOutputHeight, mRgbaBuffer, mFrameForOutput[0]);
        return mRgbaBuffer;
    }

    /**
     * The same chain as showPreview, minus face detection, sticker and beauty. It returns the
     * texture of the final blend render.
     */
    public int showPreviewOnlyPiTuBaseSo(int previewWidth, int previewHeight) {

        // The transform matrix from the latest update() maps the SurfaceTexture coordinates. The
        // conversion renders at the logic camera preview size, which can exceed the output size
        // when cropping.
        mYuv2RgbaFilter.setTextureCoordsMatrix(mTransformMatrix);
        mYuv2RgbaFilter.setRotationAndFlip(0, false, true);
        mYuv2RgbaFilter.processTexture(mPreviewTextureId[0], mLogicCameraPreviewWidth, mLogicCameraPreviewHeight, mRGBATransOutTex);

        // The crop cuts the logic camera preview down to the logic output size, and its rectangle
        // is recomputed every frame from the current sizes. Without a crop, changeSize has already
        // made the two sizes equal, so the RGBA texture goes straight to smoothing.
        if (mNeedCrop) {
            mPTCropFilter.updateCorpRect(mLogicOutputWidth, mLogicOutputHeight, mLogicCameraPreviewWidth, mLogicCameraPreviewHeight);
            mPTCropFilter.processTexture(mRGBATransOutTex, mLogicOutputWidth, mLogicOutputHeight, mCropOutTex);
        }
        mPTSmoothSkin.processTexture(mNeedCrop ? mCropOutTex : mRGBATransOutTex, mLogicOutputWidth, mLogicOutputHeight, mSmoothOutTex);

        int fboTextureId = mSmoothOutTex;

        mPTFilter.processTexture(fboTextureId, mLogicOutputWidth, mLogicOutputHeight, mFilterOutTex);
        fboTextureId = mFilterOutTex;

        // Flips vertically at logic output size before the preview draw and the final render.
        mPTFlipFilter.setRotationAndFlip(0, false, true);
        mPTFlipFilter.processTexture(fboTextureId, mLogicOutputWidth, mLogicOutputHeight, mFlipOutTex);

        fboTextureId = mFlipOutTex;

        // Draws into a viewport of the caller's preview size using mAspectRatio. Its return value
        // is not used, so the chain continues from mFlipOutTex.
        mPTPreviewFilter.processTexture(fboTextureId, previewWidth, previewHeight, mAspectRatio);

        // The final render applies the negated rotation and the mirror flags at output size. Its
        // frame is the one showPreviewAndReturnRGBA reads back.
        mPTBlendFilter.setRotationAndFlip(-mRotation, mFlipX, mFlipY);
        fboTextureId = mPTBlendFilter.processTexture(fboTextureId, mOutputWidth, mOutputHeight);
        return fboTextureId;
    }

    /**
     * 处理美妆贴纸
     */
    public int showPreview(int previewWidth, int previewHeight, boolean hasGesture) {
        // The first three stages match showPreviewOnlyPiTuBaseSo: convert, optionally crop, then
        // smooth into mSmoothOutTex.
        mYuv2RgbaFilter.setTextureCoordsMatrix(mTransformMatrix);
        mYuv2RgbaFilter.setRotationAndFlip(0, false, true);
        mYuv2RgbaFilter.processTexture(mPreviewTextureId[0], mLogicCameraPreviewWidth, mLogicCameraPreviewHeight, mRGBATransOutTex);

        if (mNeedCrop) {
            mPTCropFilter.updateCorpRect(mLogicOutputWidth, mLogicOutputHeight, mLogicCameraPreviewWidth, mLogicCameraPreviewHeight);
            mPTCropFilter.processTexture(mRGBATransOutTex, mLogicOutputWidth, mLogicOutputHeight, mCropOutTex);
        }
        mPTSmoothSkin.processTexture(mNeedCrop ? mCropOutTex : mRGBATransOutTex, mLogicOutputWidth, mLogicOutputHeight, mSmoothOutTex);
        // 预览画面的FBO输出纹理ID
        int fboTextureId = mSmoothOutTex;

        // Detection runs when any beauty shape level is nonzero or when a sticker with video
        // filters is loaded.
        boolean needFaceDetect = needFaceDetect();
        if (needFaceDetect) {
            int rotation = 0;
            int textureWidth = mLogicOutputWidth;
            int textureHeight = mLogicOutputHeight;
            // The detector works on a downscaled frame 180 pixels wide. A logic width of 720 gives
            // a scale of 0.25, so the frame becomes 180x320.
            float scale = 180f / mLogicOutputWidth;
            // Gesture detection is requested only when the caller asks for it and the loaded
            // sticker needs it.
            PTFaceAttr faceAttr = PTFaceDetector.getInstance().detectVideoTexture(fboTextureId,
                    textureWidth, textureHeight, scale, hasGesture && mPTSticker != null && mPTSticker.needDetectGesture());
            if (rotation != 0 && faceAttr != null) {
                int scaledWidth = (int) (textureWidth * scale);
                int scaledHeight = (int) (textureHeight * scale);

                AlgoUtils.rotatePointsForList(faceAttr, scaledWidth, scaledHeight, rotation);
                AlgoUtils.rotateAngles(faceAttr, -rotation);
            }
            // The sticker draws on the smoothed texture using the detected faces, and the beauty
            // pass then works on the sticker's output.
            if (mPTSticker != null) {
                // get faceAttr to process sticker
                mPTSticker.processTexture(fboTextureId, mLogicOutputWidth, mLogicOutputHeight, faceAttr, mStickerOutTex, true);
                // 贴纸的输出纹理ID
                fboTextureId = mStickerOutTex;
            }

            // 执行美妆贴纸
            mPTBeauty.processTexture(fboTextureId, mLogicOutputWidth, mLogicOutputHeight, faceAttr, mBeautyTransOutTex);
            // 美妆的输出纹理ID
            fboTextureId = mBeautyTransOutTex;
        } else {
            // With detection off, the beauty pass runs only for a nonzero BEAUTY level, using
            // empty face attributes; otherwise the smoothed texture goes straight to the colour
            // filter.
            if (mNeedFacialBeautify) {
                // 执行美妆贴纸
                mPTBeauty.processTexture(fboTextureId, mLogicOutputWidth, mLogicOutputHeight, EMPTY_PT_FACE_ATTR, mBeautyTransOutTex);
                // 美妆的输出纹理ID
                fboTextureId = mBeautyTransOutTex;
            }
        }

        // The colour filter at logic output size. mPTFilter may have been replaced by changeFilter
        // or changFilter since the last frame.
        mPTFilter.processTexture(fboTextureId, mLogicOutputWidth, mLogicOutputHeight, mFilterOutTex);
        fboTextureId = mFilterOutTex;

        mPTFlipFilter.setRotationAndFlip(0, false, true);
        mPTFlipFilter.processTexture(fboTextureId, mLogicOutputWidth, mLogicOutputHeight, mFlipOutTex);

        fboTextureId = mFlipOutTex;

        mPTPreviewFilter.processTexture(fboTextureId, previewWidth, previewHeight, mAspectRatio);

        mPTBlendFilter.setRotationAndFlip(-mRotation, mFlipX, mFlipY);
        fboTextureId = mPTBlendFilter.processTexture(fboTextureId, mOutputWidth, mOutputHeight, -2);
        return fboTextureId;
    }

    /**
     * 贴纸/美颜对象初始化
     */
    public void initial() {
        // clear() first releases the previous filters, textures, framebuffer and SurfaceTexture,
        // so calling initial() again does not leak them. Each filter is then initialised before
        // any frame is rendered.
        clear();

        // YUV 转 RGBA
        mYuv2RgbaFilter.init();

        // 预览裁剪
        mPTCropFilter = new PTFilter.PTCropFilter();
        mPTCropFilter.init();

        mPTSmoothSkin.init();

        // 在此处理视频滤镜
        mPTFilter.init();

        // 初始化美容处理器（含美型）
        mPTBeauty = new PTBeauty();
        mPTBeauty.init();

        mPTRotateFilter.init();

        mPTFlipFilter.init();

        // 预览渲染
        mPTPreviewFilter.init();

        // 输出渲染
        mPTBlendFilter.init();

        // Generates the camera input textures, and the first name becomes the SurfaceTexture that
        // the camera writes into.
        GLES20.glGenTextures(mPreviewTextureId.length, mPreviewTextureId, 0);

        mInputSurfaceTexture = (new SurfaceTexture(mPreviewTextureId[0]));

        // One texture per intermediate stage. The slot order must match the one clear() uses when
        // deleting.
        int[] textureIds = new int[9];

        GLES20.glGenTextures(textureIds.length, textureIds, 0);

        mRGBATransOutTex = textureIds[0];
        mCropOutTex = textureIds[1];
        mSmoothOutTex = textureIds[2];
        mFilterOutTex = textureIds[3];
        mStickerOutTex = textureIds[4];
        mBeautyTransOutTex = textureIds[5];
        mSnapOutTex = textureIds[6];
        mFlipOutTex = textureIds[7];
        mPTRotationTex = textureIds[8];

        GLES20.glGenFramebuffers(1, mFrameForOutput, 0);
    }

    /**
     * Builds a compact report such as "B:50_V:0_T:..." and returns "null" when no levels are
     * stored or PTBeauty is absent. A type missing from the map prints as null.
     */
    public String getCosmeticsLevelValueForReport() {
        String value;
        if (mBeautifyParamsMap == null || mPTBeauty == null) {
            value = "null";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            if (mBeautifyParamsMap != null) {
                stringBuilder.append("B:").append(mBeautifyParamsMap.get(BeautyRealConfig.TYPE.BEAUTY)).append("_");
                stringBuilder.append("V:").append(mBeautifyParamsMap.get(BeautyRealConfig.TYPE.FACE_V)).append("_");
                stringBuilder.append("T:").append(mBeautifyParamsMap.get(BeautyRealConfig.TYPE.FACE_THIN)).append("_");
                stringBuilder.append("S:").append(mBeautifyParamsMap.get(BeautyRealConfig.TYPE.FACE_SHORTEN)).append("_");
                stringBuilder.append("C:").append(mBeautifyParamsMap.get(BeautyRealConfig.TYPE.CHIN)).append("_");
                stringBuilder.append("E:").append(mBeautifyParamsMap.get(BeautyRealConfig.TYPE.EYE)).append("_");
                stringBuilder.append("B3:").append(mBeautifyParamsMap.get(BeautyRealConfig.TYPE.BASIC3)).append("_");
                stringBuilder.append("N:").append(mBeautifyParamsMap.get(BeautyRealConfig.TYPE.NOSE));
            }
            value = stringBuilder.toString();
        }
        return value;
    }

    /**
     * Copies only the eight known types present in the given map, leaving other stored entries as
     * they are. It then recomputes the detection flags and resets smoothing from BEAUTY, using 0
     * when BEAUTY is absent. It does nothing before initial() because mPTBeauty is null then.
     */
    public void resumeCosmeticsLevelFromMap(Map<BeautyRealConfig.TYPE, Integer> beautifyParamsMap) {

        if (beautifyParamsMap == null || mPTBeauty == null) return;
        log(String.format("resumeCosmeticsLevelFromMap, %s ", getBeautifyParamsInString(beautifyParamsMap)));
        if (mBeautifyParamsMap == null) {
            mBeautifyParamsMap = new HashMap<>();
        }
        for (BeautyRealConfig.TYPE typeKey : BEAUTY_SINGLE_TYPE) {
            if (beautifyParamsMap.containsKey(typeKey)) {
                mBeautifyParamsMap.put(typeKey, beautifyParamsMap.get(typeKey));
                mPTBeauty.setBeautyParam(typeKey, beautifyParamsMap.get(typeKey));
            }
        }
        // A null type is not NONE, so the check scans the stored levels.
        mCosmeticsNeedFaceDetect = checkFacialNeedFaceDetect(null);
        int smoothBeautifyLevel = 0;
        if (beautifyParamsMap.containsKey(BeautyRealConfig.TYPE.BEAUTY)) {
            smoothBeautifyLevel = beautifyParamsMap.get(BeautyRealConfig.TYPE.BEAUTY);
        }
        setupSmoothLevel(smoothBeautifyLevel);
    }

    /**
     * 设置美妆的强度、参数
     */
    public void setupCosmeticsLevel(BeautyRealConfig.TYPE type, int value) {

        // Handles three cases: a combined level type expands into several per-type levels; another
        // non-BEAUTY type is stored only if it appears in SINGLE_TRANS_TYPE; BEAUTY sets that one
        // level. Smoothing is updated only in the combined and BEAUTY cases.
        if (type == null || mPTBeauty == null) return;

        log(String.format("setupCosmeticsLevel,type=%s,level=%s", type == null ? "null" : type.toString(), value));

        if (mBeautifyParamsMap == null) {
            mBeautifyParamsMap = new HashMap<>();
        }

        boolean needSetSmoothTxtId = false;

        // For a combined type, the value argument is ignored and the levels come from
        // BeautyRealUtil.getBeautyLevels(type.value). The map is cleared first, so types missing
        // from that table drop out of the map, and no setBeautyParam call is made for them.
        if (BeautyRealUtil.isCombinedType(type.value)) {
            //说明是等级设置
            needSetSmoothTxtId = true;
            mBeautifyParamsMap.clear();
            Map<BeautyRealConfig.TYPE, Integer> typeIntegerMap = BeautyRealUtil.getBeautyLevels(type.value);
            if (typeIntegerMap.containsKey(BeautyRealConfig.TYPE.BEAUTY)) {
                int curValue = typeIntegerMap.get(BeautyRealConfig.TYPE.BEAUTY);
                mBeautifyParamsMap.put(BeautyRealConfig.TYPE.BEAUTY, curValue);
                mPTBeauty.setBeautyParam(BeautyRealConfig.TYPE.BEAUTY, curValue);
            }

            for (BeautyRealConfig.TYPE curType : BEAUTY_SINGLE_TYPE) {
                if (typeIntegerMap.containsKey(curType)) {
                    int curValue = typeIntegerMap.get(curType);
                    mBeautifyParamsMap.put(curType, curValue);
                    mPTBeauty.setBeautyParam(curType, curValue);
                }
            }
        } else if (type != BeautyRealConfig.TYPE.BEAUTY) {
            // A type not found in SINGLE_TRANS_TYPE is ignored: nothing is stored or sent to
            // PTBeauty.
            BeautyRealConfig.TYPE cacheType = null;
            for (int i = 0; i < BeautyRealConfig.SINGLE_TRANS_TYPE.length; i++) {
                BeautyRealConfig.TYPE curType = BeautyRealConfig.SINGLE_TRANS_TYPE[i];
                if (curType == type) {
                    cacheType = curType;
                    break;
                }
            }
            if (cacheType != null) {
                mBeautifyParamsMap.put(cacheType, value);
                mPTBeauty.setBeautyParam(cacheType, value);
            }
        } else {
            needSetSmoothTxtId = true;
            mBeautifyParamsMap.put(BeautyRealConfig.TYPE.BEAUTY, value);
            mPTBeauty.setBeautyParam(BeautyRealConfig.TYPE.BEAUTY, value);
        }
        // Passing NONE makes the check clear both the detection flag and mNeedFacialBeautify.
        mCosmeticsNeedFaceDetect = checkFacialNeedFaceDetect(type);
        if (needSetSmoothTxtId) {
            int smoothBeautifyLevel = 0;
            if (mBeautifyParamsMap.containsKey(BeautyRealConfig.TYPE.BEAUTY)) {
                smoothBeautifyLevel = mBeautifyParamsMap.get(BeautyRealConfig.TYPE.BEAUTY);
            }
            setupSmoothLevel(smoothBeautifyLevel);
        }
    }

    /**
     * Combines the beauty-shape requirement with the sticker requirement set in changeVideoFilter.
     */
    private boolean needFaceDetect() {
        return mCosmeticsNeedFaceDetect || mDmNeedFaceDetect;
    }

    /**
     * Scans SINGLE_TRANS_TYPE: a nonzero BEAUTY sets mNeedFacialBeautify, and any other nonzero
     * type requests detection. For example, BEAUTY 40 with EYE 0 gives no detection but facial
     * beauty, while EYE 20 requests detection. A NONE type or an absent map leaves both false.
     */
    private boolean checkFacialNeedFaceDetect(BeautyRealConfig.TYPE cosmeticsType) {
        boolean needDetect = false;
        boolean needFacialBeauty = false;
        if (cosmeticsType != BeautyRealConfig.TYPE.NONE && mBeautifyParamsMap != null) {
            for (BeautyRealConfig.TYPE curType : BeautyRealConfig.SINGLE_TRANS_TYPE) {
                if (mBeautifyParamsMap.containsKey(curType)) {
                    int curValue = mBeautifyParamsMap.get(curType);
                    if (curValue != 0) {
                        if (curType != BeautyRealConfig.TYPE.BEAUTY) {
                            needDetect = true;
                        } else {
                            needFacialBeauty = true;
                        }
                    }
                }
            }
        }
        mNeedFacialBeautify = needFacialBeauty;
        log("mCosmeticsNeedFaceDetect=" + needDetect);
        return needDetect;
    }

    /**
     * Returns a new map holding all eight types, with 0 for unset ones, or an empty map before any
     * level has been set.
     */
    public Map<BeautyRealConfig.TYPE, Integer> getBeautifyParams() {
        Map<BeautyRealConfig.TYPE, Integer> result = new HashMap<>();
        if (mBeautifyParamsMap != null) {
            for (BeautyRealConfig.TYPE curType : BEAUTY_SINGLE_TYPE) {
                if (mBeautifyParamsMap.containsKey(curType)) {
                    result.put(curType, mBeautifyParamsMap.get(curType));
                } else {
                    result.put(curType, 0);
                }
            }
        }
        return result;
    }

    public String getBeautifyParamsInString() {
        return getBeautifyParamsInString(mBeautifyParamsMap);
    }

    /**
     * Used for logging; a type missing from the map prints as null.
     */
    public String getBeautifyParamsInString(Map<BeautyRealConfig.TYPE, Integer> beautifyParamsMap) {
        StringBuilder sb = new StringBuilder();
        if (beautifyParamsMap != null) {
            sb.append("BEAUTY:").append(beautifyParamsMap.get(BeautyRealConfig.TYPE.BEAUTY)).append(",");
            sb.append("FACE_V:").append(beautifyParamsMap.get(BeautyRealConfig.TYPE.FACE_V)).append(",");
            sb.append("FACE_THIN:").append(beautifyParamsMap.get(BeautyRealConfig.TYPE.FACE_THIN)).append(",");
            sb.append("FACE_SHORTEN:").append(beautifyParamsMap.get(BeautyRealConfig.TYPE.FACE_SHORTEN)).append(",");
            sb.append("CHIN:").append(beautifyParamsMap.get(BeautyRealConfig.TYPE.CHIN)).append(",");
            sb.append("EYE:").append(beautifyParamsMap.get(BeautyRealConfig.TYPE.EYE)).append(",");
            sb.append("NOSE:").append(beautifyParamsMap.get(BeautyRealConfig.TYPE.NOSE)).append(",");
            sb.append("BASE3:").append(beautifyParamsMap.get(BeautyRealConfig.TYPE.BASIC3));
        }
        return sb.toString();
    }

    /**
     * Destroys the filters, deletes the GL objects, and clears the shader and data singletons. The
     * single catch means a failure logs and skips every step after it. Before the first initial(),
     * the texture fields are still 0, which glDeleteTextures ignores.
     */
    public void clear() {
        try {
            mYuv2RgbaFilter.destroy();
            if (mPTCropFilter != null) {
                mPTCropFilter.destroy();
            }
            mPTSmoothSkin.destroy();
            mPTFilter.destroy();
            if (mPTBeauty != null) {
                mPTBeauty.destroy();
                mPTBeauty = null;
            }
            mPTFlipFilter.destroy();
            mPTRotateFilter.destroy();
            mPTPreviewFilter.destroy();
            mPTBlendFilter.destroy();

            // The sticker is paused before being destroyed and then nulled, so later frames and
            // changeVideoFilter treat it as absent.
            if (mPTSticker != null) {
                mPTSticker.onPause();
                mPTSticker.destroy();
                mPTSticker = null;
            }
            GLES20.glDeleteTextures(mPreviewTextureId.length, mPreviewTextureId, 0);

            int[] textureIds = new int[9];
            textureIds[0] = mRGBATransOutTex;
            textureIds[1] = mCropOutTex;
            textureIds[2] = mSmoothOutTex;
            textureIds[3] = mFilterOutTex;
            textureIds[4] = mStickerOutTex;
            textureIds[5] = mBeautyTransOutTex;
            textureIds[6] = mSnapOutTex;
            textureIds[7] = mFlipOutTex;
            textureIds[8] = mPTRotationTex;
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);

            GLES20.glDeleteFramebuffers(mFrameForOutput.length, mFrameForOutput, 0);

            // Releases the SurfaceTexture only when ApiHelper.HAS_RELEASE_SURFACE_TEXTURE allows
            // it; otherwise the field keeps its old object.
            releaseSurfaceTexture();

            ShaderManager.getInstance().clear();
            RetrieveDataManager.getInstance().clear();
        } catch (Throwable e) {
            log("clear error," + e.getMessage());
        }
    }

    /**
     * A pass-through render with its own BaseFilter and Frame. It exposes that frame so the final
     * output texture can be read back after rendering.
     */
    public static class PTRenderFilter extends PTFilter {
        public void setRotationAndFlip(int rotation, boolean flipX, boolean flipY) {
            if (mFilter != null) {
                mFilter.nativeSetRotationAndFlip(rotation, flipX ? 1 : 0, flipY ? 1 : 0);
            }
        }

        public PTRenderFilter() {
            mFilter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);
            mFilterFrame = new Frame();
        }

        /**
         * Renders into its own frame at the given size and returns that frame's texture, which
         * becomes the return value of the show methods.
         */
        public int processTexture(int texId, int width, int height) {
            mFilter.RenderProcess(texId, width, height, -2, 0.0, mFilterFrame);
            return mFilterFrame.getTextureId();
        }

        public Frame getRenderFrame() {
            return mFilterFrame;
        }
    }

    /**
     * Draws a texture to the preview viewport, passing the aspect ratio through to RenderProcess.
     */
    public static class PTViewFilter extends PTFilter {
        public PTViewFilter() {
            mFilter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);
            mFilterFrame = new Frame();
        }

        public int processTexture(int texId, int width, int height, double mAspectRatio) {
            mFilter.RenderProcess(texId, width, height, 0, mAspectRatio, mFilterFrame);
            return mFilterFrame.getTextureId();
        }
    }

    /**
     * A colour filter loaded from a LUT file path through LightGreenFilter2, with its own render
     * frame.
     */
    public static class FilterPTFilter extends PTFilter {
        public static FilterPTFilter createByLutFile(String filePath) {
            FilterPTFilter filterPTFilter = new FilterPTFilter();
            filterPTFilter.mFilter = new LightGreenFilter2(filePath);
            filterPTFilter.mFilterFrame = new Frame();
            return filterPTFilter;
        }
    }

    /**
     * Returns null before initial() or after releaseSurfaceTexture().
     */
    public SurfaceTexture getInputSurfaceTexture() {
        return mInputSurfaceTexture;
    }

    //此处采样数据SurfaceTexture 必须在同一个线程
    public void update() {
        // Latches the newest camera frame into mPreviewTextureId[0] and refreshes the transform
        // matrix used by the next render call. Exceptions are only logged, so a failed update
        // leaves the previous frame and matrix in place.
        try {
            if (mInputSurfaceTexture != null) {
                mInputSurfaceTexture.updateTexImage();
                mInputSurfaceTexture.getTransformMatrix(mTransformMatrix);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("update exception," + e.getMessage());
        }
    }

    public void updateWindowControlSize(int width, int height) {

    }

    /**
     * Destroys the current colour filter and builds one from the material and LUT ids,
     * initialising it at once so the next frame uses it. The name is only logged, and the method
     * returns true on every path that completes.
     */
    public boolean changeFilter(String materialName, int materialId, int lutId) {
        log(String.format("changeFilter,flagId=%s, filterId=%s,effectIndex=%s", materialName, materialId, lutId));
        if (mPTFilter != null) {
            mPTFilter.destroy();
        }
        mPTFilter = PTFilter.createById(materialId, lutId);
        mPTFilter.init();
        return true;
    }

    /**
     * Same as changeFilter, but the new colour filter is built from a LUT file path.
     */
    public boolean changFilter(String materialName, int materialId, int lutId, String lutFilePath) {
        log(String.format("changeFilter,path=%s,flagId=%s, filterId=%s,effectIndex=%s", lutFilePath, materialName, materialId, lutId));
        if (mPTFilter != null) {
            mPTFilter.destroy();
        }
        mPTFilter = FilterPTFilter.createByLutFile(lutFilePath);
        mPTFilter.init();
        return true;
    }

    /**
     * 设置磨皮等级
     */
    public void setupSmoothLevel(int val) {
        // Sends the level to the skin-smoothing pass, which runs on every frame in both pipelines.
        log(String.format("setupSmoothLevel,level=%s", val));
        if (mPTSmoothSkin != null)
            mPTSmoothSkin.setBeautyLevel(val);
    }


    /**
     * True while a sticker with video filters is loaded, which forces the face-detection branch in
     * showPreview.
     */
    boolean mDmNeedFaceDetect;

    /**
     * When no sticker is loaded and the path is empty, only the flag is reset. Otherwise any old
     * sticker is destroyed and a new one is created and initialised for a non-empty path. The
     * segmentation and gesture flags are computed only for the log line.
     */
    public void changeVideoFilter(String dramaPath) {
        if (mPTSticker != null || !TextUtils.isEmpty(dramaPath)) {
            if (mPTSticker != null) {
                mPTSticker.destroy();
                mPTSticker = null;
            }

            if (!TextUtils.isEmpty(dramaPath)) {
                mPTSticker = new PTSticker(dramaPath);
                mPTSticker.init();
            }

            VideoFilterList videoFilters = mPTSticker == null ? null : mPTSticker.getVideoFilters();

            mDmNeedFaceDetect = videoFilters != null;

            boolean isSeg = videoFilters == null ? false : videoFilters.isSegmentRequired();
            boolean needDetectGesture = videoFilters == null ? false : videoFilters.needDetectGesture();
            log(String.format("changeVideoFilter,path=%s,isSeg=%s,needDetectGesture=%s", dramaPath, isSeg, needDetectGesture));
        } else {
            mDmNeedFaceDetect = false;
            log(String.format("changeVideoFilter, last path empty, current path=%s,isSeg=%s,needDetectGesture=%s", dramaPath, false, false));
        }
    }

    public void releaseSurfaceTexture() {
        // Nulls the field after release, so update() skips sampling until initial() creates a new
        // SurfaceTexture.
        if (ApiHelper.HAS_RELEASE_SURFACE_TEXTURE && mInputSurfaceTexture != null) {
            mInputSurfaceTexture.release();
            mInputSurfaceTexture = null;
        }
    }

    public void openShareBuffer(boolean open) {

    }

    /**
     * Stores the values, which the final render picks up on the next frame.
     */
    public void updatePreviewRotationAndFlip(int rotation, boolean flipX, boolean flipY) {
        mRotation = rotation;
        mFlipX = flipX;
        mFlipY = flipY;
    }

    /**
     * 当前里面预览画面、输出画面的长宽
     */
    public void changeSize(int previewWidth, int previewHeight, int outputWidth, int outputHeight) {

        //如果像素相等，即比例相等，无需裁剪
        if (previewWidth * outputHeight == outputWidth * previewHeight) {
            // Equal cross products mean equal aspect ratios. For example, a 1280x720 preview and a
            // 1920x1080 output give 1280*1080 = 1920*720 = 1,382,400, so no crop is needed.
            mNeedCrop = false;
            mCropLog = false;
        } else {
            mNeedCrop = true;
            mCropLog = true;
        }

        mCameraPreviewWidth = previewWidth;
        mCameraPreviewHeight = previewHeight;
        mOutputWidth = outputWidth;
        mOutputHeight = outputHeight;
        mAspectRatio = 1.0 * mOutputHeight / mOutputWidth;

        // Both sizes are put in portrait form so every pass works in one orientation, whatever the
        // orientation of the output.
        mLogicOutputWidth = Math.min(mOutputWidth, mOutputHeight);
        mLogicOutputHeight = Math.max(mOutputWidth, mOutputHeight);

        mLogicCameraPreviewWidth = Math.min(mCameraPreviewWidth, mCameraPreviewHeight);
        mLogicCameraPreviewHeight = Math.max(mCameraPreviewWidth, mCameraPreviewHeight);


        if (mNeedCrop) {
            // Scales the preview so it covers the logic output while keeping its ratio. For
            // example, a 640x480 preview (480x640) with a 1280x720 output (720x1280) gives pw
            // 0.667 and ph 0.5; the height becomes 1280 and the width 480 / 0.5 = 960, and the
            // crop then trims it to 720x1280.
            float pw = 1f * mLogicCameraPreviewWidth / mLogicOutputWidth;
            float ph = 1f * mLogicCameraPreviewHeight / mLogicOutputHeight;
            if (pw < ph) {
                mLogicCameraPreviewWidth = mLogicOutputWidth;
                mLogicCameraPreviewHeight = (int) (mLogicCameraPreviewHeight / pw);
            } else {
                mLogicCameraPreviewHeight = mLogicOutputHeight;
                mLogicCameraPreviewWidth = (int) (mLogicCameraPreviewWidth / ph);
            }
        } else {
            // With equal ratios, the preview is converted straight at the logic output size, so
            // the crop pass is skipped.
            mLogicCameraPreviewWidth = mLogicOutputWidth;
            mLogicCameraPreviewHeight = mLogicOutputHeight;
        }
        log(String.format("changeSize,cameraPreviewWidth=%s,cameraPreviewHeight=%s,outputWidth=%s,outputHeight=%s,mLogicCameraPreviewWidth=%s,mLogicCameraPreviewHeight=%s,mLogicOutputWidth=%s,mLogicOutputHeight=%s,mNeedCrop=%s",
                previewWidth, previewHeight, outputWidth, outputHeight, mLogicCameraPreviewWidth, mLogicCameraPreviewHeight, mLogicOutputWidth, mLogicOutputHeight, mNeedCrop));
    }


    /**
     * The getters return the sizes exactly as passed to changeSize, not the portrait-normalised
     * logic sizes.
     */
    public int getPreviewWidth() {
        return mCameraPreviewWidth;
    }


    public int getPreviewHeight() {
        return mCameraPreviewHeight;
    }

    public int getOutputWidth() {
        return mOutputWidth;
    }

    public int getOutputHeight() {
        return mOutputHeight;
    }

    /**
     * Writes to FLog at info level under the class's simple name.
     */
    public static void log(String log) {
        FLog.i(TAG, log);
    }
}
