/*
 * Works out which cover to show and sends the result to the activity's handler as message 2. The
 * cover style goes in arg1, a guide flag in arg2, and the URL or placeholder name in obj. The view
 * update is left to the handler's thread.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.service.QZoneCoverService;

public class CoverLoadRunnable
  implements Runnable
{
  final QZoneFriendFeedActivity activity;
  final CoverCacheData coverData;

  public CoverLoadRunnable(QZoneFriendFeedActivity paramQZoneFriendFeedActivity, CoverCacheData paramCoverCacheData)
  {
    this.activity = paramQZoneFriendFeedActivity;
    this.coverData = paramCoverCacheData;
  }
  
  @Override
  public void run()
  {
    String str = QZoneCoverService.getRightCoverUrl(this.activity, this.coverData);
    int j = 0;
    // For example, an empty URL with type "default" becomes the placeholder name, and arg2 is 1
    // only when the guide should show. An empty URL of any other type sends no message.
    if ((TextUtils.isEmpty(str)) && (this.coverData.type != null) && (this.coverData.type.equals("default")))
    {
      str = "QzoneDefaultCover";
      if (QZoneCoverService.getShowCoverGuide(this.activity)) {
        j = 1;
      }
    }
    if (!TextUtils.isEmpty(str))
    {
      // -1 marks a cover that has no package info.
      int i = this.coverData.packageInfo != null ? this.coverData.packageInfo.coverStyle : -1;
      Message localMessage = this.activity.getHandler().obtainMessage(2, i, j, str);
      this.activity.getHandler().sendMessage(localMessage);
    }
  }
}
