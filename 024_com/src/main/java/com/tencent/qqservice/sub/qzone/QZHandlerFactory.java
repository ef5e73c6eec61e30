/*
 * Maps a service command string to a handler object for that command. Each call builds a new
 * handler instance, so handlers returned by separate calls share no state.
 */
package com.tencent.qqservice.sub.qzone;

import com.tencent.qqservice.sub.qzone.handle.AddMoodNewRequest;
import com.tencent.qqservice.sub.qzone.handle.GetFeedListRequest;
import com.tencent.qqservice.sub.qzone.handle.GetFriendFeedRequest;
import com.tencent.qqservice.sub.qzone.handle.GetFriendFeedV2Request;
import com.tencent.qqservice.sub.qzone.handle.GetMoodNewRequest;
import com.tencent.qqservice.sub.qzone.handle.GetQzoneAppStatusHandle;
import com.tencent.qqservice.sub.qzone.handle.GetUserPortraitBatchRequest;
import com.tencent.qqservice.sub.qzone.handle.GetUserPortraitRequest;
import com.tencent.qqservice.sub.qzone.handle.QZHandler;
import com.tencent.sc.qzone.UpdateAddressRequest;

public class QZHandlerFactory
{
  /**
   * Comparisons are exact and case-sensitive. Because equals is called on the literal, a null
   * command fails every test without throwing and returns null, the same as any unknown command.
   * Callers must check for null before dispatching.
   */
  public static QZHandler getHandler(String serviceCmd)
  {
    if ("QzoneService.FSgetFeedList".equals(serviceCmd))
      return new GetFeedListRequest();
    if ("QzoneService.FSgetFriendFeed".equals(serviceCmd))
      return new GetFriendFeedRequest();
    if ("QzoneService.FSgetFriendFeedV2".equals(serviceCmd))
      return new GetFriendFeedV2Request();
    if ("QzoneService.FSaddMoodNew".equals(serviceCmd))
      return new AddMoodNewRequest();
    if ("QzoneService.FSgetMoodNew".equals(serviceCmd))
      return new GetMoodNewRequest();
    if ("QzoneService.FSgetUserPortrait".equals(serviceCmd))
      return new GetUserPortraitRequest();
    if ("QzoneService.FSgetUserPortraitBatch".equals(serviceCmd))
      return new GetUserPortraitBatchRequest();
    if ("QzoneService.FSgetqzoneappstatus".equals(serviceCmd))
      return new GetQzoneAppStatusHandle();
    // UpdateAddressRequest comes from another package, but it must be a QZHandler for this return
    // to compile.
    if ("QzoneService.FSupdateAddress".equals(serviceCmd))
      return new UpdateAddressRequest();
    return null;
  }
}
