/*
 * Runnable that builds a first-page friend feeds request and posts it as a QZoneTask to the
 * business looper. Replies go to the caller's handler. It resets the service's feedCount to 0
 * before building the request.
 */
package unnamed;

import android.os.Handler;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.service.QZoneFeedService;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneGetFriendFeedsRequest;
import com.syteria.protocol.request.QZoneRequest;

import java.util.HashMap;

public class FeedLoadTask
  implements Runnable
{
  final QZoneFeedService service;
  final String tag;
  final Handler handler;

  public FeedLoadTask(QZoneFeedService service, String tag, Handler handler)
  {
    this.service = service;
    this.tag = tag;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    this.service.feedCount = 0;
    HashMap map = null;
    // A nonzero reqCount makes access$200, called with 0 and reqCount, build the map sent with the
    // request. Otherwise access$300 runs with feedCount 0 and 10, and the map stays null.
    if (this.service.reqCount != 0L)
      map = QZoneFeedService.access$200(this.service, 0, this.service.reqCount);
    else
      QZoneFeedService.access$300(this.service, this.service.feedCount, 10);
    QZoneRequest request = new QZoneGetFriendFeedsRequest(this.service.relationType, 1, this.service.relationSubType, 10, "", QZoneBusinessService.device_info, this.service.getUserId(), map);
    request.setTag(this.tag);
    // The request is not sent here; the task is built with the handler, the service and 1, then
    // queued on the business looper.
    QZoneTask task = new QZoneTask(request, this.handler, this.service, 1);
    QZoneBusinessService.getInstance().getBusinessLooper().postTask(task);
  }
}
