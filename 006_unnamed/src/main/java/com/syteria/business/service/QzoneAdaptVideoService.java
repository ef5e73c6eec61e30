/*
 * Requests a video adaptation for a URL and turns the reply into a Bundle result.
 * requestAdaptVideo wraps a QzoneAdaptVideoRequest in a QZoneTask of type 0, with this service as
 * listener, and posts it to the business looper. When the task responds, onTaskResponse sends type
 * 0 tasks to deliverAdaptResult, which reads the response stored on the request and sets the
 * task's result.
 */
package com.syteria.business.service;

import NS_MOBILE_EXTRA.mobile_video_adapter_rsp;

import android.os.Bundle;
import android.os.Handler;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessAdaptVideoData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.QzoneAdaptVideoRequest;

public class QzoneAdaptVideoService
  implements IQZoneServiceListener
{
  public static final String ITYPE = "ITYPE";
  private static final int TYPE_ADAPT_VIDEO = 0;
  public static final String VIDEODATA = "VIDEODATA";
  public static final String VIDEOURL = "VIDEOURL";

  @Override
  public void onTaskResponse(QZoneTask task)
  {
    // Only type 0, the type requestAdaptVideo posts, is handled; any other task type gets no
    // result here.
    switch (task.type)
    {
    default:
      return;
    case 0:
    }
    deliverAdaptResult(task);
  }

  private void deliverAdaptResult(QZoneTask task)
  {
    QZoneResult result = task.createResult(999974);
    QZoneRequest request = (QZoneRequest)task.request;
    mobile_video_adapter_rsp response = (mobile_video_adapter_rsp)request.response;
    // A null response marks the result unsuccessful with no data, but the result is still set on
    // the task.
    if (response == null)
    {
      result.setSuccess(false);
    }
    else
    {
      BusinessAdaptVideoData data = BusinessAdaptVideoData.createFromResponse(response);
      Bundle bundle = new Bundle();
      // These keys match the public ITYPE, VIDEODATA and VIDEOURL constants, so callers can read
      // the Bundle with them.
      bundle.putInt("ITYPE", data.videoType);
      bundle.putString("VIDEODATA", data.videoData);
      bundle.putString("VIDEOURL", data.extraUrl);
      result.setData((Object)bundle);
    }
    task.setResult(result);
  }

  public void requestAdaptVideo(String url, int type, String extra, Handler handler)
  {
    QzoneAdaptVideoRequest adaptRequest = new QzoneAdaptVideoRequest(url, type, extra);
    QZoneTask task = new QZoneTask(adaptRequest, handler, this, 0);
    QZoneBusinessService.getInstance().getBusinessLooper().postTask(task);
  }
}
