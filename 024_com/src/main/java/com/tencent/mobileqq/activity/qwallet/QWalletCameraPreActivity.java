/*
 * Shows a front camera preview while two native library packages, filter and short video, are
 * downloaded, and returns RESULT_OK to its caller once both are ready. Both downloads start in
 * doOnCreate, and their progress comes back through onFilterSoProgress and onVideoSoProgress. Each
 * callback stores its state and calls checkSoReady only when both states exceed 100. checkSoReady
 * loads both libraries and finishes the activity, while failure states show a toast. The preview
 * view is created on every resume and removed on every pause, and the download listeners are
 * unregistered on destroy.
 */
package com.tencent.mobileqq.activity.qwallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.richmedia.CameraPreviewNew;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;
import com.tencent.mobileqq.shortvideo.VideoEnvironment;
import com.tencent.mobileqq.shortvideo.util.PtvFilterSoLoad;
import com.tencent.mobileqq.shortvideo.util.PtvSoDownLoadManager;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.FilterSoStateRunnable;
import unnamed.RestartConfirmListener;
import unnamed.VideoSoStateRunnable;

public class QWalletCameraPreActivity
  extends BaseActivity
  implements View.OnClickListener, VideoEnvironment.ShortVideoDownload, PtvFilterSoLoad.FilterVideoSoCallback
{
  Button closeButton;
  CameraPreviewNew cameraPreview = null;
  RelativeLayout previewContainer;
  private TextView tipTextView;
  /**
   * Set by the first checkSoReady call, so later calls do nothing.
   */
  private boolean resultChecked;
  private int mVideoState;
  /**
   * Written from download callbacks and read together with mVideoState to decide readiness.
   */
  private volatile int mFilterSoState;
  
  /**
   * Gives code outside the class access to the private tip view.
   */
  public static TextView getTipTextView(QWalletCameraPreActivity activity)
  {
    return activity.tipTextView;
  }
  
  public void startFilterSoDownload()
  {
    PtvSoDownLoadManager.downloadFilterSo(this.app, false, this);
  }
  
  private void startVideoSoDownload()
  {
    PtvSoDownLoadManager.downloadVideoSo(this.app, this, false);
  }
  
  @Override
  public void finish()
  {
    super.finish();
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    setContentView(R.layout.qwallet_camera_pre);
    this.previewContainer = ((RelativeLayout)findViewById(R.id.qwallet_camera_preview_container));
    this.closeButton = ((Button)findViewById(R.id.qwallet_camera_close));
    this.tipTextView = ((TextView)findViewById(R.id.qwallet_camera_tip));
    this.closeButton.setOnClickListener(this);
    startFilterSoDownload();
    startVideoSoDownload();
    return true;
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    PtvSoDownLoadManager.removeVideoDownloadListener(this);
    PtvSoDownLoadManager.removeFilterSoCallback(this);
  }
  
  @Override
  protected void doOnPause()
  {
    super.doOnPause();
    // Looked up by the id assigned in doOnResume, so the preview built on each resume is removed
    // on the next pause.
    View preview = this.previewContainer.findViewById(R.id.qwallet_camera_preview);
    if (preview != null) {
      this.previewContainer.removeView(preview);
    }
  }
  
  @Override
  protected void doOnResume()
  {
    super.doOnResume();
    this.cameraPreview = new CameraPreviewNew(this, null);
    this.cameraPreview.setCamera(true);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
    this.cameraPreview.setId(R.id.qwallet_camera_preview);
    // Index 0 places the preview beneath the close button and tip added by the layout.
    this.previewContainer.addView(this.cameraPreview, 0, layoutParams);
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.qwallet_camera_close: 
      // Finishes without setting a result, so the caller gets the default result rather than
      // RESULT_OK.
      finish();
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void onDownloadPaused(boolean paused) {}
  
  @Override
  public void onFilterSoProgress(int state)
  {
    this.mFilterSoState = state;
    // -4 is treated as failure: a toast is shown and the readiness check is skipped.
    if (state == -4)
    {
      QQToast.makeText(BaseApplicationImpl.getContext(), R.string.qwallet_camera_so_failed, 0).show();
      return;
    }
    if (state == -2) {
      // -2 is handed to a runnable on the UI thread, because this callback may arrive on another
      // thread.
      runOnUiThread(new FilterSoStateRunnable(this));
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqBaseActivity", 2, "onProgress mVideoState=" + this.mVideoState + "mFilterSoState=" + this.mFilterSoState);
    }
    if ((this.mVideoState > 100) && (this.mFilterSoState > 100) && (!isFinishing())) {
      checkSoReady();
    }
  }
  
  @Override
  public void onVideoSoProgress(int state)
  {
    this.mVideoState = state;
    if (QLog.isColorLevel()) {
      QLog.d("qqBaseActivity", 2, "VideoSoDownloadProgress mVideoState=" + this.mVideoState + "mFilterSoState=" + this.mFilterSoState);
    }
    if (state == -2) {
      runOnUiThread(new VideoSoStateRunnable(this));
    }
    // -3 offers a restart dialog. Its negative button only dismisses it, and the dialog is not
    // shown if the activity is already finishing.
    if (state == -3) {
      try
      {
        QQCustomDialog dialog = DialogUtil.createCustomDialog((Context)this, 230).setMessage("短视频插件下载完成，需要重启QQ生效").setNegativeButton(R.string.qwallet_camera_restart_later, new DialogUtil.DialogOnClickAdapter()).setPositiveButton(R.string.qwallet_camera_restart, new RestartConfirmListener(this));
        if (!isFinishing()) {
          dialog.show();
        }
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.i("qqBaseActivity", 2, "", e);
        }
      }
    }
    if (state == -4) {
      QQToast.makeText(BaseApplicationImpl.getContext(), R.string.qwallet_camera_so_failed, 0).show();
    } else if ((this.mVideoState > 100) && (this.mFilterSoState > 100) && (!isFinishing())) {
      checkSoReady();
    }
  }
  
  @Override
  public void onVideoSoStateChanged(int state, boolean changed) {}
  
  // Runs once: loads both libraries and returns RESULT_OK when both downloads are done, otherwise shows the progress
  public void checkSoReady()
  {
    if (this.resultChecked) {
      return;
    }
    this.resultChecked = true;
    getIntent();
    // The flag is already set at this point, so a call made before both downloads complete still
    // blocks all later calls. The shown percentage is the average of the two states; for example,
    // 60 and 80 give 70%.
    if ((this.mVideoState <= 100) || (this.mFilterSoState <= 100))
    {
      QQToast.makeText(BaseApplicationImpl.getContext(), "正在下载插件，已下载" + (this.mVideoState + this.mFilterSoState) / 2 + "%", 0).show();
      return;
    }
    ShortVideoUtils.loadShortVideoSo(this.app);
    PtvFilterSoLoad.loadFilterSo(this.app, BaseApplicationImpl.getContext());
    // -1 is Activity.RESULT_OK. The libraries are loaded before finishing, so the caller can use
    // them as soon as the result arrives.
    setResult(-1);
    super.finish();
  }
}
