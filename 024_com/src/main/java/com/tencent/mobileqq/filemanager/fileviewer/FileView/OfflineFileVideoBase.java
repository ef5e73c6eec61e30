/*
 * Base for offline-file video views. startPlay acts only for source type 1: it shows the
 * unavailable view or an error tip when playback cannot proceed. Otherwise it hands the entity to
 * the subclass's handleFileEntity and then refreshes file state.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import unnamed.OfflineVideoUiRunnable;

public abstract class OfflineFileVideoBase
  extends FileVideoBase
{
  public OfflineFileVideoBase(Activity paramActivity)
  {
    super(paramActivity);
  }
  
  @Override
  protected void startPlay()
  {
    // Other source types do nothing. A failed cloud send returns before prepareView, and status 16
    // shows the error tip and hides the loading view.
    if (this.fileViewerAdapter.getSourceType() == 1)
    {
      FileManagerEntity localFileManagerEntity = this.fileViewerAdapter.getEntity();
      if (localFileManagerEntity.sendCloudUnsuccessful())
      {
        showUnavailableView();
        return;
      }
      prepareView();
      if (localFileManagerEntity.status == 16)
      {
        showErrorTip(this.videoActivity.getResources().getString(2131428359));
        this.loadingView.setVisibility(8);
        return;
      }
      handleFileEntity(localFileManagerEntity);
      updateFileState();
    }
  }
  
  @Override
  protected void hideOperationView()
  {
    this.operationView.setVisibility(8);
  }
  
  @Override
  public void updateOnUiThread()
  {
    this.videoActivity.runOnUiThread(new OfflineVideoUiRunnable(this));
  }
  
  /**
   * Called only after prepareView, and only for entities whose status is not 16.
   */
  protected abstract void handleFileEntity(FileManagerEntity paramFileManagerEntity);
}
