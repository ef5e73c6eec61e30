/*
 * Startup automator step that asks the share-album manager singleton, if one is available, to
 * fetch share-album info for the automator's app, and returns 7 in either case.
 */
package com.tencent.mobileqq.app.automator.step;

import com.tencent.mobileqq.app.automator.AsyncStep;
import com.tencent.mobileqq.sharealbum.QZoneShareAlbumAssistantManager;
import com.tencent.qphone.base.util.QLog;

public class GetShareAlbumInfo
  extends AsyncStep
{
  @Override
  protected int doStep()
  {
    if (QLog.isColorLevel()) {
      QLog.d("QQInitHandler", 2, "ShareAlbum onGetShareAlbumInfo");
    }
    QZoneShareAlbumAssistantManager localQZoneShareAlbumAssistantManager = QZoneShareAlbumAssistantManager.getInstance();
    if (localQZoneShareAlbumAssistantManager != null) {
      localQZoneShareAlbumAssistantManager.fetchShareAlbumInfo(this.automator.app);
    }
    return 7;
  }
}
