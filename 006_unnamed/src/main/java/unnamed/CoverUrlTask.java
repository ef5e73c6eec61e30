/*
 * Resolves which cover URL the user home page should show from cached cover data. When a URL
 * results, it posts it to the activity's handler as message what 2, with the package cover style
 * in arg1. Nothing is posted when no URL results.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.service.QZoneCoverService;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class CoverUrlTask
  implements Runnable
{
  final QZoneUserHomeActivity activity;
  final CoverCacheData cacheData;

  public CoverUrlTask(QZoneUserHomeActivity paramQZoneUserHomeActivity, CoverCacheData paramCoverCacheData)
  {
    this.activity = paramQZoneUserHomeActivity;
    this.cacheData = paramCoverCacheData;
  }

  @Override
  public void run()
  {
    String str = QZoneCoverService.getRightCoverUrl(this.activity, this.cacheData);
    // An empty URL for a cover of type "default" becomes the "QzoneDefaultCover" marker, so the
    // default cover is still posted.
    if ((TextUtils.isEmpty(str)) && (this.cacheData.type != null) && (this.cacheData.type.equals("default")))
      str = "QzoneDefaultCover";
    if (!TextUtils.isEmpty(str))
    {
      // arg1 is the package's cover style, or -1 when there is no package.
      int i = -1;
      if (this.cacheData.packageInfo != null)
        i = this.cacheData.packageInfo.coverStyle;
      Message localMessage = this.activity.getHandler().obtainMessage(2, i, 0, str);
      this.activity.getHandler().sendMessage(localMessage);
    }
  }
}
