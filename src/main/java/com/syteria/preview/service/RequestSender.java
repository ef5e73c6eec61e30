package com.syteria.preview.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.PhotoCacheData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.ServiceHandlerEvent;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.preview.model.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The picture viewer's requests, each handed to the business service that answers it on the
 * given handler.
 */
public class RequestSender
{
  /**
   * Type 0 answers at once from the album's cached photos (what 999961, "param.type" 0, nothing
   * sent when none are cached); type 1 asks the server for the page after them (what 999961,
   * "param.type" 1).
   */
  public void getPersonPhotoList(Handler handler, long uin, String albumId, String password, String lloc, int type, HashMap<Integer, String> busiParam)
  {
    if (type == 0)
    {
      ArrayList<PhotoCacheData> caches = QZoneBusinessService.getInstance().getAlbumService().getPhotosByAlbum(albumId);
      if ((caches != null) && (!caches.isEmpty()))
      {
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (PhotoCacheData cache : caches)
        {
          PhotoInfo photo = new PhotoInfo();
          PictureViewerFactory.toPhotoInfo(photo, cache);
          photos.add(photo);
        }
        QZoneResult.DataPack pack = new QZoneResult.DataPack();
        pack.put("photolist", photos);
        pack.put("param.type", 0);
        QZoneResult result = new QZoneResult(999961);
        result.setSucceed(true);
        result.setData(pack);
        result.sendToHandler(handler);
      }
    }
    else if (type == 1)
    {
      QZoneBusinessService.getInstance().getAlbumService().getPhotoListMore(uin, albumId, password, lloc, true, busiParam, handler);
    }
  }

  public void praisePhoto(Handler handler, int notify, String ugcKey, String feedKey, String curKey, String uniKey, boolean isLike, int appId, Map<Integer, String> busiParam, int syn, int index)
  {
    QZoneBusinessService.getInstance().getWriteOperationService().sendLike(handler, notify, ugcKey, feedKey, curKey, uniKey, isLike, appId, busiParam, syn, index);
  }

  public void commentPhoto(Handler handler, int notify, String ugcKey, String feedKey, String fakeUniKey, int appId, long uin, String srcId, String comment, int isVerify, String cacheUniKey, Map<Integer, String> busiParam, int syn)
  {
    QZoneBusinessService.getInstance().getWriteOperationService().sendComment(handler, notify, ugcKey, feedKey, fakeUniKey, appId, uin, srcId, comment, cacheUniKey, isVerify, busiParam, "getPhotoListEx", null, syn);
  }

  public void commentQunPhoto(Handler handler, int notify, String ugcKey, String feedKey, String fakeUniKey, long uin, String qunId, String albumId, String comment, String lloc, String sloc, String cacheUniKey)
  {
    QZoneBusinessService.getInstance().getWriteOperationService().addQunComment(handler, uin, ugcKey, feedKey, fakeUniKey, qunId, lloc, albumId, comment, cacheUniKey, null);
  }

  public void deleteQunPhoto(Handler handler, String qunId, String albumId, String lloc)
  {
    QZoneBusinessService.getInstance().getWriteOperationService().deleteQunPhoto(handler, qunId, albumId, lloc);
  }

  /**
   * Takes a local photo out of the picking screen's selection through the local service; the
   * handler hears 999976 with the path only when the service took it.
   */
  public void delPhoto(Handler handler, String path)
  {
    if (QZoneBusinessService.getInstance().getLocalService().deletePhoto(path))
    {
      handler.sendMessage(Message.obtain(handler, ServiceHandlerEvent.MSG_DEL_PHOTO, path));
    }
  }

  /**
   * Asks the local service's listener to mark a local photo picked or not; the handler hears
   * 999977 with a Bundle whose "param_is_success" is the listener's answer.
   */
  public void modifySelectFlagPhoto(Handler handler, String path, boolean selected)
  {
    Bundle data = new Bundle();
    data.putBoolean("param_is_success", QZoneBusinessService.getInstance().getLocalService().modifySelectFlag(path, selected));
    handler.sendMessage(Message.obtain(handler, ServiceHandlerEvent.MSG_MODIFY_SELECT_FLAG_PHOTO, data));
  }
}
