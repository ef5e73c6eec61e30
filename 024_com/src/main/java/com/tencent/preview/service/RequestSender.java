/*
 * Packs photo-viewer requests into Bundles and hands each one to a PictureManager under a command
 * name, returning whatever sendData returns. Each public method builds a fresh Bundle of "param.*"
 * keys and pairs it with one command string. ServiceHandler's @ServiceCmd methods carry the same
 * command names and read the same keys back, so a key or command renamed here must also be renamed
 * there. The caller's Handler travels with the data and is where results are later posted.
 */
package com.tencent.preview.service;

import android.os.Bundle;
import android.os.Handler;

import com.tencent.preview.service.base.ISender;
import com.tencent.preview.service.base.PictureConst;

import java.util.HashMap;

public class RequestSender
  implements ISender, PictureConst
{
  /**
   * Set once by the constructor; every request goes out through its sendData.
   */
  private PictureManager manager;

  /**
   * Package-private, so only code in com.tencent.preview.service can create a sender.
   */
  RequestSender(PictureManager pictureManager)
  {
    this.manager = pictureManager;
  }

  public int commentPhoto(Handler handler, int notify, String feedId, String fakeUniKey, int appId, long uin, String srcId, String content, int isVerify, String largeLoc, String smallLoc, String cacheUniKey)
  {
    Bundle data = new Bundle();
    data.putInt("param.notify", notify);
    data.putString("param.feedid", feedId);
    data.putString("param.fakeunikey", fakeUniKey);
    data.putInt("param.appid", appId);
    data.putLong("param.uin", uin);
    data.putString("param.srcid", srcId);
    data.putString("param.content", content);
    data.putInt("param.isverify", isVerify);
    // ServiceHandler turns the large and small location strings into a map keyed 2 and 1
    // respectively.
    data.putString("param.lloc", largeLoc);
    data.putString("param.sloc", smallLoc);
    data.putString("param.cacheunikey", cacheUniKey);
    // Fixed referrer tag; the receiving handler passes the same "getPhotoListEx" literal to
    // addComment on its own rather than reading this entry.
    data.putString("refer", "getPhotoListEx");
    return this.manager.sendData("cmd.commentPhoto", data, handler);
  }

  public int delPhoto(Handler handler, String photoPath)
  {
    Bundle data = new Bundle();
    data.putString("param.del_photo_path", photoPath);
    return this.manager.sendData("cmd_del_photo", data, handler);
  }

  public int deleteContentCache(Handler handler, String cacheUniKey)
  {
    Bundle data = new Bundle();
    data.putString("param.cacheunikey", cacheUniKey);
    return this.manager.sendData("cmd.deleteContentCache", data, handler);
  }

  public int getContentCache(Handler handler, String cacheUniKey)
  {
    Bundle data = new Bundle();
    data.putString("param.cacheunikey", cacheUniKey);
    return this.manager.sendData("cmd.getContentCache", data, handler);
  }

  public int getViewPhotoList(Handler handler, long uin, String albumId, String photoId, String password, int sort, int getComment, int width, int height, int type, String url, int direction, HashMap busiParam, int appId, String busiCurId)
  {
    Bundle data = new Bundle();
    data.putLong("param.uin", uin);
    // The key is spelled "param.ablumid" on both sides and must match ServiceHandler exactly.
    data.putString("param.ablumid", albumId);
    data.putString("param.photoid", photoId);
    data.putString("param.password", password);
    data.putInt("param.sort", sort);
    data.putInt("param.getcomment", getComment);
    data.putInt("param.width", width);
    data.putInt("param.height", height);
    data.putInt("param.type", type);
    data.putString("param.url", url);
    // On the receiving side, 0 loads the list, 1 and 2 load more, and any other value sends no
    // request.
    data.putInt("param.direction", direction);
    // HashMap is Serializable, so it can ride in the Bundle; the handler casts it back to HashMap.
    data.putSerializable("param.busi_param", busiParam);
    data.putInt("param.appid", appId);
    data.putString("param.busi_curid", busiCurId);
    return this.manager.sendData("cmd.getphotolist", data, handler);
  }

  public int praisePhoto(Handler handler, int notify, String feedId, String curKey, String uniKey, boolean isLike, int appId, boolean fake)
  {
    Bundle data = new Bundle();
    data.putInt("param.notify", notify);
    data.putString("param.feedid", feedId);
    data.putString("param.curkey", curKey);
    data.putString("param.unikey", uniKey);
    data.putBoolean("param.islike", isLike);
    data.putInt("param.appid", appId);
    // When fake is true, the handler also notifies write-operation observers at once, passing
    // feedId, isLike and uniKey.
    data.putBoolean("param.fake", fake);
    return this.manager.sendData("cmd.praisePhoto", data, handler);
  }

  public int updateContentCache(Handler handler, String cacheUniKey, String cacheContent, int cacheTimestamp, int cacheSaveMode)
  {
    Bundle data = new Bundle();
    data.putString("param.cacheunikey", cacheUniKey);
    data.putString("param.cachecontent", cacheContent);
    data.putInt("param.cachetimestamp", cacheTimestamp);
    data.putInt("param.cachesavemode", cacheSaveMode);
    return this.manager.sendData("cmd.updateContentCache", data, handler);
  }
}
