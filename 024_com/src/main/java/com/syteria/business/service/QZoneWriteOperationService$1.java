/*
 * Queues a batch of picture uploads once the server time arrives, with 999971 as the message that
 * triggers it. Only when uploadTaskFlag does not yet hold the batch id does it pick a timestamp,
 * register the batch size, and add one QZoneUploadPicTask per image to the service's publish
 * queue. The timestamp comes from a successful QZoneResult, or from the local clock in seconds.
 * All tasks share one random UUID as task id. Unless silent, it then raises event 9 on the
 * service's observable.
 */
package com.syteria.business.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.business.data.LbsData$PoiInfo;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneUploadPicTask;
import com.syteria.util.image.ImageInfo;
import com.syteria.component.util.QZLog;

import java.util.List;
import java.util.UUID;

public final class QZoneWriteOperationService$1 extends Handler
{
  final QZoneWriteOperationService service;
  final long batchId;
  final List images;
  final int picType;
  final String picTitle;
  final String picDesc;
  final int picFlag;
  final LbsData$PoiInfo poiInfo;
  final boolean silent;

  /**
   * picType is fixed at 0 and poiInfo at null; the remaining arguments are stored as given.
   */
  public QZoneWriteOperationService$1(QZoneWriteOperationService paramQZoneWriteOperationService, long paramLong, List paramList, String paramString1, String paramString2, int paramInt, boolean paramBoolean)
  {
    this.service = paramQZoneWriteOperationService;
    this.batchId = paramLong;
    this.images = paramList;
    this.picType = 0;
    this.picTitle = paramString1;
    this.picDesc = paramString2;
    this.picFlag = paramInt;
    this.poiInfo = null;
    this.silent = paramBoolean;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 999971)
    {
      // Drops any other pending 999971 messages on this handler, so a repeated reply cannot queue
      // the same batch twice through the queue.
      removeMessages(999971);
      QZLog.i("QZLog", "uploadPic.containskey--" + QZoneUploadPicTask.uploadTaskFlag.containsKey(Long.valueOf(this.batchId)) + " --msg.obj:" + paramMessage.obj);
      // A batch id already present in uploadTaskFlag counts as handled, and the message is
      // ignored.
      if (!QZoneUploadPicTask.uploadTaskFlag.containsKey(Long.valueOf(this.batchId)))
      {
        long l;
        if ((paramMessage.obj != null) && ((paramMessage.obj instanceof QZoneResult)))
        {
          QZoneResult localQZoneResult1 = QZoneResult.unpack(paramMessage);
          if ((localQZoneResult1 != null) && (localQZoneResult1.isSuccess()))
          {
            // The result data must be a Long in seconds, matching the local fallback of
            // currentTimeMillis / 1000; any other type throws ClassCastException.
            l = ((Long)localQZoneResult1.getData()).longValue();
            QZLog.i("QZLog", "server time=" + l);
          }
          else
            l = System.currentTimeMillis() / 1000L;
        }
        else
          l = System.currentTimeMillis() / 1000L;
        QZLog.i("QZLog", "uploadPic.svrtime--" + l + ",time=" + System.currentTimeMillis() / 1000L);
        // An empty image list registers a batch of 0, queues no tasks and still sends the
        // notification below.
        int i = this.images.size();
        QZoneUploadPicTask.addBatch(this.batchId, i);
        String str = UUID.randomUUID().toString();
        // Example: with l = 1000 and three images, the tasks get 999, 998 and 997, and l ends at
        // 997, the time sent with event 9; an l of 0 stays 0 for every task.
        for (int j = 0; j < i; j++)
        {
          // Each picture in the batch gets a distinct, decreasing timestamp.
          if (l != 0L)
            l -= 1L;
          ImageInfo localImageInfo = (ImageInfo)this.images.get(j);
          // Passes batch size i and index j, and type 7, the value onTaskResponse handles as a
          // photo upload.
          QZoneUploadPicTask localQZoneQueueTask = new QZoneUploadPicTask(this.service.publishQueue, this.picType, localImageInfo.getPath(), localImageInfo.getName(), this.picTitle, this.picDesc, localImageInfo.getDesc(), this.picFlag, this.poiInfo, i, j, this.batchId, 7, l, str);
          localQZoneQueueTask.taskId = str;
          this.service.publishQueue.addTask(localQZoneQueueTask);
        }
        if ((!this.silent) && (this.picType == 0))
        {
          String str1 = null;
          if (this.poiInfo != null)
          {
            // The place label prefers the POI name and falls back to its address when the name is
            // empty.
            if (!TextUtils.isEmpty(this.poiInfo.getName()))
              str1 = this.poiInfo.getName();
            else
              str1 = this.poiInfo.getAddress();
          }
          QZoneWriteOperationService localQZoneWriteOperationService = this.service;
          // Observers get, in order: shared task id, image list, place label, last timestamp used,
          // description.
          Object[] arrayOfObject = { str, this.images, str1, Long.valueOf(l), this.picDesc };
          localQZoneWriteOperationService.observable.notifyObservers(localQZoneWriteOperationService, 9, arrayOfObject);
        }
      }
    }
  }
}
