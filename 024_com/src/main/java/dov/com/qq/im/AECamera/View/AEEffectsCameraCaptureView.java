/*
 * Adds an effects stage to the camera capture view. processCameraFrame turns each camera frame
 * into a texture: in GIF mode it is center-cropped into an offscreen buffer, and on crop-mode
 * capture frames it is cropped to the clip aspect ratio. processEffects then copies that texture
 * into fboTextures[0], runs it through the AEFilterProcess and copies the result into
 * fboTextures[1]. drawToScreen and frameToMediaCodec, overridden here, draw a texture on screen
 * and send frames to the encoder. The processor and GL filters are built lazily by initFilters and
 * torn down by releaseProcessor when the surface goes; settings made before then are either stored
 * and re-sent on surface change or queued in pendingRunnables until createProcessor runs them.
 * Face-effect materials are parsed by FaceEffectLoadTask on the UI handler and installed through
 * queueEvent, which also refreshes tips and the detection flags sent to the FaceEffectListener.
 */
package dov.com.qq.im.AECamera.View;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.filter.BaseFilter;
import com.tencent.filter.SurfaceTextureFilter;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.richmedia.capture.audio.AudioCapture;
import com.tencent.mobileqq.richmedia.capture.data.FilterCategoryItem;
import com.tencent.mobileqq.richmedia.capture.view.CameraCaptureView;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.ttpic.baseutils.bitmap.BitmapUtils;
import com.tencent.ttpic.baseutils.log.LogUtils;
import com.tencent.ttpic.openapi.PTFaceAttr;
import com.tencent.ttpic.openapi.config.MediaConfig;
import com.tencent.ttpic.openapi.filter.CropFilter;
import com.tencent.ttpic.openapi.filter.GPUBaseFilter;
import com.tencent.ttpic.openapi.filter.RenderBuffer;
import com.tencent.ttpic.openapi.initializer.FaceDetectInitializer;
import com.tencent.ttpic.openapi.model.VideoMaterial;
import com.tencent.ttpic.openapi.util.VideoMaterialUtil;
import com.tencent.ttpic.openapi.util.VideoPrefsUtil;
import com.tencent.ttpic.openapi.watermark.LogicDataManager;
import com.tencent.ttpic.util.VideoGlobalContext;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.AEExpressionRecognizer;
import unnamed.AEFilterProcess;
import unnamed.AEFilterProcessHolder;
import unnamed.AEKitLoader;
import unnamed.AERenderKeys;
import unnamed.AESdkLogger;
import unnamed.Audio2TextHelper;
import unnamed.AudioDataDispatcher;
import unnamed.AudioFrameListener;
import unnamed.AudioVolumeListener;
import unnamed.BeautyParams;
import unnamed.CameraFacingState;
import unnamed.CameraSizeSelection;
import unnamed.CameraSizeUtil;
import unnamed.CaptureModeManager;
import unnamed.CaptureRequest;
import unnamed.CaptureResourceManager;
import unnamed.CaptureStateReporter;
import unnamed.CaptureStateReporterImpl;
import unnamed.ChannelUtil;
import unnamed.DevicePerformanceUtil;
import unnamed.EffectsSoLoader;
import unnamed.ExpressionMode;
import unnamed.FaceEffectListener;
import unnamed.FilterConfig;
import unnamed.FilterConfigParser;
import unnamed.FilterInitedListener;
import unnamed.FilterMaterial;
import unnamed.FilterSdkInitializer;
import unnamed.FiltersChainListener;
import unnamed.FrameDropChecker;
import unnamed.GifCameraHelper;
import unnamed.GifFaceData;
import unnamed.GifFrameConverter;
import unnamed.NumberUtil;
import unnamed.OnSurfaceChangedListener;
import unnamed.RecommendTextCallback;
import unnamed.RemoteConfigManager;
import unnamed.SceneConfig;
import unnamed.SceneListener;
import unnamed.SdkLogProxy;
import unnamed.TextureBitmapReader;
import unnamed.TransformMatrixCache;
import unnamed.VideoFaceInfoCallback;
import unnamed.VideoMaterialParser;
import unnamed.WatermarkEditState;
import unnamed.WatermarkLocationCallback;
import unnamed.WatermarkLocationRequester;

/**
 * The fields holding GL objects (fboTextures, the three filters, the processor) are only valid
 * between initFilters and releaseProcessor, which both run with the GL context current. The
 * remaining fields hold settings, listeners and GIF recording progress, and releaseProcessor
 * leaves them as they are.
 */
@TargetApi(17)
public class AEEffectsCameraCaptureView
    extends CameraCaptureView implements AudioFrameListener
{
  static final String TAG = AEEffectsCameraCaptureView.class.getSimpleName();
  /**
   * Last level passed to setBeauty, stored even when the processor is not ready so that
   * onSurfaceChanged can re-send it; a value of zero is never re-sent.
   */
  private int beautyLevel;
  private boolean beautyEnabled = true;
  AEFilterProcess aeProcessor;
  /**
   * Clip size saved before a crop-mode capture frame changes clipWidth and clipHeight, and
   * restored on the next non-capture frame while cameraSizeSwapped is true.
   */
  private int savedClipWidth;
  private int savedClipHeight;
  /**
   * Last path given to setFaceEffect, kept even when loading is refused; null means
   * onSurfaceChanged and reapplyFaceEffect have nothing to re-send.
   */
  private String faceEffectPath;
  /**
   * Material most recently installed through FaceEffectLoadTask; its id is compared with a new
   * material's id so the same material is not set on the processor twice.
   */
  VideoMaterial currentMaterial;
  boolean needFaceInfo;
  /**
   * Tip state filled by applyMaterial and reset by clearTips; tipsType is -1 for none, 0 for the
   * camera-switch hint, 1 for an action-trigger hint and 2 for the material's guide tips.
   */
  private String tipsText;
  private int tipsType;
  private String tipsIconPath;
  private Bitmap tipsBitmap;
  private boolean faceEffectEnabled = true;
  private boolean filterEnabled = true;
  /**
   * Last state reported through updateFlags, as passed in: A is face needed, B face present, C
   * hand needed, D hand present. updateExpressionState compares fresh processor values against
   * these so the listener hears only about changes.
   */
  private boolean lastFlagA;
  private boolean lastFlagB;
  private boolean lastFlagC;
  private boolean lastFlagD;
  /**
   * Counts frames in mode 0 where a face is needed but missing after one was reported; updateFlags
   * resets it to zero.
   */
  private int stableFrameCount;
  /**
   * Set by requestRefresh so the next updateExpressionState reports the flags even when nothing
   * changed.
   */
  private boolean refreshPending;
  private boolean materialMuted;
  /**
   * Tasks queued by setFlag while no processor is ready; createProcessor runs and removes every
   * entry after it has configured the new processor.
   */
  private Queue<Runnable> pendingRunnables = new ArrayDeque();
  private FaceEffectListener faceEffectListener;
  private AudioVolumeListener audioVolumeListener;
  private FilterInitedListener filterInitedListener;
  private FiltersChainListener filtersChainListener;
  /**
   * True while the textures and filters made in initFilters exist, so they are neither created nor
   * deleted twice.
   */
  private boolean filtersCreated;
  boolean gpuSupported;
  private BaseFilter textureFilter;
  private CropFilter cropFilter;
  /**
   * Copies a texture unchanged into a target texture; processEffects uses it to move frames into
   * and out of fboTextures.
   */
  private BaseFilter passThroughFilter = new BaseFilter("precision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main() \n{\ngl_FragColor = texture2D (inputImageTexture, textureCoordinate);\n}\n");
  /**
   * Two GL texture names: [0] receives the frame fed to the processor, and [1] the processed frame
   * that is returned and read for captures.
   */
  private int[] fboTextures = new int[2];
  /**
   * Output frame reused by every passThroughFilter copy; its texture and size are what the
   * expression recognizer samples while a GIF is recorded.
   */
  private Frame gifFrame = new Frame();
  Runnable onFrameDraw;
  public boolean sharpFaceEnable;
  private boolean gifMode;
  /**
   * Receives the camera, preview, frame, GIF-mode, capture-request and face-effect events mirrored
   * from the overrides below.
   */
  CaptureStateReporter stateController = new CaptureStateReporterImpl();
  private boolean interceptPreview;
  /**
   * Minimum gap in ms between two captureRequest callbacks, read once from remote config with 500
   * as the default.
   */
  private long captureIntervalMs = RemoteConfigManager.getInstance().getValue("SmartCutPicSpacing", Long.valueOf(500L)).longValue();
  private long lastCaptureTime;
  /**
   * True while clipWidth and clipHeight hold the crop-mode size computed in processCameraFrame
   * instead of the saved size.
   */
  private boolean cameraSizeSwapped;
  private CaptureRequest captureRequest;
  protected Audio2TextHelper audio2TextHelper = new Audio2TextHelper();
  private SceneListener sceneListener;
  private OnSurfaceChangedListener surfaceChangedListener;
  private AEExpressionRecognizer expressionRecognizer;
  /**
   * Encoder timestamp in ns of the first GIF frame; 0 means recording has not started, and
   * processEffects only samples for the recognizer once it is set.
   */
  private long gifStartTimestamp;
  /**
   * Number of GIF frames already sent to the encoder, used as the slot index in the 83 ms spacing
   * test.
   */
  private long gifFrameIndex;
  private final long GIF_FRAME_INTERVAL_MS = 83L;
  private GifFrameConverter gifFrameConverter = new GifFrameConverter();
  private RecommendTextCallback recommendTextCallback;
  /**
   * One entry per encoded GIF frame with every face's points (and, in gifFaceAngles, angles),
   * handed to videoFaceInfoCallback when recording stops.
   */
  private List<List<List<PointF>>> gifFacePoints = new ArrayList();
  private List<List<float[]>> gifFaceAngles = new ArrayList();
  private VideoFaceInfoCallback videoFaceInfoCallback;
  /**
   * Mode read by updateExpressionState: 0 tracks faces, 1 hands, 2 both.
   */
  private ExpressionMode expressionMode = new ExpressionMode();
  /**
   * Mode of the last updateFlags call; when it differs from expressionMode.mode, the remembered
   * flags are cleared before comparing.
   */
  private int lastExpressionMode;
  /**
   * Set when processCameraFrame produced a cropped capture frame, so the next processEffects call
   * tells the processor its input is cropped.
   */
  private boolean pendingFilterPass;

  static
  {
    // Runs once when the class is loaded, so the effect SDK gets the app context, resource path,
    // preferences and logger before any view or processor is built.
    EffectsSoLoader.load();
    FilterSdkInitializer.init(BaseApplicationImpl.getContext(), null, null, null, ShortVideoUtils.getSdkResourcePath());
    VideoPrefsUtil.init(BaseApplicationImpl.getContext(), ShortVideoUtils.getSdkResourcePath());
    SdkLogProxy.setLogger(new AESdkLogger());
  }

  public AEEffectsCameraCaptureView(@NonNull Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public AEEffectsCameraCaptureView(@NonNull Context paramContext)
  {
    super(paramContext);
  }

  public static SceneConfig defaultSceneConfig()
  {
    return null;
  }

  public void setSceneListener(SceneListener paramSceneListener)
  {
    this.sceneListener = paramSceneListener;
  }

  @Override
  public int getCurrentCameraId()
  {
    return getCameraId();
  }

  @Override
  protected void onCameraStarted()
  {
    super.onCameraStarted();
    this.stateController.onCameraStarted();
  }

  @Override
  public void onCameraOpened(int paramInt)
  {
    // Reports to stateController whether the opened camera id equals 1; in GIF mode the GIF helper
    // is told as well.
    this.stateController.onCameraOpened(paramInt == 1);
    if (this.gifMode) {
      GifCameraHelper.getInstance().onCameraOpened();
    }
  }

  @Override
  public void switchCamera()
  {
    super.switchCamera();
  }

  public void switchToCamera(int paramInt)
  {
    // Stores the requested id in cameraId and then runs the base switch.
    this.cameraId = paramInt;
    super.switchCamera();
  }

  final boolean isProcessorReady()
  {
    // Ready means a processor exists and reports itself initialized; most effect setters check
    // this and either skip or defer their work when it is false.
    return (this.aeProcessor != null) && (this.aeProcessor.isInited());
  }

  @Override
  protected void onCameraSizeSelected(CameraSizeSelection paramSelection)
  {
    super.onCameraSizeSelected(paramSelection);
    // In GIF mode the clip is recomputed at ratio 1.0 from the preview and selected sizes and then
    // capped at 640. A render buffer keyed by that size is created through queueEvent, and only if
    // no buffer with that key exists yet, so selecting the same size again reuses one buffer.
    if (this.gifMode)
    {
      int[] arrayOfInt1 = CameraSizeUtil.calculateClipSize(this.previewWidth, this.previewHeight, this.selectedSize.width, this.selectedSize.height, 1.0F);
      this.clipWidth = arrayOfInt1[0];
      this.clipHeight = arrayOfInt1[1];
      int[] arrayOfInt2 = CameraSizeUtil.limitSize(640, this.clipWidth, this.clipHeight);
      this.clipWidth = arrayOfInt2[0];
      this.clipHeight = arrayOfInt2[1];
      QLog.i(TAG, 2, "onCameraSizeSelected(): GIF Mode, cameraClipWidth=" + this.clipWidth + ",cameraClipHeight=" + this.clipHeight);
      // The key concatenates width and height; for example, 480 and 640 give key_ae_gif_fbo480640.
      AERenderKeys.gifFboKey = "key_ae_gif_fbo" + this.clipWidth + this.clipHeight;
      queueEvent(new Runnable()
      {
        @Override
        public void run()
        {
          if (!renderBuffers.containsKey(AERenderKeys.gifFboKey)) {
            renderBuffers.put(AERenderKeys.gifFboKey, new RenderBuffer(clipWidth, clipHeight, 33984));
          }
          updateRenderSize(false);
        }
      });
      if (QLog.isColorLevel()) {
        QLog.i(TAG, 2, "onCameraSizeSelected(): GIF Mode, cameraPreviewWidth=" + this.previewWidth + ",cameraPreviewHeight=" + this.previewHeight);
      }
    }
  }

  @Override
  protected void updateRenderSize(boolean paramBoolean)
  {
    super.updateRenderSize(paramBoolean);
    // In GIF mode the clip is capped at 640. The encoded size is derived from the preview and view
    // sizes at ratio 1.0 and capped at 480, and its width is then doubled. Every path ends by
    // giving the processor the clip size so its buffers match.
    if (this.gifMode)
    {
      int[] arrayOfInt1 = CameraSizeUtil.limitSize(640, this.clipWidth, this.clipHeight);
      this.clipWidth = arrayOfInt1[0];
      this.clipHeight = arrayOfInt1[1];
      int[] arrayOfInt2 = CameraSizeUtil.calculateClipSize(this.previewWidth, this.previewHeight, this.viewWidth, this.viewHeight, 1.0F);
      this.encodedWidth = arrayOfInt2[0];
      this.encodedHeight = arrayOfInt2[1];
      int[] arrayOfInt3 = CameraSizeUtil.limitSize(480, this.encodedWidth, this.encodedHeight);
      this.encodedWidth = arrayOfInt3[0];
      this.encodedHeight = arrayOfInt3[1];
      // Doubling happens after the cap, so a capped 480x480 result becomes 960x480.
      this.encodedWidth *= 2;
    }
    if (this.aeProcessor != null) {
      this.aeProcessor.updateSize(this.clipWidth, this.clipHeight);
    }
  }

  @Override
  protected void onPreviewStarted()
  {
    super.onPreviewStarted();
    ThreadManager.excute(new Runnable()
    {
      @Override
      public void run()
      {
        // Only on low-performance devices does this worker refresh gpuSupported and change its own
        // priority; the preview itself continues without waiting for it.
        if (DevicePerformanceUtil.isLowPerformance(getContext()))
        {
          gpuSupported = CameraSizeUtil.isGpuSupported();
          // lower the priority of this worker thread by one step
          android.os.Process.setThreadPriority(android.os.Process.getThreadPriority(android.os.Process.myTid()) + 1);
        }
      }
    }, 64, null, false);
    this.stateController.onPreviewStarted();
  }

  @Override
  protected boolean shouldSkipPreview()
  {
    // Skips a frame only when interception is off, FrameDropChecker asks for a drop and the
    // processor is not busy; with interception on, no frame is skipped here.
    boolean bool1 = false;
    if (!this.interceptPreview)
    {
      boolean bool2 = false;
      if (this.aeProcessor != null) {
        bool2 = this.aeProcessor.isBusy();
      }
      if ((FrameDropChecker.shouldDrop()) && (!bool2)) {
        bool1 = true;
      }
    }
    return bool1;
  }

  public void setFaceEffectListener(FaceEffectListener paramFaceEffectListener)
  {
    this.faceEffectListener = paramFaceEffectListener;
  }

  public void setAudioVolumeListener(AudioVolumeListener paramAudioVolumeListener)
  {
    this.audioVolumeListener = paramAudioVolumeListener;
  }

  public void setFilterInitedListener(FilterInitedListener paramFilterInitedListener)
  {
    this.filterInitedListener = paramFilterInitedListener;
  }

  public void setFiltersChainListener(FiltersChainListener paramFiltersChainListener)
  {
    this.filtersChainListener = paramFiltersChainListener;
  }

  @Override
  public void release()
  {
    super.release();
  }

  @Override
  protected boolean isCustomPreview()
  {
    return false;
  }

  public void setIntercepPreviewCheck(boolean paramBoolean)
  {
    this.interceptPreview = paramBoolean;
  }

  @Override
  protected boolean isPreviewIntercepted()
  {
    // Returns true only while CaptureModeManager reports the preview as paused.
    boolean bool1 = false;
    if (CaptureModeManager.getInstance().isPreviewPaused()) {
      bool1 = true;
    } else if (this.interceptPreview) {
    }
    return bool1;
  }

  @Override
  protected void onCameraStopped()
  {
    super.onCameraStopped();
    this.stateController.onCameraStopped();
  }

  public static short[] toShortArray(byte[] paramArrayOfByte)
  {
    // Reads little-endian 16-bit samples: the low byte is masked to 0..255 and the high byte keeps
    // its sign. For example, bytes 0x34 0x12 give 0x1234, and 0x00 0xFF give -256; an odd trailing
    // byte is dropped because the length is halved by shifting.
    int i = paramArrayOfByte.length >> 1;
    short[] arrayOfShort = new short[i];
    int j = 0;
    while (j < i)
    {
      arrayOfShort[j] = ((short)((0xFF & paramArrayOfByte[(j * 2)] | paramArrayOfByte[(1 + j * 2)] << 8)));
      j++;
    }
    return arrayOfShort;
  }

  @Override
  protected int processCameraFrame(boolean paramBoolean)
  {
    // Chooses one of four paths: GIF mode, a frame with the flag false, a flagged frame in crop
    // mode, and any other flagged frame. Every path returns the texture id that processEffects
    // will receive.
    this.stateController.onFrameAvailable();
    int i;
    if (this.gifMode)
    {
      // Falls back to the raw camera texture when the GIF buffer has not yet been created through
      // queueEvent.
      i = this.cameraTextureId;
      RenderBuffer localRenderBuffer = this.renderBuffers.get(AERenderKeys.gifFboKey);
      if (localRenderBuffer != null)
      {
        localRenderBuffer.bind();
        // The matrix is read and the frame drawn under one lock on cameraTexture, so code that
        // locks the same object cannot run in between. 36197 is GL_TEXTURE_EXTERNAL_OES, and the
        // center-crop MVP scales the preview to fill the buffer; the matrix is also cached in
        // TransformMatrixCache.
        synchronized (this.cameraTexture)
        {
          this.cameraTexture.getTransformMatrix(this.transformMatrix);
          float[] arrayOfFloat = GPUBaseFilter.caculateCenterCropMvpMatrix(this.previewWidth, this.previewHeight, localRenderBuffer.getWidth(), localRenderBuffer.getHeight());
          this.renderer.drawTexture(36197, this.cameraTextureId, this.transformMatrix, arrayOfFloat);
          TransformMatrixCache.getInstance().update(this.transformMatrix);
        }
        localRenderBuffer.unbind();
        i = localRenderBuffer.getTexId();
      }
    }
    else if (!paramBoolean)
    {
      // After a cropped capture frame, the saved clip is restored once, so normal frames and the
      // processor use the full clip size again.
      if ((this.cameraSizeSwapped) && (CaptureModeManager.getInstance().isCropMode()))
      {
        this.clipWidth = this.savedClipWidth;
        this.clipHeight = this.savedClipHeight;
        if (this.aeProcessor != null) {
          this.aeProcessor.updateSize(this.clipWidth, this.clipHeight);
        }
        this.cameraSizeSwapped = false;
      }
      i = super.processCameraFrame(paramBoolean);
    }
    else if (CaptureModeManager.getInstance().isCropMode())
    {
      // Saves the clip and shrinks it to the largest part of the preview with the clip's aspect
      // ratio. For example, a 1280x720 preview and a 720x1280 clip give 405x720.
      this.savedClipWidth = this.clipWidth;
      this.savedClipHeight = this.clipHeight;
      this.clipWidth = fitWidth(this.previewWidth, this.previewHeight, this.savedClipWidth, this.savedClipHeight);
      this.clipHeight = fitHeight(this.previewWidth, this.previewHeight, this.savedClipWidth, this.savedClipHeight);
      if (this.aeProcessor != null) {
        this.aeProcessor.updateSize(this.clipWidth, this.clipHeight);
      }
      this.cameraSizeSwapped = true;
      // Renders the camera texture into a preview-sized frame, crops it to the clip, and unlocks
      // the intermediate frame once the crop has read it; otherwise the base path is used and
      // pendingFilterPass stays false.
      if ((this.textureFilter != null) && (this.cropFilter != null))
      {
        this.textureFilter.updateMatrix(this.transformMatrix);
        Frame localFrame1 = this.textureFilter.RenderProcess(this.cameraTextureId, this.previewWidth, this.previewHeight);
        this.cropFilter.updateCorpRect(this.clipWidth, this.clipHeight, this.previewWidth, this.previewHeight);
        Frame localFrame2 = this.cropFilter.RenderProcess(localFrame1.getTextureId(), this.clipWidth, this.clipHeight);
        localFrame1.unlock();
        i = localFrame2.getTextureId();
        this.pendingFilterPass = true;
      }
      else
      {
        i = super.processCameraFrame(paramBoolean);
      }
    }
    else
    {
      i = super.processCameraFrame(paramBoolean);
    }
    return i;
  }

  private int fitWidth(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Uses height times the target ratio when the preview is at least as wide as that ratio, and
    // otherwise keeps the full preview width. For example, a 720x1280 preview with a 1080x1080
    // target keeps 720.
    double d1 = (double)paramInt3 / paramInt4;
    double d2 = (double)paramInt1 / paramInt2;
    if (!(d2 < d1)) {
      paramInt1 = (int)(paramInt2 * d1);
    }
    return paramInt1;
  }

  private int fitHeight(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Height becomes width divided by the target ratio only when the preview is narrower than that
    // ratio. For example, a 720x1280 preview with a 1080x1080 target gives 720 / 1.0 = 720, and a
    // 1280x720 preview keeps 720.
    double d1 = (double)paramInt3 / paramInt4;
    double d2 = (double)paramInt1 / paramInt2;
    if (d2 < d1) {
      paramInt2 = (int)(paramInt1 / d1);
    }
    return paramInt2;
  }

  @Override
  protected int processEffects(int paramInt)
  {
    // Builds the processor and GL resources on first use; later calls do nothing. Without a loaded
    // SDK or a processor, the input texture is returned unchanged.
    initFilters();
    int i = paramInt;
    if ((isAEKitLoaded()) && (this.aeProcessor != null))
    {
      if (this.pendingFilterPass)
      {
        this.pendingFilterPass = false;
        if (this.aeProcessor.canProcessCroppedFrame())
        {
          // The copy into fboTextures[0] uses setRotationAndFlip(0, 0, 1). process receives true
          // on the cropped path and false otherwise, and its output is copied into fboTextures[1].
          this.passThroughFilter.setRotationAndFlip(0, 0, 1);
          this.passThroughFilter.RenderProcess(i, this.clipWidth, this.clipHeight, this.fboTextures[0], -1.0D, this.gifFrame);
          i = this.aeProcessor.process(this.fboTextures[0], true);
          this.passThroughFilter.RenderProcess(i, this.clipWidth, this.clipHeight, this.fboTextures[1], -1.0D, this.gifFrame);
        }
      }
      else
      {
        this.passThroughFilter.setRotationAndFlip(0, 0, 1);
        this.passThroughFilter.RenderProcess(i, this.clipWidth, this.clipHeight, this.fboTextures[0], -1.0D, this.gifFrame);
        i = this.aeProcessor.process(this.fboTextures[0], false);
        this.passThroughFilter.RenderProcess(i, this.clipWidth, this.clipHeight, this.fboTextures[1], -1.0D, this.gifFrame);
      }
      // Detection flags and the scene listener are updated after every processed frame, on either
      // path.
      updateExpressionState();
      if (this.sceneListener != null) {
        this.sceneListener.onFrameProcessed(this.cameraId, this.aeProcessor);
      }
      // During GIF recording the recognizer is created lazily and given at most three frames,
      // using the test elapsed > 1000 × (k + 0.5) with k frames already stored, which gives 500,
      // 1500 and 2500 ms. When no face is found, k does not grow, so the next frame tries again.
      if ((isRecordingGif()) && (this.gifStartTimestamp > 0L))
      {
        boolean bool = isAEKitLoaded();
        QLog.d(TAG, 4, "recording gif, aekitLoaded = " + bool);
        if ((this.expressionRecognizer == null) && (bool))
        {
          QLog.d(TAG, 4, "recording gif, aeExpressionRecognizer == null, create it");
          this.expressionRecognizer = new AEExpressionRecognizer();
          this.expressionRecognizer.init();
        }
        if (this.expressionRecognizer != null)
        {
          // Nanoseconds divided by 1,000,000 give milliseconds since the first GIF frame.
          long j = (SystemClock.elapsedRealtimeNanos() - this.gifStartTimestamp) / 1000000L;
          int k = this.expressionRecognizer.getFrameCount();
          QLog.d(TAG, 4, "recording gif, aeExpressionRecognizer.getFrameCount() == " + k);
          if ((k < 3) && (j > 1000.0F * (k + 0.5F)))
          {
            PTFaceAttr localPTFaceAttr = (PTFaceAttr)this.aeProcessor.getFaceDetector().getFaceAttr();
            if (localPTFaceAttr.getAllFacePoints().size() > 0) {
              // Only the first face's points are passed, together with gifFrame's width and height
              // multiplied by the detector's scale.
              this.expressionRecognizer.addFrame(this.gifFrame.getTextureId(), (List)localPTFaceAttr.getAllFacePoints().get(0), (int)(this.gifFrame.width * localPTFaceAttr.getFaceDetectScale()), (int)(this.gifFrame.height * localPTFaceAttr.getFaceDetectScale()));
            } else {
              QLog.d(TAG, 4, "recording gif, face count == 0");
            }
          }
        }
      }
      if (this.captureRequest != null)
      {
        // Captures are limited by wall-clock time. With the default 500 ms and lastCaptureTime
        // starting at 0, frames at 0, 200 and 600 ms deliver bitmaps at 0 and 600 only.
        long l = System.currentTimeMillis();
        if (l - this.lastCaptureTime >= this.captureIntervalMs)
        {
          this.captureRequest.onCapture(TextureBitmapReader.readBitmap(this.fboTextures[1], this.clipWidth, this.clipHeight, 0));
          this.lastCaptureTime = l;
        }
      }
      // The final output is fboTextures[1], a texture this view created, rather than the
      // processor's own texture.
      i = this.fboTextures[1];
    }
    return i;
  }

  private void updateExpressionState()
  {
    // Calls updateFlags only on a change or a pending refresh, so the listener is not called every
    // frame. A change of expression mode first clears the remembered flags, so the new mode starts
    // from nothing reported.
    if (this.lastExpressionMode != this.expressionMode.mode)
    {
      this.lastFlagB = false;
      this.lastFlagA = false;
      this.lastFlagC = false;
      this.lastFlagD = false;
      this.stableFrameCount = 0;
    }
    if (this.expressionMode.mode == 0)
    {
      // In mode 0 only faces matter, and losing a face that was present is delayed: the count
      // rises on each frame without a face, and the loss is reported on the fifth such frame, when
      // the count has reached 4.
      if ((this.aeProcessor.needFaceDetect()) && (!this.aeProcessor.hasFace()) && (this.lastFlagB))
      {
        // wait a few frames before reporting that the face was lost
        if (this.stableFrameCount >= 4) {
          updateFlags(this.aeProcessor.needFaceDetect(), this.aeProcessor.hasFace(), false, false, 0);
        } else {
          this.stableFrameCount += 1;
        }
      }
      else if ((this.lastFlagA != this.aeProcessor.needFaceDetect()) || (this.lastFlagB != this.aeProcessor.hasFace()) || (this.refreshPending))
      {
        this.refreshPending = false;
        updateFlags(this.aeProcessor.needFaceDetect(), this.aeProcessor.hasFace(), false, false, 0);
      }
    }
    else if (this.expressionMode.mode == 1)
    {
      // In mode 1 a lost hand is reported at once, without a frame delay, and the face flags are
      // sent as false.
      if ((this.aeProcessor.needHandDetect()) && (!this.aeProcessor.hasHand()) && (this.lastFlagD))
      {
        updateFlags(false, false, this.aeProcessor.needHandDetect(), this.aeProcessor.hasHand(), 1);
      }
      else if ((this.lastFlagC != this.aeProcessor.needHandDetect()) || (this.lastFlagD != this.aeProcessor.hasHand()) || (this.refreshPending))
      {
        this.refreshPending = false;
        updateFlags(false, false, this.aeProcessor.needHandDetect(), this.aeProcessor.hasHand(), 1);
      }
    }
    else if ((this.expressionMode.mode == 2) && (this.aeProcessor.needFaceDetect()) && (this.aeProcessor.needHandDetect()) && ((this.aeProcessor.hasFace() != this.lastFlagB) || (this.aeProcessor.hasHand() != this.lastFlagD) || (this.refreshPending)))
    {
      this.refreshPending = false;
      updateFlags(this.aeProcessor.needFaceDetect(), this.aeProcessor.hasFace(), this.aeProcessor.needHandDetect(), this.aeProcessor.hasHand(), 2);
    }
  }

  @Override
  protected int onFrameDrawn(int paramInt)
  {
    // The callback is posted through queueEvent rather than run inline, and the field is read
    // again when the task runs, so a callback cleared in between is skipped; the texture passes
    // through unchanged.
    if (this.onFrameDraw != null) {
      queueEvent(new Runnable()
      {
        @Override
        public void run()
        {
          if (onFrameDraw != null) {
            onFrameDraw.run();
          }
        }
      });
    }
    return paramInt;
  }

  private boolean isRecordingGif()
  {
    // GIF recording needs GIF mode, the base recording flag and an existing recording session.
    return (this.gifMode) && (this.recording) && (this.recordingSession != null);
  }

  public void setOnFrameDraw(Runnable paramRunnable)
  {
    this.onFrameDraw = paramRunnable;
  }

  public void requestRefresh()
  {
    // Makes the next frame's updateExpressionState send the flags again.
    this.refreshPending = true;
  }

  public void updateFlags(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, int paramInt)
  {
    // Stores the reported values and mode, and resets the lost-face frame count. The mode argument
    // only updates lastExpressionMode; the listener receives the four booleans.
    this.lastFlagA = paramBoolean1;
    this.lastFlagB = paramBoolean2;
    this.lastFlagC = paramBoolean3;
    this.lastFlagD = paramBoolean4;
    this.stableFrameCount = 0;
    this.lastExpressionMode = paramInt;
    if (this.faceEffectListener != null) {
      this.faceEffectListener.onDetectStateChanged(paramBoolean1, paramBoolean2, paramBoolean3, paramBoolean4);
    }
  }

  private void notifyMaterialChanged(VideoMaterial paramVideoMaterial)
  {
    if (this.faceEffectListener != null) {
      this.faceEffectListener.onMaterialChanged(paramVideoMaterial);
    }
  }

  @Override
  public void onSurfaceCreated(GL10 paramGL10, EGLConfig paramEGLConfig)
  {
    // Builds the processor and GL resources as soon as a new surface exists, after the base setup,
    // and then tells the scene listener.
    super.onSurfaceCreated(paramGL10, paramEGLConfig);
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onSurfaceCreated " + Thread.currentThread().getName() + " mFilterProcessInited=" + isProcessorReady());
    }
    initFilters();
    if (this.sceneListener != null) {
      this.sceneListener.onSurfaceCreated();
    }
  }

  private void initFilters()
  {
    // The processor is built only when none is ready, and the textures and filters only while
    // filtersCreated is false. Without the SDK, only gpuSupported is refreshed.
    if (isAEKitLoaded())
    {
      if (!isProcessorReady())
      {
        createProcessor();
        // The size is set again after creation so the processor matches the current clip size.
        this.aeProcessor.updateSize(this.clipWidth, this.clipHeight);
      }
      if (!this.filtersCreated)
      {
        // Texture names are generated before any filter uses them. releaseProcessor deletes them
        // and clears filtersCreated, so the next surface gets new ones.
        GLES20.glGenTextures(this.fboTextures.length, this.fboTextures, 0);
        if (this.passThroughFilter != null) {
          this.passThroughFilter.apply();
        }
        if (this.textureFilter == null)
        {
          this.textureFilter = new SurfaceTextureFilter();
          this.textureFilter.applyFilterChain(true, this.previewWidth, this.previewHeight);
        }
        if (this.cropFilter == null)
        {
          this.cropFilter = new CropFilter();
          this.cropFilter.apply();
        }
        this.gifFrameConverter.init();
        this.filtersCreated = true;
      }
    }
    else
    {
      this.gpuSupported = CameraSizeUtil.isGpuSupported();
    }
  }

  private void queueInit(Runnable paramRunnable)
  {
    // Tasks wait in FIFO order until createProcessor runs them.
    this.pendingRunnables.offer(paramRunnable);
  }

  private void createProcessor()
  {
    // Registers the new processor globally with the clip size. It applies a fixed filter chain and
    // beauty defaults chosen by channel, sets blur and color values, and disables filter 108.
    // Listeners are notified and queued tasks run last, so a value queued by setFlag overrides the
    // default disable.
    LogUtils.setEnable(false);
    this.gpuSupported = CameraSizeUtil.isGpuSupported();
    if (this.faceEffectListener != null) {
      this.faceEffectListener.onProcessInit(true);
    }
    this.aeProcessor = new AEFilterProcess(CaptureResourceManager.getInstance().getResourceProvider().getAEConfig().getParams());
    AEFilterProcessHolder.set(this.aeProcessor);
    this.aeProcessor.setInitSize(this.clipWidth, this.clipHeight);
    // Only the channel string 813 gets the shorter chain and no beauty defaults; any other
    // channel, including null, gets the longer chain.
    if (!"813".equals(ChannelUtil.getChannel(getContext())))
    {
      this.aeProcessor.setFilterChain(new int[] { 106, 101, 105, 103, 104, 108, 102 });
      this.aeProcessor.setSmoothRatio(0.8F);
      this.aeProcessor.setWhiteningLevel(35);
      this.aeProcessor.setRednessLevel(0);
      this.aeProcessor.setEyeLevel(40);
      this.aeProcessor.setFaceThinLevel(50);
      this.aeProcessor.setChinLevel(0);
    }
    else
    {
      this.aeProcessor.setFilterChain(new int[] { 107, 104, 105, 108, 102 });
    }
    this.aeProcessor.setBlurRadius(18.0F);
    this.aeProcessor.setBlurAlpha(1.0F);
    this.aeProcessor.setBaseColor(new float[] { 1.0F, 1.0F, 1.0F, 1.0F });
    this.aeProcessor.setEdgeColor(new float[] { 1.0F, 1.0F, 1.0F, 0.0F });
    this.aeProcessor.setFilterEnabled(108, false);
    if (this.filterInitedListener != null) {
      this.filterInitedListener.onFilterInited(true);
    }
    while ((this.pendingRunnables != null) && (!this.pendingRunnables.isEmpty()))
    {
      Runnable localRunnable = (Runnable)this.pendingRunnables.poll();
      if (localRunnable != null) {
        localRunnable.run();
      }
    }
  }

  public void setFlag(final boolean paramBoolean)
  {
    // Toggles filter 108 at once when the processor is ready. Otherwise the change is queued, and
    // createProcessor runs it after its own default of false, so the requested value is the one
    // that remains.
    if (isProcessorReady()) {
      this.aeProcessor.setFilterEnabled(108, paramBoolean);
    } else {
      queueInit(new Runnable()
      {
        @Override
        public void run()
        {
          if (aeProcessor != null) {
            aeProcessor.setFilterEnabled(108, paramBoolean);
          }
        }
      });
    }
  }

  @Override
  public void onSurfaceChanged(GL10 paramGL10, int paramInt1, int paramInt2)
  {
    super.onSurfaceChanged(paramGL10, paramInt1, paramInt2);
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onSurfaceChanged " + Thread.currentThread().getName() + " mFilterProcessInited=" + isProcessorReady());
    }
    // Re-sends the stored face effect and a non-zero beauty level when the processor is ready, so
    // values set while it did not exist reach it.
    if (isProcessorReady())
    {
      if (this.faceEffectPath != null) {
        setFaceEffect(this.faceEffectPath);
      }
      if (this.beautyLevel != 0) {
        setBeauty(this.beautyLevel);
      }
    }
    if (this.surfaceChangedListener != null) {
      this.surfaceChangedListener.onSurfaceChanged(paramInt1, paramInt2);
    }
  }

  @Override
  public void onSurfaceDestroy()
  {
    super.onSurfaceDestroy();
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onSurfaceDestroy " + Thread.currentThread().getName() + " mFilterProcessInited=" + isProcessorReady());
    }
    // Releases the processor on surface destruction; the next initFilters after a new surface
    // rebuilds everything.
    releaseProcessor();
  }

  private void releaseProcessor()
  {
    // Does nothing without the SDK. Otherwise it releases and unregisters a ready processor,
    // notifies the chain listener and frees the converter, recognizer, filter programs, gifFrame
    // and both textures.
    if (isAEKitLoaded())
    {
      if (isProcessorReady())
      {
        this.aeProcessor.release();
        this.aeProcessor = null;
        AEFilterProcessHolder.set(null);
      }
      if (this.filtersChainListener != null) {
        this.filtersChainListener.onFiltersChainReleased();
      }
      if (this.filtersCreated)
      {
        this.gifFrameConverter.release();
        if (this.expressionRecognizer != null) {
          this.expressionRecognizer.destroy();
          this.expressionRecognizer = null;
        }
        if (this.passThroughFilter != null) {
          this.passThroughFilter.ClearGLSL();
        }
        if (this.textureFilter != null) {
          this.textureFilter.ClearGLSL();
        }
        if (this.cropFilter != null) {
          this.cropFilter.ClearGLSL();
        }
        this.gifFrame.clear();
        GLES20.glDeleteTextures(this.fboTextures.length, this.fboTextures, 0);
        this.filtersCreated = false;
      }
    }
  }

  private boolean isAEKitLoaded()
  {
    return AEKitLoader.isLoaded();
  }

  @Override
  public void onAudioStart()
  {
    // Publishes the capture to the dispatcher only when one exists; onAudioStop clears it with
    // null.
    if (this.audioCapture != null) {
      AudioDataDispatcher.getInstance().setAudioCapture(this.audioCapture);
    }
  }

  @Override
  public void onAudioStop()
  {
    AudioDataDispatcher.getInstance().setAudioCapture((AudioCapture)null);
  }

  @Override
  public void onAudioFrame(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    // Forwards the raw bytes to the dispatcher when it is enabled, computes a level from the
    // 16-bit samples, and then feeds the same bytes to the audio handler and the speech helper.
    if (AudioDataDispatcher.getInstance().isEnabled()) {
      AudioDataDispatcher.getInstance().dispatch(paramArrayOfByte, paramInt1, paramInt2);
    }
    short[] arrayOfShort = toShortArray(paramArrayOfByte);
    double d = 0.0D;
    int i = 0;
    while (i < arrayOfShort.length)
    {
      // Each square is at most 32768 × 32768 = 1,073,741,824, which fits in an int before it is
      // added to the double sum.
      d += arrayOfShort[i] * arrayOfShort[i];
      i++;
    }
    // The level is 10·log10 of the mean square; a mean square of 1,000,000 gives 60.0. All-zero
    // samples give negative infinity, and an empty buffer gives NaN from 0/0.
    d = Math.log10(d / arrayOfShort.length) * 10.0D;
    if (this.audioVolumeListener != null) {
      this.audioVolumeListener.onVolumeChanged(d);
    }
    this.audioDataHandler.onAudioData(paramArrayOfByte, paramInt1, paramInt2);
    this.audio2TextHelper.feedAudio(paramArrayOfByte, paramInt1, paramInt2);
  }

  public void setFaceEffectEnable(boolean paramBoolean)
  {
    this.faceEffectEnabled = paramBoolean;
  }

  public void setBeautyEnable(boolean paramBoolean)
  {
    this.beautyEnabled = paramBoolean;
  }

  public void setSharpFaceEnable(boolean paramBoolean)
  {
    this.sharpFaceEnable = paramBoolean;
    // Enabling also copies the current value from AEBeautyProviderView into BeautyParams;
    // disabling leaves that value unchanged.
    if (this.sharpFaceEnable) {
      BeautyParams.sharpFaceValue = AEBeautyProviderView.getSharpFaceValue();
    }
  }

  public void setFilterEnable(boolean paramBoolean)
  {
    this.filterEnabled = paramBoolean;
  }

  public void notifyFaceEffectReset()
  {
    this.faceEffectListener.onFaceEffectReset();
  }

  public void reapplyFaceEffect()
  {
    // Loads the stored effect again, but only while the processor is ready.
    if ((isProcessorReady()) && (this.faceEffectPath != null)) {
      setFaceEffect(this.faceEffectPath);
    }
  }

  public void notifyFaceEffectReady()
  {
    if (this.faceEffectListener != null) {
      this.faceEffectListener.onFaceEffectReady();
    }
  }

  public void setFaceEffect(String paramString)
  {
    // The path is stored first, so it can be re-sent later even when loading is refused because
    // the surface is gone or video face detection is not ready.
    this.faceEffectPath = paramString;
    if ((!isSurfaceDestroyed()) && (FaceDetectInitializer.isVideoDetectReady()))
    {
      ThreadManager.getUIHandler().post(new FaceEffectLoadTask(paramString));
      return;
    }
    QLog.d(TAG, 1, new Object[] { "setFaceEffect fail ", Boolean.valueOf(isSurfaceDestroyed()) });
  }

  private void applyMaterial(VideoMaterial paramVideoMaterial, boolean paramBoolean1, boolean paramBoolean2)
  {
    // Picks one tip source in priority order: the material's guide tips; then the switch-camera
    // hint when paramsback existed and facing is not 2; then the material's own tips text with an
    // optional icon; then an action-trigger hint. It then reports the material's face-info need
    // and whether any face is detected.
    boolean bool1 = true;
    clearTips();
    if (paramVideoMaterial != null)
    {
      String str = paramVideoMaterial.mGuideTips;
      boolean bool2 = (paramBoolean1) && (CameraFacingState.facing != 2);
      if ((str != null) && (str.length() != 0))
      {
        this.tipsText = str;
        this.tipsType = 2;
      }
      else if (bool2)
      {
        this.tipsText = "切换后置摄像头试试";
        this.tipsType = 0;
      }
      else
      {
        this.tipsText = paramVideoMaterial.getTipsText();
        if (!TextUtils.isEmpty(this.tipsText))
        {
          String str2 = paramVideoMaterial.getTipsIcon();
          if (!TextUtils.isEmpty(str2))
          {
            // The icon path joins the material's data path and the icon name, and the bitmap is
            // decoded with the video output size as target.
            this.tipsIconPath = (paramVideoMaterial.getDataPath() + File.separator + str2);
            this.tipsBitmap = BitmapUtils.decodeSampleBitmap(VideoGlobalContext.getContext(), this.tipsIconPath, MediaConfig.VIDEO_OUTPUT_WIDTH, MediaConfig.VIDEO_OUTPUT_HEIGHT);
          }
        }
        else
        {
          // With no trigger type (0 or less), a clickable AR particle material uses the
          // click-screen trigger. If the resulting type is not an action trigger, the method
          // returns early: the tips stay cleared and the flags are not updated.
          int i = paramVideoMaterial.getTriggerType();
          if ((i <= 0) && (paramVideoMaterial.getArParticleType() == VideoMaterialUtil.AR_MATERIAL_TYPE.CLICKABLE.value)) {
            i = PTFaceAttr.PTExpression.TRY_CLICK_SCREEN.value;
          }
          if (!VideoMaterialUtil.isActionTriggerType(i)) {
            return;
          }
          this.tipsType = 1;
          this.tipsText = getTipText(i);
        }
      }
      // A missing face attribute and a face count of zero both report that no face is present.
      PTFaceAttr localPTFaceAttr = (PTFaceAttr)this.aeProcessor.getFaceDetector().getFaceAttr();
      if (localPTFaceAttr != null)
      {
        if (localPTFaceAttr.getFaceCount() <= 0) {
          bool1 = false;
        }
      }
      else {
        bool1 = false;
      }
      updateFlags(paramBoolean2, bool1, false, false, 0);
    }
    else
    {
      updateFlags(false, false, false, false, 0);
    }
  }

  final void clearTips()
  {
    // Resets all four tip fields; tipsType -1 means no tip.
    this.tipsText = null;
    this.tipsType = -1;
    this.tipsIconPath = null;
    this.tipsBitmap = null;
  }

  @Override
  public void onCaptureStopped()
  {
    super.onCaptureStopped();
    this.audio2TextHelper.stop();
  }

  public void setFilter(FilterCategoryItem paramFilterCategoryItem)
  {
    // Acts only when filters are enabled and the processor is ready, and a supported material
    // first triggers a face-effect reset.
    if ((this.filterEnabled) && (isProcessorReady()))
    {
      FilterMaterial localFilterMaterial = null;
      if (paramFilterCategoryItem != null)
      {
        localFilterMaterial = paramFilterCategoryItem.getFilterMaterial();
        if (isSupportedMaterial(localFilterMaterial)) {
          notifyFaceEffectReset();
        }
      }
      // The folder is the material's own resPath, or the shared filter resource path when resPath
      // is empty; with no item or no material it is an empty string.
      String str1 = CaptureResourceManager.getInstance().getResourceProvider().getFilterResource().getPath();
      String str2;
      if ((paramFilterCategoryItem != null) && (localFilterMaterial != null))
      {
        if (!TextUtils.isEmpty(localFilterMaterial.resPath)) {
          str2 = localFilterMaterial.getFilterPath(localFilterMaterial.resPath);
        } else {
          str2 = localFilterMaterial.getFilterPath(str1);
        }
      }
      else
      {
        str2 = "";
      }
      // The config's file name is appended to the folder and set only if that file exists, so a
      // missing config or file leaves the current filter in place.
      FilterConfig localFilterConfig = FilterConfigParser.parse(str2);
      if (localFilterConfig != null)
      {
        String str3 = str2 + localFilterConfig.getFileName();
        if (new File(str3).exists()) {
          this.aeProcessor.setFilterPath(str3);
        }
      }
    }
  }

  public void setBeauty(final int paramInt)
  {
    // The level is always stored, but it is applied through queueEvent only when the processor is
    // ready and beauty is enabled; getBeautyLevel reports 0 in the other cases.
    if ((isProcessorReady()) && (this.beautyEnabled)) {
      queueEvent(new Runnable()
      {
        @Override
        public void run()
        {
          aeProcessor.setBeautyLevel(paramInt);
        }
      });
    }
    this.beautyLevel = paramInt;
  }

  public int getBeautyLevel()
  {
    if ((isProcessorReady()) && (this.beautyEnabled)) {
      return this.beautyLevel;
    }
    return 0;
  }

  public void setSharpLevel(final int paramInt)
  {
    // Unlike setBeauty, the checks run inside the queued task, and the level is not stored, so a
    // value skipped there is not applied later.
    queueEvent(new Runnable()
    {
      @Override
      public void run()
      {
        if ((isProcessorReady()) && (sharpFaceEnable)) {
          aeProcessor.setSharpFaceLevel(paramInt);
        }
      }
    });
  }

  private String getTipText(int paramInt)
  {
    // Maps each supported expression trigger to a fixed hint text; HEAD_SHAKE and HEAD_SHAKE_NEW
    // share one text, and any other value gives null.
    if (paramInt == PTFaceAttr.PTExpression.MOUTH_OPEN.value) {
      return "张开你的嘴";
    }
    if (paramInt == PTFaceAttr.PTExpression.EYEBROWS_RAISE.value) {
      return "挑动你的眉毛";
    }
    if (paramInt == PTFaceAttr.PTExpression.BLINK.value) {
      return "眨眨你的眼睛";
    }
    if (paramInt == PTFaceAttr.PTExpression.HEAD_SHAKE.value) {
      return "摇一摇你的头";
    }
    if (paramInt == PTFaceAttr.PTExpression.KISS.value) {
      return "嘟起你的嘴";
    }
    if (paramInt == PTFaceAttr.PTExpression.BLINK_LEFT_EYE.value) {
      return "眨眨你的左眼";
    }
    if (paramInt == PTFaceAttr.PTExpression.BLINK_RIGHT_EYE.value) {
      return "眨眨你的右眼";
    }
    if (paramInt == PTFaceAttr.PTExpression.HEAD_NOD.value) {
      return "点一点你的头";
    }
    if (paramInt == PTFaceAttr.PTExpression.HEAD_SHAKE_NEW.value) {
      return "摇一摇你的头";
    }
    if (paramInt == PTFaceAttr.PTExpression.TRY_CLICK_SCREEN.value) {
      return "点击屏幕试试";
    }
    return null;
  }

  public boolean isNeedFaceInfo()
  {
    return this.needFaceInfo;
  }

  public static boolean isSupportedMaterial(FilterMaterial paramFilterMaterial)
  {
    // True for type codes 1 or 2, or for category MANHUA; a null material gives false.
    if (paramFilterMaterial != null)
    {
      int i = NumberUtil.parseInt(paramFilterMaterial.typeCode);
      if (i == 2) {
        return true;
      }
      if (i == 1) {
        return true;
      }
      if ("MANHUA".equals(paramFilterMaterial.category)) {
        return true;
      }
    }
    return false;
  }

  public String getTipsText()
  {
    return this.tipsText;
  }

  public String getTipsIconPath()
  {
    return this.tipsIconPath;
  }

  public Bitmap getTipsBitmap()
  {
    return this.tipsBitmap;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Restores the material mute setting saved in materialMuted.
    VideoPrefsUtil.setMaterialMute(this.materialMuted);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Mutes material audio and pauses the processor only when it is ready.
    if (isProcessorReady())
    {
      VideoPrefsUtil.setMaterialMute(true);
      if (this.aeProcessor != null) {
        this.aeProcessor.pause();
      }
    }
  }

  @Override
  protected void onMediaCodecStopRecord()
  {
    // Only in GIF mode: resets the start time and frame index so the next recording starts at slot
    // 0. The recognizer receives the recommend callback before it is stopped and released, and the
    // collected face data is then sent.
    if (this.gifMode)
    {
      this.gifStartTimestamp = 0L;
      this.gifFrameIndex = 0L;
      QLog.d(TAG, 4, "onMediaCodecStopRecord");
      if (this.expressionRecognizer != null)
      {
        QLog.d(TAG, 4, "onMediaCodecStopRecord and aeExpressionRecognizer != null, release it");
        this.expressionRecognizer.setRecommendTextCallback(this.recommendTextCallback);
        this.expressionRecognizer.stopRecognize();
        this.expressionRecognizer.release();
        this.expressionRecognizer = null;
      }
      if (this.videoFaceInfoCallback != null) {
        this.videoFaceInfoCallback.onVideoFaceInfo(this.gifFacePoints, this.gifFaceAngles);
      }
    }
  }

  @Override
  protected void drawToScreen(int paramInt)
  {
    // Draws into the default framebuffer (36160 is GL_FRAMEBUFFER) over the whole view. It clears
    // the color buffer (16384) to a light gray-blue, then draws the GL_TEXTURE_2D (3553) with
    // GL_BLEND (3042) using SRC_ALPHA and ONE_MINUS_SRC_ALPHA (770, 771), so transparent areas
    // show the clear color; blending is switched off again afterwards.
    GLES20.glBindFramebuffer(36160, 0);
    GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
    GLES20.glClearColor(0.92F, 0.93F, 0.96F, 1.0F);
    GLES20.glClear(16384);
    GLES20.glEnable(3042);
    GLES20.glBlendFunc(770, 771);
    this.renderer.drawTexture(3553, paramInt, null, null);
    GLES20.glDisable(3042);
  }

  @Override
  protected void frameToMediaCodec(int paramInt1, int paramInt2, float[] paramArrayOfFloat1, float[] paramArrayOfFloat2, long paramLong)
  {
    // During GIF recording with a ready processor, the first call records the start timestamp and
    // creates fresh face-data lists. Every frame is converted by toGifFrame, but only frames past
    // the next 83 ms slot are encoded, with face data stored alongside so there is one entry per
    // encoded frame; all other frames go straight to the base.
    if ((isRecordingGif()) && (isProcessorReady()))
    {
      QLog.d(TAG, 4, "frameToMediaCodec, isRecordingGIF() && isAEKitInited()");
      if (this.gifStartTimestamp == 0L)
      {
        QLog.d(TAG, 4, "frameToMediaCodec, gifRecordStartTimestamp == 0");
        this.gifStartTimestamp = paramLong;
        GifFaceData.facePoints = new ArrayList();
        GifFaceData.faceAngles = new ArrayList();
        this.gifFacePoints = new ArrayList();
        this.gifFaceAngles = new ArrayList();
      }
      paramInt2 = toGifFrame(paramInt2);
      // With frames every 33 ms, slot 0 needs more than 0 ms, so the frame at 33 ms is sent; slot
      // 1 needs more than 83 ms, so 99 ms is sent; slot 2 needs more than 166 ms, so 198 ms is
      // sent.
      long l = (paramLong - this.gifStartTimestamp) / 1000000L;
      // only one frame every 83 ms goes to the GIF encoder
      if (l > 83L * this.gifFrameIndex)
      {
        QLog.d(TAG, 4, new Object[] { "frameToMediaCodec, encode frame, gifRecordFrameIndex = ", Long.valueOf(this.gifFrameIndex) });
        this.gifFrameIndex += 1L;
        PTFaceAttr localPTFaceAttr = (PTFaceAttr)this.aeProcessor.getFaceDetector().getFaceAttr();
        GifFaceData.facePoints.add(localPTFaceAttr.getAllFacePoints());
        GifFaceData.faceAngles.add(localPTFaceAttr.getAllFaceAngles());
        this.gifFacePoints.add(localPTFaceAttr.getAllFacePoints());
        this.gifFaceAngles.add(localPTFaceAttr.getAllFaceAngles());
        GifFaceData.faceDetectScale = localPTFaceAttr.getFaceDetectScale();
        // The timestamp is divided by 1.5 before encoding; for example, 300,000,000 ns becomes
        // 200,000,000.
        super.frameToMediaCodec(paramInt1, paramInt2, paramArrayOfFloat1, paramArrayOfFloat2, (long)(paramLong / 1.5D));
      }
    }
    else
    {
      super.frameToMediaCodec(paramInt1, paramInt2, paramArrayOfFloat1, paramArrayOfFloat2, paramLong);
    }
  }

  private int toGifFrame(int paramInt)
  {
    // Wraps the texture at the encoded size, whose width updateRenderSize doubled in GIF mode, and
    // returns the converter's output texture.
    Frame localFrame = new Frame(-1, paramInt, this.encodedWidth, this.encodedHeight);
    return this.gifFrameConverter.process(localFrame).getTextureId();
  }

  public void setHasStoryWaterMark(boolean paramBoolean) {}

  public void setIsGIFMode(boolean paramBoolean)
  {
    // stateController is notified before the flag changes; the GIF sizing only takes effect at the
    // next size selection or render size update.
    this.stateController.onGifModeChanged(paramBoolean);
    this.gifMode = paramBoolean;
  }

  public void setCaptureRequest(CaptureRequest paramCaptureRequest)
  {
    this.stateController.onCaptureRequestSet();
    this.captureRequest = paramCaptureRequest;
  }

  public void setOnSurfaceChangedListener(OnSurfaceChangedListener paramOnSurfaceChangedListener)
  {
    this.surfaceChangedListener = paramOnSurfaceChangedListener;
  }

  public void setRecommendTextCallback(RecommendTextCallback paramRecommendTextCallback)
  {
    this.recommendTextCallback = paramRecommendTextCallback;
  }

  public void setVideoFaceInfoCallback(VideoFaceInfoCallback paramVideoFaceInfoCallback)
  {
    this.videoFaceInfoCallback = paramVideoFaceInfoCallback;
  }

  /**
   * Parses a material directory and installs it through queueEvent; a null or empty path removes
   * the current material instead.
   */
  public class FaceEffectLoadTask implements Runnable
  {
    final String materialPath;

    FaceEffectLoadTask(String paramString)
    {
      this.materialPath = paramString;
    }

    @Override
    public void run()
    {
      if ((this.materialPath != null) && (!TextUtils.isEmpty(this.materialPath)))
      {
        stateController.onFaceEffectChanged(true);
        File localFile = new File(this.materialPath, "paramsback" + ".json");
        // Whether paramsback.json exists; the result also goes to applyMaterial to decide on the
        // switch-camera hint.
        final boolean exists = localFile.exists();
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "parseVideoMaterial back? : " + (CameraFacingState.facing == 2));
        }
        String paramsName;
        // With facing 2, paramsback is used when that file exists; otherwise, and for any other
        // facing, params is used.
        if (CameraFacingState.facing == 2)
        {
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "parseVideoMaterial file : " + localFile.getAbsolutePath());
          }
          if (exists) {
            paramsName = "paramsback";
          } else {
            paramsName = "params";
          }
        }
        else
        {
          paramsName = "params";
        }
        // When the given directory is missing, the parser is given the same path with Android
        // appended, while setDataPath below keeps the original path.
        String path = this.materialPath;
        if (!new File(this.materialPath).exists()) {
          path = this.materialPath + "Android";
        }
        new File(path);
        final VideoMaterial material = VideoMaterialParser.parse(path, paramsName);
        // When parsing fails, nothing is installed and the previous material stays.
        if (material == null)
        {
          QLog.d(TAG, 1, "parseVideoMaterial failed : " + path);
          return;
        }
        material.setDataPath(this.materialPath);
        if (VideoMaterialUtil.isWatermarkMaterial(material))
        {
          // Watermark materials initialize LogicDataManager and request a location. getContext()
          // is cast to Activity, so the view must be inside an Activity for this case.
          LogicDataManager.getInstance().init(material);
          new WatermarkLocationRequester((Activity)getContext(), new WatermarkLocationCallback(this)).request();
        }
        if ((audioDataHandler != null) && (material != null)) {
          // The audio handler's voice change follows the material's settings.
          audioDataHandler.setVoiceChange(VideoMaterialUtil.needVoiceChange(material), material.getVoicekind(), material.getEnvironment());
        }
        // Speech-to-text runs only for audio-to-text materials and is stopped for any other
        // material.
        if (VideoMaterialUtil.isAudio2textMaterial(material))
        {
          if (audio2TextHelper != null) {
            audio2TextHelper.start(getContext(), audioCapture);
          }
        }
        else if (audio2TextHelper != null) {
          audio2TextHelper.stop();
        }
        if (VideoMaterialUtil.isWatermarkEditable(material)) {
          WatermarkEditState.editable = true;
        } else {
          WatermarkEditState.editable = false;
        }
        AEEffectsCameraCaptureView.super.queueEvent(new Runnable()
        {
          @Override
          public void run()
          {
            if (isProcessorReady())
            {
              // The processor's material is replaced only when none is current, or when both ids
              // are non-null and differ. Loading the same id again, or a material without an id,
              // keeps the processor's material, yet currentMaterial, needFaceInfo, the tips and
              // the flags are still updated.
              if ((currentMaterial == null) || ((currentMaterial.getId() != null) && (material.getId() != null) && (!currentMaterial.getId().equals(material.getId())))) {
                aeProcessor.setVideoMaterial(material);
              }
              currentMaterial = material;
              boolean faceInfoNeeded = material.needFaceInfo();
              needFaceInfo = faceInfoNeeded;
              notifyMaterialChanged(material);
              applyMaterial(material, exists, faceInfoNeeded);
            }
          }
        });
      }
      else
      {
        stateController.onFaceEffectChanged(false);
        WatermarkEditState.editable = false;
        if (audio2TextHelper != null) {
          audio2TextHelper.stop();
        }
        // The processor's material is dropped and the flags cleared inside queueEvent, while
        // currentMaterial and the tips are cleared at once in this task.
        queueEvent(new Runnable()
        {
          @Override
          public void run()
          {
            if (isProcessorReady()) {
              aeProcessor.setVideoMaterial((VideoMaterial)null);
            }
            notifyMaterialChanged(null);
            updateFlags(false, false, false, false, 0);
          }
        });
        currentMaterial = null;
        clearTips();
      }
    }
  }
}
