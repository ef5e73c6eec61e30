/*
 * Sends album create and edit requests through the shared business task looper and turns their
 * responses into results for the caller's handler. createAlbum and editAlbum queue a task that
 * names this object as listener along with a task type. onTaskResponse later uses that type to
 * choose the response handler.
 */
package com.syteria.business.service;

import NS_MOBILE_PHOTO.Album;
import NS_MOBILE_PHOTO.create_album_rsp;

import android.os.Bundle;
import android.os.Handler;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.log.ILog;
import com.syteria.protocol.request.QZoneOptAlbumRequest;

public class QZoneOptAlbumService
  implements IQZoneServiceListener, ILog
{
  private static final String FIELD_CMD_CREATE = "createAlbum";
  private static final String FIELD_CMD_EDIT = "editAlbum";
  private static final String FIELD_CMD_QUERY = "queryAlbum";
  private static final int TASK_TYPE_CREATE_ALBUM = 0;
  private static final int TASK_TYPE_DEL_ALBUM = 2;
  private static final int TASK_TYPE_EDIT_ALBUM = 1;

  @Override
  public final void onTaskResponse(QZoneTask task)
  {
    // Type 0 is create and 1 is edit; any other type, including the delete type 2, gets no result
    // here.
    switch (task.taskType)
    {
    case 0:
      responseCreate(task);
      break;
    case 1:
      responseEdit(task);
      break;
    default:
      break;
    }
  }

  @Override
  public final void onTaskFinish(QZoneTask task)
  {
  }

  public final void createAlbum(Handler event, Album album)
  {
    QZoneOptAlbumRequest request = new QZoneOptAlbumRequest(album, 0, "createAlbum");
    QZoneTask task = new QZoneTask(request, event, this, 0);
    // The response comes back through onTaskResponse because this object was passed to the task as
    // its listener.
    QZoneBusinessService.getInstance().getBusinessLooper().addTask(task);
  }

  private void editAlbum(Handler event, Album album)
  {
    QZoneOptAlbumRequest request = new QZoneOptAlbumRequest(album, 1, "editAlbum");
    QZoneTask task = new QZoneTask(request, event, this, 1);
    QZoneBusinessService.getInstance().getBusinessLooper().addTask(task);
  }

  /**
   * A missing response or an empty album id marks the result failed; otherwise the id is passed
   * back in a Bundle under albumid. Either way the result is sent to the task's handler.
   */
  private static void responseCreate(QZoneTask task)
  {
    QZoneResult result = task.createResult(999942);
    create_album_rsp rsp = (create_album_rsp)task.request.rsp;
    if ((rsp == null) || ("".equals(rsp.albumid)))
    {
      result.setSucceed(false);
    }
    else
    {
      String albumId = rsp.albumid;
      Bundle b = new Bundle();
      b.putString("albumid", albumId);
      result.setData(b);
    }
    task.sendResult(result);
  }

  /**
   * Only a non-zero return code marks failure; no data is attached to the result.
   */
  private static void responseEdit(QZoneTask task)
  {
    QZoneResult result = task.createResult(999944);
    if (result.getReturnCode() != 0)
      result.setSucceed(false);
    task.sendResult(result);
  }
}
