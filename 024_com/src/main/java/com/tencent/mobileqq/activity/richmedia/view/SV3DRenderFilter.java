/*
 * Draws a 3D accessory scene over a camera frame. setup sizes an offscreen framebuffer and a
 * scratch texture. setMaterial builds one scene adapter for the material's models and selects it.
 * drawFrame, called once per frame, does one of two things: with valid face points it optionally
 * multiplies the input by a mask image, poses the scene's root node from face landmarks and Euler
 * angles, fires timed or expression-triggered animations, then updates and renders the scene;
 * without a face it passes the input through and only advances the scene clock. getTextureId gives
 * the texture holding the frame result, and onSurfaceDestroyed releases the adapter.
 */
package com.tencent.mobileqq.activity.richmedia.view;

import android.graphics.PointF;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.view.SurfaceHolder;

import com.tencent.mobileqq.shortvideo.mediadevice.CameraCompatibleList;
import com.tencent.mobileqq.shortvideo.ptvfilter.material.AccessoryActionGroup;
import com.tencent.mobileqq.shortvideo.ptvfilter.material.AccessoryEvent;
import com.tencent.mobileqq.shortvideo.ptvfilter.material.BlendMultiplyFilter;
import com.tencent.mobileqq.shortvideo.ptvfilter.material.D3dVideoMaterial;
import com.tencent.mobileqq.shortvideo.ptvfilter.material.GLImage2DTexture;
import com.tencent.mobileqq.shortvideo.ptvfilter.material.GLTexture2D;
import com.tencent.mobileqq.shortvideo.ptvfilter.material.TextureUnitCtrl;
import com.tencent.mobileqq.shortvideo.util.PtvFilterOpenglFrameBuffer;
import com.tencent.mobileqq.shortvideo.util.PtvFilterUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.ttpic.util.VideoMaterialUtil;
import com.tencent.ttpic.util.youtu.VideoPreviewFaceOutlineDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SV3DRenderFilter {
    public static class EGL3DContextException extends RuntimeException {
        private static final long serialVersionUID = -7034897190745766930L;
        public EGL3DContextException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Thrown by releaseAdapters when the active adapter is not the cached instance.
     */
    public static class D3dEngineFreeException extends RuntimeException {
        private static final long serialVersionUID = -7034897190745766929L;
        public D3dEngineFreeException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Thrown by reportUnknownEvent when an event's trigger type has no state entry in the adapter.
     */
    public static class D3dEngineErrorEventException extends RuntimeException {
        private static final long serialVersionUID = -7034897190745766928L;
        public D3dEngineErrorEventException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static boolean enabled = false;
    /**
     * Read once when the class loads; when true, drawFrame calls glFinish after the scene draw so
     * the GPU work completes before drawFrame returns.
     */
    private static boolean needSync3DRender = CameraCompatibleList.isDeviceInList(CameraCompatibleList.NEED_SYNC_3D_RENDER_LIST);

    static {
        if (QLog.isColorLevel()) {
            QLog.d("SV3DRenderFilter", 2, "sNeedSync3DRender=" + needSync3DRender);
        }
    }

    /**
     * View-sized offscreen target whose id becomes the adapter's default FBO, so the scene renders
     * into whichever texture is attached to it.
     */
    private PtvFilterOpenglFrameBuffer frameBuffer = new PtvFilterOpenglFrameBuffer();

    // face detect data
    public FaceFeaturePoints faceFeaturePoints = new FaceFeaturePoints();

    private int viewWidth;
    private int viewHeight;
    /**
     * Width that face point coordinates are expressed in; updateAccessoryTransform scales them by
     * viewWidth / scaledWidth. A scaled of 0 makes that ratio infinite.
     */
    private int scaledWidth;

    /**
     * Holds the only adapter ever built; activeAdapter points to it while the current material has
     * models and is null otherwise.
     */
    private SV3DAccessoryAdapterCom cachedAdapter;
    private SV3DAccessoryAdapterCom activeAdapter;

    // opengl context
    private EGLContext eglContext;
    private EGLContext sharedEglContext;

    /**
     * Mask image loaded from the material's data folder when the material names one, null
     * otherwise.
     */
    private GLImage2DTexture maskTexture;
    /**
     * Texture the frame result ends up in: the input texture, or texture2D's id after a mask
     * blend.
     */
    private int textureId;
    /**
     * Consecutive frames without a valid face; every third such frame runs handleUnknownEvents,
     * and any face frame resets it.
     */
    private int frameCounter;
    // temporary variables
    private PointF anchorPoint = new PointF();
    private PointF leftEyePoint = new PointF();
    private PointF rightEyePoint = new PointF();
    private PointF leftMouthPoint = new PointF();
    private PointF rightMouthPoint = new PointF();
    private PointF eyeMidPoint = new PointF();
    private PointF mouthMidPoint = new PointF();
    private PointF leftFaceMidPoint = new PointF();
    private PointF rightFaceMidPoint = new PointF();
    private PointF faceCenterPoint = new PointF();
    private PointF leftTempPoint = new PointF();
    private PointF rightTempPoint = new PointF();
    // blend filter
    private BlendMultiplyFilter blendFilter = new BlendMultiplyFilter();
    // texture manage
    private TextureUnitCtrl textureUnitCtrl = new TextureUnitCtrl();
    /**
     * View-sized texture that receives the input multiplied by the mask.
     */
    private GLTexture2D texture2D = new GLTexture2D();
    // video material
    private D3dVideoMaterial material;
    private ArrayList<D3dVideoMaterial> materialList = new ArrayList();

    /**
     * Must run before setMaterial, because createAdapter reads the view size and the framebuffer
     * id set up here.
     */
    public void setup(int width, int height, float scaled) {
        this.viewWidth = width;
        this.viewHeight = height;
        // The cast truncates, e.g. 720 * 0.5 gives 360.
        this.scaledWidth = (int) (this.viewWidth * scaled);

        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.sharedEglContext = EGL14.EGL_NO_CONTEXT;

        setupFrameBuffer();
        // init opengl texture
        this.texture2D.init(this.textureUnitCtrl, this.viewWidth, this.viewHeight);
    }

    public void setMaterial(D3dVideoMaterial material) {
        updateAdapter(material);
    }

    /**
     * The adapter is built only the first time a material with models arrives. Later materials
     * reuse the cached instance, and this.material and the mask stay those of the material it was
     * built from.
     */
    private void updateAdapter(D3dVideoMaterial material) {
        if (this.activeAdapter == null) {
            if (this.cachedAdapter == null) {
                this.cachedAdapter = createAdapter(material);
            }
            this.activeAdapter = this.cachedAdapter;
        }
        // A material without model files deactivates drawing but keeps the cache, so the next call
        // reactivates the same instance.
        if (material.modelFiles.size() <= 0) {
            this.activeAdapter = null;
        }
    }

    private SV3DAccessoryAdapterCom createAdapter(D3dVideoMaterial material) {
        SV3DAccessoryAdapterCom adapter = null;
        String localPath = material.videoMaterial.getDataPath();
        if (!localPath.endsWith(File.separator)) {
        }
        localPath += File.separator;
        if (material.modelFiles.size() <= 0) {
            return adapter;
        }

        // The timestamp difference is divided by 1000 and logged under a "us" label.
        try {
            long initStart = PtvFilterUtils.getTimeStamp();
            adapter = new SV3DAccessoryAdapterCom();
            adapter.newInstance(
                    localPath
                    , material.modelFiles
                    , material.materialDataList
                    , material.clipDataList
                    , this.viewWidth
                    , this.viewHeight
                    );
            adapter.setDefaultFbo(frameBuffer.getFboId());
            long initEnd = PtvFilterUtils.getTimeStamp();

            //初始化引擎耗时
            long initConsumeTime = (initEnd - initStart) / 1000;
            if (QLog.isColorLevel()) {
                QLog.d("PtvFilterUtils", 2, "SV3DRenderFilter[initAdapter=" + initConsumeTime + "us] sNeedSync3DRender:" + SV3DRenderFilter.needSync3DRender);
            }
        } catch (SV3DAccessoryAdapterCom.SV3DAccessoryAdapterException e) {
            e.printStackTrace();
            adapter = null;
        }
        // The material and its mask are adopted only when the adapter was built.
        if (adapter != null) {
            this.material = material;
            this.maskTexture = null;
            if (this.material.maskName != null
                    && !"".equals(this.material.maskName)) {
                // For maskName "m" the path becomes the data folder plus "m.png".
                localPath += this.material.maskName + ".png";
                this.maskTexture = new GLImage2DTexture(localPath);
            }
        }
        return adapter;
    }

    private SV3DAccessoryAdapterCom getActiveAdapter() {
        return this.activeAdapter;
    }

    private void setupFrameBuffer() {
        prepareFrame();
        this.frameBuffer.setSize(this.viewWidth, this.viewHeight);
        this.frameBuffer.create(true, false);
        finishFrame();
    }

    /**
     * Empty hook that setupFrameBuffer and drawFrame call before GL work; finishFrame is its
     * counterpart afterwards.
     */
    private void prepareFrame() {
    }

    private void finishFrame() {
    }

    /**
     * With a ready mask, texture2D is attached and receives input times mask, so the scene draws
     * over the blended image and textureId switches to texture2D. Otherwise the input texture
     * itself is attached and the scene draws straight onto it. upload runs each frame, and isReady
     * decides whether the blend happens.
     */
    private void renderMask(int inputTextureId, PtvFilterOpenglFrameBuffer frameBuffer) {
        if (this.maskTexture != null) {
            this.maskTexture.upload(this.textureUnitCtrl);
            if (maskTexture.isReady()) {
                textureId = texture2D.getTextureId();
                frameBuffer.attachTexture(textureId);

                blendFilter.init(maskTexture.width, maskTexture.height, viewWidth, viewHeight, textureUnitCtrl);
                blendFilter.draw(inputTextureId, maskTexture.getTextureId(), viewWidth, viewHeight, textureUnitCtrl);
                return;
            }
        }
        frameBuffer.attachTexture(inputTextureId);
    }

    /**
     * Returns without touching GL when no adapter is active, leaving textureId as the input.
     */
    public void drawFrame(int inputTextureId) {
        textureId = inputTextureId;

        SV3DAccessoryAdapterCom adapter = getActiveAdapter();
        if (null == adapter) {
            return;
        }

        prepareFrame();

        if (this.faceFeaturePoints.isValid()) {
            this.frameCounter = 0;
            renderMask(textureId, this.frameBuffer);
            // Depth is cleared every frame, and depth testing is on only while the scene draws. It
            // is turned off afterwards so later 2D passes are unaffected.
            GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
            GLES20.glClear(256);// GL_DEPTH_BUFFER_BIT
            GLES20.glEnable(2929);// GL_DEPTH_TEST

            updateAccessoryTransform(
                    adapter
                    , this.faceFeaturePoints.points
                    , this.faceFeaturePoints.eulerX
                    , this.faceFeaturePoints.eulerY
                    , this.faceFeaturePoints.eulerZ
                    , this.scaledWidth);

            // One time value feeds event handling, update and render so all three see the same
            // moment.
            double currentTime = adapter.getCurrentTime();
            handleTriggeredEvents(adapter, currentTime, this.material);
            adapter.updateSceneManager(currentTime);
            adapter.renderSceneManager(currentTime);

            GLES20.glDisable(2929);// GL_DEPTH_TEST
            if (needSync3DRender) {
                GLES20.glFinish();
            }
        } else {
            // No face: the input stays the result, the scene clock still advances, and the draw
            // queue is emptied so no accessory is drawn.
            this.frameBuffer.attachTexture(textureId);

            this.frameCounter += 1;
            double time = adapter.getCurrentTime();
            // For example, faceless frames 1 and 2 do nothing; frame 3 runs the unknown-trigger
            // actions and the count restarts at 0.
            if (this.frameCounter >= 3) {
                handleUnknownEvents(adapter, time, this.material);
                this.frameCounter = 0;
            }
            adapter.updateSceneManager(time);
            adapter.clearDrawQueue();
        }
        finishFrame();
    }

    public int getTextureId() {
        return this.textureId;
    }

    /**
     * Landmarks up to index 85 are read, so points needs at least 86 entries. The Euler angles go
     * to Math.tan and Math.cos and are therefore in radians.
     */
    private void updateAccessoryTransform(SV3DAccessoryAdapterCom adapter
            , List<PointF> points
            , float eulerX
            , float eulerY
            , float eulerZ
            , int scaledWidth) {
        float scaleRatio = this.viewWidth * 1.0f / scaledWidth;

        anchorPoint.set(points.get(85).x, points.get(85).y);
        leftEyePoint.set(points.get(35).x, points.get(35).y);
        rightEyePoint.set(points.get(39).x, points.get(39).y);
        leftMouthPoint.set(points.get(49).x, points.get(49).y);
        rightMouthPoint.set(points.get(45).x, points.get(45).y);
        eyeMidPoint.set((leftEyePoint.x + rightEyePoint.x) / 2, (leftEyePoint.y + rightEyePoint.y) / 2);
        mouthMidPoint.set((leftMouthPoint.x + rightMouthPoint.x) / 2, (leftMouthPoint.y + rightMouthPoint.y) / 2);

        // Yaw adds an estimated depth term to the eye-to-mouth distance. Example: eye mid
        // (100,100), mouth mid (100,160), yaw 0 gives a length of 60; with scaleRatio 2 this is
        // 240, and with viewWidth 720 faceSizeRatio is about 0.333.
        float distanceX = Math.abs(eyeMidPoint.x - mouthMidPoint.x);
        float distanceZ = (float)(Math.abs(Math.tan(eulerY)) * distanceX);
        //calculate registed face's pixel number in new canvas space:
        float faceSizeInCanvas = (float) Math.sqrt(distanceZ * distanceZ
                        + (eyeMidPoint.x - mouthMidPoint.x) * (eyeMidPoint.x - mouthMidPoint.x)
                        + (eyeMidPoint.y - mouthMidPoint.y) * (eyeMidPoint.y - mouthMidPoint.y))
                * scaleRatio * 2.0f;

        //calculate z-offset on x-axis, by euler-y
        float zOffsetRatioByYEuler = (float) Math.abs(Math.cos(eulerY));
        float faceSizeRatio = faceSizeInCanvas / this.viewWidth;

        // Face center is the midpoint of two landmark-pair midpoints (2 and 16, 3 and 15). At yaw
        // 0, cos is 1 and the anchor keeps its own x; as yaw grows it is pulled toward this
        // center.
        leftTempPoint.set(points.get(2).x, points.get(2).y);
        rightTempPoint.set(points.get(16).x, points.get(16).y);
        leftFaceMidPoint.set((leftTempPoint.x + rightTempPoint.x) / 2, (leftTempPoint.y + rightTempPoint.y) / 2);
        leftTempPoint.set(points.get(3).x, points.get(3).y);
        rightTempPoint.set(points.get(15).x, points.get(15).y);
        rightFaceMidPoint.set((leftTempPoint.x + rightTempPoint.x) / 2, (leftTempPoint.y + rightTempPoint.y) / 2);
        faceCenterPoint.set((leftFaceMidPoint.x + rightFaceMidPoint.x) / 2, (leftFaceMidPoint.y + rightFaceMidPoint.y) / 2);

        //anchor position after compensating euler-y
        anchorPoint.x = anchorPoint.x * zOffsetRatioByYEuler + (1 - zOffsetRatioByYEuler) * faceCenterPoint.x;

        // x is mirrored. Example: anchor (180,320), scaleRatio 2, view 720x1280 gives px 360 and
        // py 640.
        float px = (this.viewWidth - scaleRatio * anchorPoint.x);
        float py = (scaleRatio * anchorPoint.y);

        // Both values map to [-1,1] with x flipped, and y is scaled by height/width. The example
        // gives translateX 0 and translateY 0.
        float translateX = (1.F - (px / this.viewWidth) * 2);
        float translateY = ((py / this.viewHeight) * 2 - 1) * this.viewHeight / this.viewWidth;
        // With faceSizeRatio 0.333 this is 1.25 × 0.333 × 700 / 5.5, about 53.0.
        float faceBaseScale = 1.25F * faceSizeRatio * 700.0F / 5.5F;

        // Continuing the example, translateX stays 0 and translateY becomes (0 / 0.85 + 0.075) ×
        // 90 = 6.75, which is passed as -6.75.
        translateX = translateX * 100.0F;
        translateY = translateY / 0.85F + 0.075F;
        translateY = translateY * 90.0F;

        // Depth is fixed regardless of face size; only scale tracks distance.
        float translateZ = 0.0f + 79.5f + 325.0f;
        translateZ = -translateZ; // -404.500000
        if (adapter != null) {
            String rootNodeName = adapter.getRootNodeName();
            adapter.setObjectPosition(rootNodeName, translateX, -translateY, translateZ);
            adapter.setObjectEuler(rootNodeName, eulerX, eulerY, eulerZ);
            adapter.setObjectScale(rootNodeName, faceBaseScale, faceBaseScale, faceBaseScale);
        }
    }

    /**
     * Always throws, so the break after each call to it is never reached.
     */
    private void reportUnknownEvent(int eventType) {
        throw new D3dEngineErrorEventException("3D Eengine event type error: event=" + eventType);
    }

    /**
     * A trigger type missing from eventStates throws. UNKNOW events only reset their index here,
     * so their one-pass sequence restarts after the next faceless stretch. Other events fire once
     * their interval has elapsed: ALWAYS unconditionally, the rest when the detector reports that
     * expression. The action index wraps, e.g. actionIds [4,7] at index 3 picks 7. An empty
     * actionIds list makes the modulo throw ArithmeticException.
     */
    private void handleTriggeredEvents(SV3DAccessoryAdapterCom adapter
            , double time
            , D3dVideoMaterial material) {
        for (AccessoryEvent event : (ArrayList<AccessoryEvent>) material.events) {
            SV3DAccessoryAdapterCom.AccessoryEventState state =
                    (SV3DAccessoryAdapterCom.AccessoryEventState) adapter.eventStates.get(event.triggerType);
            if (state == null) {
                reportUnknownEvent(event.triggerType);
                break;
            }
            if (event.triggerType == VideoMaterialUtil.TRIGGER_TYPE.UNKNOW.value) {
                state.actionIndex = 0;
            } else if (time - state.lastTriggerTime > event.triggerInterval) {
                if (event.triggerType == VideoMaterialUtil.TRIGGER_TYPE.ALWAYS.value) {
                    int actionIndex = state.actionIndex % event.actionIds.size();
                    applyActionGroup(adapter, (Integer) event.actionIds.get(actionIndex), material);
                    state.actionIndex += 1;
                    state.lastTriggerTime = time;
                } else if (VideoPreviewFaceOutlineDetector.getInstance().detectExpression(event.triggerType)) {
                    int actionIndex = state.actionIndex % event.actionIds.size();
                    applyActionGroup(adapter, (Integer) event.actionIds.get(actionIndex), material);
                    state.actionIndex += 1;
                    state.lastTriggerTime = time;
                }
            }
        }

    }

    /**
     * Mirrors handleTriggeredEvents for faceless frames. Each call steps UNKNOW events one action
     * further and stops at the end of the list without wrapping; with two actions they fire on
     * faceless frames 3 and 6, then stop until a face frame resets them. Other trigger types are
     * reset to 0 so they restart from their first action.
     */
    private void handleUnknownEvents(SV3DAccessoryAdapterCom adapter
            , double time
            , D3dVideoMaterial material) {
        for (AccessoryEvent event : (ArrayList<AccessoryEvent>) material.events) {
            SV3DAccessoryAdapterCom.AccessoryEventState state =
                    (SV3DAccessoryAdapterCom.AccessoryEventState) adapter.eventStates.get(event.triggerType);
            if (state == null) {
                reportUnknownEvent(event.triggerType);
                break;
            }
            if (event.triggerType == VideoMaterialUtil.TRIGGER_TYPE.UNKNOW.value) {
                if (state.actionIndex < event.actionIds.size()) {
                    int actionIndex = state.actionIndex % event.actionIds.size();
                    applyActionGroup(adapter, (Integer) event.actionIds.get(actionIndex), material);
                    state.actionIndex += 1;
                    state.lastTriggerTime = time;
                }
            } else
                state.actionIndex = 0;
        }
    }

    /**
     * Every group whose id matches is applied, in pause, stop, then play order; an id with no
     * match changes nothing.
     */
    private void applyActionGroup(SV3DAccessoryAdapterCom adapter, int actionId, D3dVideoMaterial material) {
        if (adapter != null) {
            for (AccessoryActionGroup actionGroup : (ArrayList<AccessoryActionGroup>) material.actionGroups) {
                if (actionGroup.groupId == actionId) {
                    for (String pausedAnimation : (ArrayList<String>) actionGroup.pauseAnimations) {
                        adapter.pauseAnimation(pausedAnimation);
                    }
                    for (String stopedAnimation : (ArrayList<String>) actionGroup.stopAnimations) {
                        adapter.stopAnimation(stopedAnimation);
                    }
                    for (String playedAnimation : (ArrayList<String>) actionGroup.playAnimations) {
                        adapter.playAnimation(playedAnimation);
                    }
                }
            }
        }
    }

    /**
     * When the material had no models activeAdapter is null, so the cached instance is promoted
     * first and still released. Both fields are cleared, so the next setMaterial builds a new
     * adapter.
     */
    private void releaseAdapters() {
        if (this.activeAdapter == null) {
            this.activeAdapter = this.cachedAdapter;
        }
        if (this.activeAdapter != null) {
            if (this.activeAdapter != this.cachedAdapter) {
                // never get here
                throw new D3dEngineFreeException("surfaceDestroyed: memory leaks mSingleInstance != mSingleInstanceCached");
            }
            this.activeAdapter.release();
        }
        this.activeAdapter = null;
        this.cachedAdapter = null;
    }

    public void onSurfaceDestroyed(SurfaceHolder holder) {
        releaseAdapters();
    }

    /**
     * Returns 0 until a material has been adopted by createAdapter.
     */
    public int getShaderType() {
        int retShader = 0;
        if (null != this.material && null != this.material.videoMaterial) {
            retShader = this.material.videoMaterial.getShaderType();
        }
        return retShader;
    }
}
