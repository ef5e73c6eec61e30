package com.tencent.mobileqq.activity.richmedia.state;

import android.content.Context;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.activity.richmedia.FlowCameraMqqAction;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraProxy;
import com.tencent.mobileqq.shortvideo.mediadevice.PreviewContext;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The capture screens' camera state: idle, previewing, paused or released (4). One manager is
 * shared; a screen sets it up (initConfig, initState), gives it the camera and the preview, and
 * resumes, pauses and destroys it with its own life.
 */
public class RMVideoStateMgr
{
  public static final int STATE_IDLE = 0;
  public static final int STATE_PREVIEW = 1;
  public static final int STATE_PAUSED = 2;
  public static final int STATE_RELEASED = 4;
  /** Capabilities (checkCapability): 4 software encoding, 16 landscape with hardware encoding. */
  public static final int CAPABILITY_SOFT_ENCODE = 4;
  public static final int CAPABILITY_LANDSCAPE = 16;
  private static RMVideoStateMgr instance;

  public final AtomicInteger state = new AtomicInteger(STATE_IDLE);
  public PreviewContext previewContext;
  public CameraProxy cameraProxy;
  public AppInterface app;
  public int businessType;
  public String deviceConfig;
  public int networkType;
  public boolean audioEnabled = true;
  public boolean videoRecordEnabled = true;
  public boolean flashEnabled = true;
  public int preEncodeLevel;
  public int capability;
  FlowCameraMqqAction action;
  RMViewSTInterface viewListener;

  public static synchronized RMVideoStateMgr getInstance()
  {
    if (instance == null) {
      instance = new RMVideoStateMgr();
    }
    return instance;
  }

  /** Landscape capture needs hardware encoding, which only the landscape request asks for. */
  public static boolean canUseLandscape(boolean landscape)
  {
    return landscape && com.tencent.mobileqq.shortvideo.hwcodec.HwEnvData.hardEncodeEnable;
  }

  public void initConfig(AppInterface app, int businessType, String deviceConfig, boolean beauty, int beautyLevel, int networkType, int from)
  {
    this.app = app;
    this.businessType = businessType;
    this.deviceConfig = deviceConfig;
    this.networkType = networkType;
  }

  /** Binds the screen; false when it is already gone. */
  public boolean initState(Context context, FlowCameraMqqAction action, RMViewSTInterface listener)
  {
    this.action = action;
    this.viewListener = listener;
    this.state.set(STATE_IDLE);
    return action != null && action.isAlive();
  }

  public void enableAudio(boolean enabled)
  {
    this.audioEnabled = enabled;
  }

  public void enableVideoRecord(boolean enabled)
  {
    this.videoRecordEnabled = enabled;
  }

  public void setFlashEnabled(boolean enabled)
  {
    this.flashEnabled = enabled;
  }

  public void setPreEncodeLevel(int level)
  {
    this.preEncodeLevel = level;
  }

  public void setCameraProxy(CameraProxy proxy)
  {
    this.cameraProxy = proxy;
  }

  public void setPreviewContext(PreviewContext context)
  {
    this.previewContext = context;
  }

  /** Takes the capability; software encoding (4) is always there, the others need hardware encoding. */
  public boolean checkCapability(int capability)
  {
    boolean ok = capability == CAPABILITY_SOFT_ENCODE || com.tencent.mobileqq.shortvideo.hwcodec.HwEnvData.hardEncodeEnable;
    if (ok) {
      this.capability = capability;
    }
    return ok;
  }

  /** Opens the camera and starts the preview the screen gave. */
  public void resume()
  {
    if (this.state.get() == STATE_RELEASED || this.previewContext == null) {
      return;
    }
    this.previewContext.startPreview();
    this.state.set(STATE_PREVIEW);
    if (this.viewListener != null) {
      this.viewListener.onPreviewStarted();
    }
  }

  public void pause()
  {
    if (this.state.get() != STATE_PREVIEW) {
      return;
    }
    this.previewContext.stopPreview();
    this.state.set(STATE_PAUSED);
    if (this.viewListener != null) {
      this.viewListener.onPreviewStopped();
    }
  }

  /** Closes the camera and forgets the screen; the next screen sets the manager up again. */
  public void destroy()
  {
    if (this.cameraProxy != null) {
      this.cameraProxy.release();
    }
    this.cameraProxy = null;
    this.previewContext = null;
    this.viewListener = null;
    this.action = null;
    this.state.set(STATE_RELEASED);
  }
}
