/*
 * Drives a camera beauty preview screen. The constructor tries to load the native graphics
 * libraries, and only if that succeeds creates the camera and render manager that the guarded
 * calls later use. onCreate binds the button, seek bar and label from the container, then either
 * sets up the GL preview and surface or hides those views. show and hide bind or clear rendering
 * under a key made of the account id plus "_1", and start or stop the camera on new threads. Seek
 * bar changes send the renderer a 0..10 beauty config and move the percent label above the thumb.
 */
package com.tencent.av.api;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.av.camera.VcCamera;
import com.tencent.av.gaudio.GAudioNotifyCenter;
import com.tencent.av.opengl.GraphicRenderMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.ui.GLPreviewView;
import com.tencent.av.widget.BidirectionSeekBar;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.UserguideFaceMaskActivity;
import com.tencent.mobileqq.startup.step.UpdateAvSo;
import com.tencent.mobileqq.utils.SoLoadUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraStartTask;
import unnamed.CameraStopTask;
import unnamed.LayoutListener;
import unnamed.PreviewFrameCallback;
import unnamed.PreviewStartThread;
import unnamed.SurfaceHolderCallback;

public class BeautyPreviewUi implements SeekBar.OnSeekBarChangeListener
{
  /**
   * Static, so the last constructor's load result is seen by all instances; renderMgr and camera
   * stay null when loading fails, which is why renderMgr calls below check this flag.
   */
  public static boolean isGraphicsLoaded = false;
  static final String TAG = "BeautyPreviewUi";
  String accountUin = "0";
  public boolean running = false;
  public boolean started = false;
  Activity activity = null;
  int beautyLevel = 0;
  Button button = null;
  public VcCamera camera = null;
  int cameraIndex = 0;
  Runnable cameraStartTask = new CameraStartTask(this);
  Runnable cameraStopTask = new CameraStopTask(this);
  public boolean cameraPending = false;
  public ViewGroup container = null;
  public boolean enabledFlag = false;
  public int flags = 0;
  /**
   * Starts true and is cleared on the first user-driven seek bar change, so onBeautyAdjusted fires
   * at most once per instance.
   */
  private boolean guidePending = true;
  public List listeners = new ArrayList();
  public boolean mirrored = true;
  public GLPreviewView previewView = null;
  VcCamera.VcPreviewCallback previewCallback = new PreviewFrameCallback(this);
  public GraphicRenderMgr renderMgr = null;
  public boolean ready = false;
  GLRootView rootView = null;
  Resources resources = null;
  public BidirectionSeekBar seekBar = null;
  SurfaceHolder.Callback surfaceCallback = new SurfaceHolderCallback(this);
  TextView valueLabel = null;
  /**
   * Cached on the first updateLabel call together with labelCenterX and thumbWidth; initViews
   * resets it to null so the next label update reads them again.
   */
  RelativeLayout.LayoutParams labelParams = null;
  Drawable thumbZero;
  Drawable thumbLow;
  Drawable thumbMid;
  Drawable thumbHigh;
  int labelCenterX;
  int thumbWidth;

  public BeautyPreviewUi(Activity paramActivity, ViewGroup paramViewGroup)
  {
    if (QLog.isDevelopLevel())
      QLog.d("BeautyPreviewUi", 2, "BeautySettingUi");
    // stlport is tried before and after updating qav_graphics, and qav_graphics is loaded only if
    // stlport loaded, so the flag ends true only when both loads succeeded.
    isGraphicsLoaded = SoLoadUtil.loadSo(BaseApplicationImpl.getContext(), "stlport_shared", 0, false);
    UpdateAvSo.updateSo(paramActivity, "qav_graphics", true);
    if (!isGraphicsLoaded)
      isGraphicsLoaded = SoLoadUtil.loadSo(BaseApplicationImpl.getContext(), "stlport_shared", 0, false);
    if (isGraphicsLoaded)
      isGraphicsLoaded = UpdateAvSo.loadSo(BaseApplicationImpl.getContext(), "qav_graphics", true);
    this.activity = paramActivity;
    this.container = paramViewGroup;
    if (isGraphicsLoaded)
    {
      this.camera = new VcCamera(paramActivity);
      this.renderMgr = new GraphicRenderMgr();
      // The frame callback is registered only here, so PreviewFrameCallback receives frames only
      // when the graphics libraries loaded.
      this.camera.setPreviewCallback(this.previewCallback);
    }
  }

  public static boolean isBeautySupported()
  {
    return GAudioNotifyCenter.isFeatureSupported("beauty_preview");
  }

  public void addListener(BeautyPreviewListener paramBeautyPreviewListener)
  {
    this.listeners.add(paramBeautyPreviewListener);
  }

  public Button getButton()
  {
    return this.button;
  }

  public BidirectionSeekBar getSeekBar()
  {
    return this.seekBar;
  }

  public TextView getValueLabel()
  {
  	return this.valueLabel;
  }
  
  public void hide()
  {
    this.running = false;
    if (isGraphicsLoaded)
    {
      // The render target for the shared key is detached first, then the camera stop task runs on
      // its own thread.
      this.renderMgr.setGlRender(this.accountUin + "_1", null);
      stopCameraTask();
    }
  }

  void initPreview()
  {
    // Needs resources from initViews, which onCreate guarantees by calling it first; the preview
    // view and render manager get the same account and render key that show and hide use.
    this.rootView = ((GLRootView)this.container.findViewById(2131298206));
    this.previewView = new GLPreviewView(this.activity, this.renderMgr);
    this.previewView.setAccountUin(this.accountUin);
    this.previewView.setRenderKey(this.accountUin + "_1");
    this.renderMgr.setAccountUin(this.accountUin);
    this.rootView.setContentPane(this.previewView);
    this.previewView.setBackgroundColor(this.resources.getColor(2131427375));
  }

  void initSurface()
  {
    SurfaceView localSurfaceView = (SurfaceView)this.container.findViewById(2131298205);
    SurfaceHolder localSurfaceHolder = localSurfaceView.getHolder();
    localSurfaceHolder.addCallback(this.surfaceCallback);
    // 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS; the media overlay z-order places this surface
    // above other surface views in the window.
    localSurfaceHolder.setType(3);
    localSurfaceView.setZOrderMediaOverlay(true);
  }

  void initViews()
  {
    if (this.activity != null)
      this.resources = this.activity.getResources();
    this.button = ((Button)this.container.findViewById(2131298208));
    this.seekBar = ((BidirectionSeekBar)this.container.findViewById(2131298211));
    this.valueLabel = ((TextView)this.container.findViewById(2131298212));
    this.labelParams = null;
    // Thumb drawables are loaded only when an activity supplied resources; updateLabel reads
    // thumbMid's width, so that path needs them loaded.
    if (this.resources != null)
    {
      this.thumbZero = this.resources.getDrawable(2130838539);
      this.thumbLow = this.resources.getDrawable(2130838541);
      this.thumbMid = this.resources.getDrawable(2130838542);
      this.thumbHigh = this.resources.getDrawable(2130838540);
    }
    // The 0..100 range matches the clamp in setBeautyLevel and the division by 100 in updateLabel.
    this.seekBar.setMax(100);
    this.seekBar.setOnSeekBarChangeListener(this);
    this.seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
  }

  public boolean isPreviewing()
  {
    return this.running;
  }

  public void onCreate(ViewGroup paramViewGroup)
  {
    if (QLog.isDevelopLevel())
      QLog.d("BeautyPreviewUi", 2, "onCreate");
    // A different container replaces the one from the constructor, so every later view lookup uses
    // the group passed here.
    if (this.container != paramViewGroup)
      this.container = paramViewGroup;
    initViews();
    if (isGraphicsLoaded)
    {
      initPreview();
      initSurface();
      return;
    }
    // 4 is View.INVISIBLE: without the libraries the GL root view and surface keep their layout
    // space but show nothing.
    this.container.findViewById(2131298206).setVisibility(4);
    this.container.findViewById(2131298205).setVisibility(4);
  }

  public void onPause()
  {
  }

  @Override
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Repeated reports of the same value skip the renderer, label and thumb work, while the guide
    // check below still runs. For example moving from 25 to 28 keeps the low thumb, but 25 to 45
    // switches to the mid one.
    if (this.beautyLevel != paramInt)
    {
      if (isGraphicsLoaded)
        this.renderMgr.setBeautyConfig(toBeautyConfig(paramInt));
      updateLabel(paramInt);
      // switch the thumb only when the level crosses into another range
      if ((paramInt == 0) && (this.beautyLevel > 0))
        this.seekBar.setThumb(this.thumbZero);
      else if ((paramInt > 0) && (paramInt <= 30) && ((this.beautyLevel <= 0) || (this.beautyLevel > 30)))
        this.seekBar.setThumb(this.thumbLow);
      else if ((paramInt > 30) && (paramInt <= 60) && ((this.beautyLevel <= 30) || (this.beautyLevel > 60)))
        this.seekBar.setThumb(this.thumbMid);
      else if ((paramInt > 60) && (paramInt <= 100) && ((this.beautyLevel <= 60) || (this.beautyLevel > 100)))
        this.seekBar.setThumb(this.thumbHigh);
      // Only user drags update the accessibility description here; setBeautyLevel sets it itself
      // for programmatic changes.
      if (paramBoolean)
        this.seekBar.setContentDescription(this.resources.getString(2131363203) + paramInt + "%");
      // Assigned last so the range checks above compare against the previous level.
      this.beautyLevel = paramInt;
    }
    // The activity passed to the constructor must be a UserguideFaceMaskActivity for this cast to
    // succeed.
    if ((paramBoolean) && (this.guidePending))
    {
      this.guidePending = false;
      ((UserguideFaceMaskActivity)this.activity).onBeautyAdjusted();
    }
  }

  public void onResume()
  {
  }

  @Override
  public void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  @Override
  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public void onViewAttached(View paramView)
  {
  }

  public void release()
  {
    // Afterwards the view, resource and drawable fields are null, so methods that touch the seek
    // bar, label or resources must not be called on this instance.
    if (isGraphicsLoaded)
      this.renderMgr.setGlRender(this.accountUin + "_1", null);
    this.activity = null;
    this.container = null;
    this.resources = null;
    this.camera = null;
    this.button = null;
    this.seekBar = null;
    this.valueLabel = null;
    this.labelParams = null;
    this.thumbZero = null;
    this.thumbLow = null;
    this.thumbMid = null;
    this.thumbHigh = null;
  }

  public void removeListener(BeautyPreviewListener paramBeautyPreviewListener)
  {
    this.listeners.remove(paramBeautyPreviewListener);
  }

  /**
   * Clamps to 0..100. For example 150 becomes 100 and maps to config 10. setProgress may call
   * onProgressChanged, which then sees the previous level and updates the label and thumb.
   */
  public void setBeautyLevel(int paramInt)
  {
    int i = paramInt;
    if (i < 0)
      i = 0;
    if (i > 100)
      i = 100;
    if (isGraphicsLoaded)
      this.renderMgr.setBeautyConfig(toBeautyConfig(i));
    // seekBar and resources come from onCreate, so this must not run before it.
    this.seekBar.setProgress(i);
    this.beautyLevel = i;
    this.seekBar.setContentDescription(this.resources.getString(2131363203) + this.beautyLevel + "%");
  }

  public void setSeekBarVisible(boolean paramBoolean)
  {
    if (paramBoolean)
      this.seekBar.setVisibility(0);
    else
      this.seekBar.setVisibility(4);
  }

  public void show()
  {
    if (isGraphicsLoaded)
    {
      // When cameraPending is true the camera start task is launched on a new thread before
      // rendering is bound.
      if (this.cameraPending)
        startCameraTask();
      if (this.container != null)
        this.container.setVisibility(0);
      startRendering();
    }
    else
    {
      // Without graphics the start is handed to PreviewStartThread, yet running and started are
      // still set true below.
      new PreviewStartThread(this).start();
    }
    this.running = true;
    this.started = true;
  }

  public void startCameraTask()
  {
    // Each call spawns a fresh thread for the same Runnable, so quick show and hide calls give no
    // ordering between start and stop tasks.
    new Thread(this.cameraStartTask).start();
  }

  void startRendering()
  {
    // Needs the previewView made by initPreview; binding its YUV texture to the key is what hide
    // and release undo by passing null.
    this.renderMgr.setGlRender(this.accountUin + "_1", this.previewView.getYuvTexture());
    this.previewView.setOverlayVisible(false);
    this.previewView.setBorderVisible(false);
    this.previewView.setMirror(this.mirrored);
    this.previewView.setPreviewVisible(true);
    this.previewView.setLoadingImage(2130840551);
  }

  void stopCameraTask()
  {
    new Thread(this.cameraStopTask).start();
  }

  // maps the 0..100 seek bar range to a 0..10 beauty level, rounding up
  int toBeautyConfig(int paramInt)
  {
    // For example 0 gives 0, 1 and 10 give 1, 11 gives 2, and 100 gives 10.
    return (paramInt + 9) / 10;
  }

  public void updateLabel(int paramInt)
  {
    // Computed once: labelCenterX is the thumb center at progress 0, half the thumb width plus the
    // seek bar's left margin.
    if (this.labelParams == null)
    {
      this.labelParams = ((RelativeLayout.LayoutParams)this.valueLabel.getLayoutParams());
      this.thumbWidth = this.thumbMid.getIntrinsicWidth();
      this.labelCenterX = (this.thumbWidth / 2 + ((RelativeLayout.LayoutParams)this.seekBar.getLayoutParams()).leftMargin);
    }
    int i = this.valueLabel.getWidth();
    int j = this.seekBar.getWidth();
    // The thumb center moves across the bar width minus one thumb width. With thumb 40, bar margin
    // 20, bar width 440, label width 60 and progress 50 this gives 40 + 400*50/100 - 30 = 210;
    // integer division truncates, and widths read 0 before the first layout.
    this.labelParams.leftMargin = (this.labelCenterX + (j - this.thumbWidth) * paramInt / 100 - i / 2);
    // requestLayout is needed for the changed leftMargin to take effect on screen.
    this.valueLabel.requestLayout();
    this.valueLabel.setText(this.resources.getString(2131363203) + paramInt + "%");
  }
}
