/*
 * Checks for and installs the TVK video plugin. install returns early when the plugin is present
 * or an install is flagged in progress. Otherwise it initialises the SDK once per process, guarded
 * by a static flag, then starts the plugin install with a listener. The install callbacks reach
 * this object's handler, listener and installing flag through the static accessors, and installing
 * changes only through setInstalling.
 */
package com.tencent.qqreadinjoy.video;

import android.content.Context;
import android.os.Handler;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;

import unnamed.InstallMessageCallback;
import unnamed.VideoInstallListener;

public class VideoPluginInstall
{
  public static final int STATUS_INSTALLED = 2;
  public static final int STATUS_INSTALLING = 1;
  public static final int STATUS_NOT_INSTALLED = 0;
  private static boolean sdkInitialized;
  private Context context;
  /**
   * The Handler is created during construction without a Looper argument, so the constructing
   * thread must have one. Callback messages are handled on that thread.
   */
  private Handler handler = new Handler(new InstallMessageCallback(this));
  private boolean installing;
  private TVK_SDKMgr.InstallListener installListener = new VideoInstallListener(this);
  private VideoPluginInstall$OnVideoPluginInstallListener listener;

  public VideoPluginInstall(ReadInJoyStartActivity activity)
  {
    // Keeps the application context, so this object holds no reference to the activity.
    this.context = activity.getApplicationContext();
  }

  // Accessors used by the install callbacks.
  public static Handler getHandler(VideoPluginInstall install)
  {
    return install.handler;
  }

  public static VideoPluginInstall$OnVideoPluginInstallListener getListener(VideoPluginInstall install)
  {
    return install.listener;
  }

  public static boolean setInstalling(VideoPluginInstall install, boolean installing)
  {
    install.installing = installing;
    // Returns the value just stored.
    return installing;
  }

  public boolean isInstalled()
  {
    return TVK_SDKMgr.isInstalled(this.context);
  }

  public void install()
  {
    // A second call while installing is ignored until a callback clears the flag through
    // setInstalling.
    if ((isInstalled()) || (this.installing))
      return;
    initSdk();
    TVK_SDKMgr.installPlugin(this.context, this.installListener);
  }

  public void setListener(VideoPluginInstall$OnVideoPluginInstallListener listener)
  {
    this.listener = listener;
  }

  private void initSdk()
  {
    synchronized (this)
    {
      if (!sdkInitialized)
      {
        // The static flag is set before the SDK call, so initialisation is attempted only once per
        // process even if that call throws.
        sdkInitialized = true;
        TVK_SDKMgr.initSdk(this.context, "qlZy1cUgJFUcdIxwLCxe2Bwl2Iy1G1W1Scj0JYW0q2gNAn3XAYvu6kgSaMFDI+caBVR6jDCu/2+MMP/ 5+bNIv+d+bn4ihMBUKcpWIDySGIAv7rlarJXCev4i7a0qQD2f3s6vtdD9YdQ81ZyeA+nD0MenBGrPPd GeDBvIFQSGz4jB4m6G4fa2abCqy1JQc+r+OGk6hVJQXMGpROgPiIGlF3o/sHuBblmfwvIDtYviSIKD4 UGd0IeJn/IqVI3vUZ3ETgea6FkqDoA00SrTlTYfJUJk/h2lk1rkibIkQMPZhVjI2HYDxV4y501Xj2vD fjFPoNJImVtMjdE2BIIEawxYKA==", "");
      }
    }
  }
}
