/*
 * Sends a video-adapt request and turns its reply into a Bundle for the caller. requestAdaptVideo
 * posts a type-0 task on the business looper. When the reply comes back, onTaskResponse sends
 * type-0 tasks to dealResponAdaptVideo, which sets the result on the task.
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
import com.syteria.protocol.request.QzoneAdaptVideoRequest;

public class QzoneAdaptVideoService implements IQZoneServiceListener
{
    public static final String ITYPE = "ITYPE";
    private static final int TYPE_ADAPT_VIDEO = 0;
    public static final String VIDEODATA = "VIDEODATA";
    public static final String VIDEOURL = "VIDEOURL";

    private static void dealResponAdaptVideo(QZoneTask task)
    {
        QZoneResult result = task.createResult(999974);
        // A null response yields a failed result with no data bundle.
        mobile_video_adapter_rsp response = (mobile_video_adapter_rsp)task.request.response;
        if (response == null)
        {
            result.setSuccess(false);
            task.setResult(result);
            return;
        }
        BusinessAdaptVideoData adaptVideoData = BusinessAdaptVideoData.createFromResponse(response);
        Bundle bundle = new Bundle();
        // The literal keys equal the ITYPE, VIDEODATA and VIDEOURL constants, so callers can read
        // the bundle through those constants.
        bundle.putInt("ITYPE", adaptVideoData.videoType);
        bundle.putString("VIDEODATA", adaptVideoData.videoData);
        bundle.putString("VIDEOURL", adaptVideoData.extraUrl);
        result.setData(bundle);
        task.setResult(result);
    }

    @Override
    public final void onTaskResponse(QZoneTask task)
    {
        switch (task.type)
        {
        default:
            return;
        // Only type 0 (TYPE_ADAPT_VIDEO) falls out of the switch to the handler; any other type
        // returns untouched.
        case 0:
        }
        dealResponAdaptVideo(task);
    }

    public final void requestAdaptVideo(String data, int type, String extra, Handler handler)
    {
        QzoneAdaptVideoRequest request = new QzoneAdaptVideoRequest(data, type, extra);
        // The caller's handler travels with the task, and this service is the listener that
        // receives the response.
        QZoneTask task = new QZoneTask(request, handler, this, 0);
        QZoneBusinessService.getInstance().getBusinessLooper().postTask(task);
    }
}
