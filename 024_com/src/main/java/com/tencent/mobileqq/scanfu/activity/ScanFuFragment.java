/*
 * Shows a full-screen camera preview and passes its frames to a CameraScanFuHandler for
 * recognition. onCreateView builds the views once and posts the camera open task to
 * ThreadManager's sub-thread handler, and the start, stop and close tasks are posted there too, so
 * camera work runs off the calling thread. Preview is started or stopped only while surfaceReady
 * (set by surfaceChanged) and renderEnabled (set by enableRender) decide it, and onResume and
 * onPause check the same pair. A frame or camera error sets hasError, which stops frame handling
 * until setupAndStartPreview runs again, and the error is reported to the ScanFuListener.
 */
package com.tencent.mobileqq.scanfu.activity;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.scanfu.CameraScanFuHandler;
import com.tencent.mobileqq.scanfu.ScanFuListener;
import com.tencent.mobileqq.scanfu.view.CameraSurfaceView;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraCompatibleList;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import unnamed.CameraOpenTask;
import unnamed.CameraCloseTask;
import unnamed.CameraStopTask;

/**
 * The fragment is the camera's preview-frame and error callback and the surface holder's callback;
 * onAutoFocus does nothing.
 */
public class ScanFuFragment extends Fragment implements Camera.AutoFocusCallback, Camera.ErrorCallback, Camera.PreviewCallback, SurfaceHolder.Callback {
  private Camera camera;
  public FrameLayout rootLayout;
  private CameraScanFuHandler scanFuHandler;
  private ScanFuListener scanFuListener;
  public CameraSurfaceView surfaceView;
  String firstInfo;
  String secondInfo;
  String thirdInfo;
  private boolean hasError;
  private String modelPaths;
  /**
   * Set in surfaceChanged and cleared in surfaceDestroyed; together with renderEnabled it decides
   * whether enableRender, onResume and onPause start or stop the camera.
   */
  private volatile boolean surfaceReady;
  private boolean renderEnabled;
  public boolean active = false;
  /**
   * These defaults stay only when the fragment has no arguments; newInstance always supplies all
   * four values, and onCreate copies them over these.
   */
  private int recogThreshold = 5000;
  private int scaledImgWidth = 159;
  private int scaledImgHeight = 159;
  /**
   * Set true before a start task is posted and false before a stop task, so it holds the latest
   * request even before the posted task runs.
   */
  public volatile boolean previewRequested = false;
  public Handler handler = new Handler();

  /**
   * Static accessors give code that holds only the fragment reference access to the private
   * camera, handler, listener and preview methods.
   */
  public static Camera getCamera(ScanFuFragment fragment)
  {
    return fragment.camera;
  }

  /**
   * Returns the camera it stored, so the call can be used as an expression.
   */
  public static Camera setCamera(ScanFuFragment fragment, Camera camera)
  {
    fragment.camera = camera;
    return camera;
  }

  public static CameraScanFuHandler getScanFuHandler(ScanFuFragment fragment)
  {
    return fragment.scanFuHandler;
  }

  public static ScanFuListener getScanFuListener(ScanFuFragment fragment)
  {
    return fragment.scanFuListener;
  }

  public static void callSetupAndStartPreview(ScanFuFragment fragment)
  {
    fragment.setupAndStartPreview();
  }

  public static void callStopCameraPreview(ScanFuFragment fragment)
  {
    fragment.stopCameraPreview();
  }

  /**
   * The values go into the fragment's arguments Bundle, which the fragment keeps when it is
   * re-created; the keys must match the ones read in onCreate.
   */
  public static ScanFuFragment newInstance(String modelPaths, int recogThreshold, int scaledImgWidth, int scaledImgHeight)
  {
    QLog.i("ScanFu_ScanFuFragment", 2, "newInstance.");
    ScanFuFragment fragment = new ScanFuFragment();
    Bundle args = new Bundle();
    args.putString("modle_paths", modelPaths);
    args.putInt("recog_thre", recogThreshold);
    args.putInt("scaled_img_width", scaledImgWidth);
    args.putInt("scaled_img_height", scaledImgHeight);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Call this before onCreateView, because the listener is handed to the CameraScanFuHandler only
   * when onCreateView builds it.
   */
  public void setScanFuListener(ScanFuListener listener)
  {
    this.scanFuListener = listener;
  }

  /**
   * Like the listener, these tags reach the handler only if set before onCreateView.
   */
  public void setScanInfo(String firstInfo, String secondInfo, String thirdInfo)
  {
    this.firstInfo = firstInfo;
    this.secondInfo = secondInfo;
    this.thirdInfo = thirdInfo;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    QLog.i("ScanFu_ScanFuFragment", 2, "onCreate.");
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // Without arguments the field defaults remain and modelPaths stays null.
    if (arguments != null)
    {
      this.modelPaths = arguments.getString("modle_paths");
      this.recogThreshold = arguments.getInt("recog_thre");
      this.scaledImgWidth = arguments.getInt("scaled_img_width");
      this.scaledImgHeight = arguments.getInt("scaled_img_height");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    QLog.i("ScanFu_ScanFuFragment", 2, "onCreateView.");
    // The views are built only on the first call; later calls return the same root, so the handler
    // and the camera open task are created once per fragment instance.
    if (this.rootLayout == null)
    {
      FragmentActivity activity = getActivity();
      LinearLayout contentLayout = new LinearLayout(activity);
      contentLayout.setOrientation(1);
      // The handler gets the listener and settings as they are at this moment; a later
      // setScanFuListener changes only this fragment's field, not what the handler received.
      this.scanFuHandler = new CameraScanFuHandler(this.scanFuListener, getActivity(), this.modelPaths, this.recogThreshold, this.scaledImgWidth, this.scaledImgHeight);
      this.scanFuHandler.setTags(this.firstInfo, this.secondInfo, this.thirdInfo);
      this.surfaceView = new CameraSurfaceView(activity);
      this.surfaceView.getHolder().addCallback(this);
      this.surfaceView.getHolder().setFormat(-2);
      this.surfaceView.getHolder().setType(3);
      this.rootLayout = new FrameLayout(activity);
      FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(-1, -1);
      // The surface fills the frame; the content layout and the top layout are stacked above it in
      // the order they are added.
      this.rootLayout.addView(this.surfaceView, surfaceParams);
      this.rootLayout.addView(contentLayout);
      // keep the top bar below the status bar in immersive mode
      int statusBarHeight = ImmersiveUtils.isSupporImmersive() == 1 ? ImmersiveUtils.getStatusBarHeight(activity) : 0;
      FrameLayout topLayout = new FrameLayout(activity);
      FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(-1, -2);
      topParams.gravity = 48;
      topParams.setMargins(0, statusBarHeight, 0, 0);
      this.rootLayout.addView(topLayout, topParams);
      ThreadManager.getSubThreadHandler().post(new CameraOpenTask(this));
    }
    return this.rootLayout;
  }

  public boolean isScanReady()
  {
    if (this.scanFuHandler != null) {
      return CameraScanFuHandler.accessStarted(this.scanFuHandler);
    }
    return false;
  }

  public boolean isRenderEnabled()
  {
    return this.renderEnabled;
  }

  public boolean setScanEnabled(boolean enabled)
  {
    // active is stored even if the handler is not built yet, and in that case false is returned.
    this.active = enabled;
    if (this.scanFuHandler != null) {
      return this.scanFuHandler.setRecogEnabled(enabled);
    }
    return false;
  }

  public boolean enableRender(boolean enable)
  {
    QLog.i("ScanFu_CameraScanFuHandler", 1, "enableRender. isEnableRender = " + enable);
    // Only a change of value does anything, and only when the surface is ready; if it is not
    // ready, surfaceChanged starts the camera later. Every path returns true.
    if (this.renderEnabled != enable)
    {
      this.renderEnabled = enable;
      if ((this.surfaceReady) && (this.renderEnabled))
      {
        startCamera();
        return true;
      }
      if ((this.surfaceReady) && (!this.renderEnabled)) {
        stopCamera();
      }
    }
    return true;
  }

  @Override
  public void onResume()
  {
    QLog.i("ScanFu_ScanFuFragment", 2, "onResume.");
    super.onResume();
    if ((this.surfaceReady) && (this.renderEnabled)) {
      startCamera();
    }
  }

  @Override
  public void onPause()
  {
    QLog.i("ScanFu_ScanFuFragment", 2, "onPause.");
    // This mirrors onResume: the camera is stopped before pausing, and onResume starts it again if
    // the same two flags still hold.
    if ((this.surfaceReady) && (this.renderEnabled)) {
      stopCamera();
    }
    super.onPause();
  }

  @Override
  public void onDestroy()
  {
    QLog.i("ScanFu_ScanFuFragment", 2, "onDestroy.");
    ThreadManager.getSubThreadHandler().post(new CameraCloseTask(this));
    super.onDestroy();
  }

  /**
   * Needs an opened camera. Any exception, including one from a null camera, is reported as
   * onScanError(2).
   */
  private void setupAndStartPreview()
  {
    try
    {
      int i = 0;
      Camera.Parameters parameters = this.camera.getParameters();
      // Picks, from the sizes the camera lists, one to match a 640x480 request.
      Camera.Size optimalSize = CameraSurfaceView.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), 640, 480);
      if (optimalSize != null) {
        parameters.setPreviewSize(optimalSize.width, optimalSize.height);
      } else {
        // Fallback used when getOptimalPreviewSize gives no size for the 640x480 request.
        parameters.setPreviewSize(320, 240);
      }
      QLog.i("ScanFu_CameraScanFuHandler", 1, "alreay = " + (optimalSize != null ? optimalSize.width : 320) + "," + (optimalSize != null ? optimalSize.height : 240) + ",format is " + parameters.getPreviewFormat());
      // only NV21 (17) previews are supported
      if (parameters.getPreviewFormat() != 17)
      {
        if (this.scanFuListener != null) {
          this.scanFuListener.onScanError(2);
        }
      }
      else
      {
        QLog.i("ScanFu_CameraScanFuHandler", 1, "enter scanfu Camera here 0 ");
        // Devices in the compatibility list under KEY_ROTATE_270 get 270 degrees; all other
        // devices get 90.
        int orientation = CameraCompatibleList.contains(CameraCompatibleList.KEY_ROTATE_270) ? 270 : 90;
        this.camera.setDisplayOrientation(orientation);
        this.camera.setPreviewDisplay(this.surfaceView.getHolder());
        Camera.Size previewSize = parameters.getPreviewSize();
        int previewFormat = parameters.getPreviewFormat();
        PixelFormat pixelFormat = new PixelFormat();
        PixelFormat.getPixelFormatInfo(previewFormat, pixelFormat);
        int width = previewSize.width;
        // Size of one frame. For a 640x480 NV21 preview at 12 bits per pixel: 640 * 480 * 12 / 8 =
        // 460800 bytes.
        int bufferSize = previewSize.height * width * pixelFormat.bitsPerPixel / 8;
        // Five buffers circulate: the camera fills one per frame, and onPreviewFrame hands it
        // back; while all five are out, new frames are dropped.
        for (; i < 5; i++) {
          this.camera.addCallbackBuffer(new byte[bufferSize]);
        }
        // The parameters, including the preview size the buffers were sized from, are applied
        // before the callbacks are set and preview starts.
        this.camera.setParameters(parameters);
        this.camera.setPreviewCallbackWithBuffer(this);
        this.camera.setErrorCallback(this);
        this.camera.startPreview();
        // Clearing hasError only after startPreview succeeds lets frames reach the handler again
        // after an earlier error.
        this.hasError = false;
        QLog.i("ScanFu_CameraScanFuHandler", 1, "enter scanfu Camera here end");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      QLog.i("ScanFu_CameraScanFuHandler", 1, "exception end");
      if (this.scanFuListener != null) {
        this.scanFuListener.onScanError(2);
      }
    }
  }

  private void stopCameraPreview()
  {
    try
    {
      if (this.camera != null)
      {
        // The frame callback is removed before stopping so no further frames reach the handler;
        // any failure is only printed.
        this.camera.setPreviewCallbackWithBuffer(null);
        this.camera.stopPreview();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void startCamera()
  {
    // The flag is set on the calling thread before the task is posted.
    this.previewRequested = true;
    ThreadManager.getSubThreadHandler().post(new CameraStartTask(this));
  }

  public void stopCamera()
  {
    if (this.surfaceView != null) {
      this.surfaceView.releaseCamera();
    }
    this.previewRequested = false;
    ThreadManager.getSubThreadHandler().post(new CameraStopTask(this));
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    QLog.i("ScanFu_ScanFuFragment", 2, "surfaceCreated.");
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    QLog.i("ScanFu_ScanFuFragment", 2, "surfaceChanged.");
    // The surface counts as ready in surfaceChanged, not surfaceCreated. Each call while rendering
    // is enabled posts another start task.
    this.surfaceReady = true;
    if (this.renderEnabled) {
      startCamera();
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    QLog.i("ScanFu_ScanFuFragment", 2, "surfaceDestroyed.");
    // Cleared first, so later enableRender, onResume and onPause calls stop starting or stopping
    // the camera until the surface changes again.
    this.surfaceReady = false;
    if (this.renderEnabled) {
      stopCamera();
    }
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {}

  @Override
  public synchronized void onPreviewFrame(byte[] data, Camera camera)
  {
    if (data != null)
    {
      try
      {
        if (!this.hasError) {
          this.scanFuHandler.onPreviewFrame(data, camera);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        QLog.i("ScanFu_ScanFuFragment", 2, "onError. error = " + e.getMessage());
        // onScanError(4) is reported once. Later frames are skipped until setupAndStartPreview clears
        // hasError.
        this.hasError = true;
        if (this.scanFuListener != null) {
          this.scanFuListener.onScanError(4);
        }
      }
      // Every non-null buffer goes back to the camera, also after an exception or while hasError
      // skips handling, so the five buffers keep circulating.
      camera.addCallbackBuffer(data);
    }
  }

  @Override
  public void onError(int error, Camera camera)
  {
    QLog.i("ScanFu_ScanFuFragment", 2, "onError. error = " + error);
    // Codes 1 and 100 are treated like a frame failure: they set hasError and report
    // onScanError(4). Other codes are only logged.
    switch (error)
    {
    case 1:
      this.hasError = true;
      if (this.scanFuListener != null) {
        this.scanFuListener.onScanError(4);
      }
      break;
    case 100:
      this.hasError = true;
      if (this.scanFuListener != null) {
        this.scanFuListener.onScanError(4);
      }
      break;
    default:
      break;
    }
  }
}
