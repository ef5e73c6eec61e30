/*
 * Plays a file from local storage through the inherited media player and tags playback with a
 * local-play report entry. Certain file statuses switch to the unavailable view. UI refreshes are
 * posted to the activity's UI thread, and playback for the file id is stopped on destroy.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;

import com.tencent.mobileqq.filemanager.core.FileVideoManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.LocalVideoUiRunnable;

public class LocalVideoFileView
  extends FileVideoBase
{
  private final String LOG_TAG = "LocalVideoFileView<FileAssistant>";
  /**
   * Kept in its own field because it is passed directly to openMediaPlayerByUrl.
   */
  private Activity localActivity;
  
  public LocalVideoFileView(Activity paramActivity)
  {
    super(paramActivity);
    this.localActivity = paramActivity;
  }
  
  @Override
  public void updateOnUiThread()
  {
    this.videoActivity.runOnUiThread(new LocalVideoUiRunnable(this));
  }
  
  @Override
  public void onDestroy()
  {
    // Stops playback by file id before the base teardown.
    FileVideoManager.stopVideo(this.fileViewerAdapter.getFileId());
    super.onDestroy();
  }
  
  @Override
  protected void hideOperationView()
  {
    this.operationView.setVisibility(8);
  }
  
  @Override
  protected void startPlay()
  {
    // Stops any earlier playback before opening the local path. Afterwards, statuses 0, 3 and 2
    // show the unavailable view, while any other status hides the cover and shows the operation
    // view.
    this.videoUrl = this.fileViewerAdapter.getFilePath();
    this.mediaPlayer.stop();
    Map<String, String> localMap = new HashMap<>();
    localMap.put("shouq_bus_type", "bus_type_filevideo_local_play");
    this.videoInfo.setReportInfoMap(localMap);
    this.mediaPlayer.openMediaPlayerByUrl(this.localActivity, this.videoUrl, 0L, 0L, this.videoInfo);
    int i = this.fileViewerAdapter.getFileStatus();
    if ((i == 0) || (i == 3) || (i == 2))
    {
      showUnavailableView();
    }
    else
    {
      this.coverView.setVisibility(8);
      this.operationView.setVisibility(0);
    }
  }
}
