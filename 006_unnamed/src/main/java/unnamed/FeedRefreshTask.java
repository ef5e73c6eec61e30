/*
 * Runnable that builds a friend feeds request continuing from the service's attach info and posts
 * it as a QZoneTask to the business looper, with replies going to the given handler. Unlike the
 * first-page load, it keeps feedCount as it is.
 */
package unnamed;

import android.os.Handler;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.service.QZoneFeedService;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneGetFriendFeedsRequest;

import java.util.HashMap;

public class FeedRefreshTask
  implements Runnable
{
  final QZoneFeedService service;
  final Handler handler;

  public FeedRefreshTask(QZoneFeedService service, Handler handler)
  {
    this.service = service;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    HashMap map = null;
    // With a nonzero reqCount, the map comes from access$200 called with feedCount and reqCount.
    // Otherwise access$300 runs and the request goes out with a null map.
    if (this.service.reqCount != 0L)
      map = QZoneFeedService.access$200(this.service, this.service.feedCount, this.service.reqCount);
    else
      QZoneFeedService.access$300(this.service, this.service.feedCount, 10);
    QZoneGetFriendFeedsRequest request = new QZoneGetFriendFeedsRequest(this.service.relationType, 2, this.service.relationSubType, 10, this.service.getAttachInfo(), QZoneBusinessService.device_info, this.service.getUserId(), map);
    QZoneTask task = new QZoneTask(request, this.handler, this.service, 2);
    QZoneBusinessService.getInstance().getBusinessLooper().postTask(task);
  }
}
