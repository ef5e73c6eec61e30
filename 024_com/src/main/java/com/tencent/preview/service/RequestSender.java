/*
 * Builds client-side requests for the picture preview service. Each method packs its arguments
 * into a Bundle under fixed "param.*" keys and passes it, with a command string and the caller's
 * Handler, to PictureManager.sendData. The method returns whatever int sendData returns. The
 * command strings and keys match the @ServiceCmd values on ServiceHandler's methods and the keys
 * those methods read, so renaming one side means renaming the other.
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
   * Every request goes through this manager; it is set once by the constructor and never replaced.
   */
  private PictureManager manager;

  /**
   * Package-private, so only code in this package can create a sender tied to a given
   * PictureManager.
   */
  RequestSender(PictureManager paramPictureManager)
  {
    this.manager = paramPictureManager;
  }

  /**
   * The argument order must match the Bundle keys below. For example, paramString2 is the fake
   * unique key and paramString7 is the content-cache key, which ServiceHandler reads back as
   * "param.fakeunikey" and "param.cacheunikey".
   */
  public int commentPhoto(Handler paramHandler, int paramInt1, String paramString1, String paramString2, int paramInt2, long paramLong, String paramString3, String paramString4, int paramInt3, String paramString5, String paramString6, String paramString7)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("param.notify", paramInt1);
    localBundle.putString("param.feedid", paramString1);
    localBundle.putString("param.fakeunikey", paramString2);
    localBundle.putInt("param.appid", paramInt2);
    localBundle.putLong("param.uin", paramLong);
    localBundle.putString("param.srcid", paramString3);
    localBundle.putString("param.content", paramString4);
    localBundle.putInt("param.isverify", paramInt3);
    localBundle.putString("param.lloc", paramString5);
    localBundle.putString("param.sloc", paramString6);
    localBundle.putString("param.cacheunikey", paramString7);
    // Sets the same "getPhotoListEx" text that the comment handler passes to addComment.
    localBundle.putString("refer", "getPhotoListEx");
    return this.manager.sendData("cmd.commentPhoto", localBundle, paramHandler);
  }

  public int delPhoto(Handler paramHandler, String paramString)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("param.del_photo_path", paramString);
    return this.manager.sendData("cmd_del_photo", localBundle, paramHandler);
  }

  public int deleteContentCache(Handler paramHandler, String paramString)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("param.cacheunikey", paramString);
    return this.manager.sendData("cmd.deleteContentCache", localBundle, paramHandler);
  }

  public int getContentCache(Handler paramHandler, String paramString)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("param.cacheunikey", paramString);
    return this.manager.sendData("cmd.getContentCache", localBundle, paramHandler);
  }

  /**
   * paramInt6 is stored as "param.direction". The handler maps 0 to loadPhotoList, 1 to
   * loadPhotoListForward and 2 to loadPhotoListBackward, and does nothing for any other value. The
   * key "param.ablumid" keeps its spelling because the handler reads exactly that key.
   */
  public int getViewPhotoList(Handler paramHandler, long paramLong, String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString4, int paramInt6, HashMap paramHashMap, int paramInt7, String paramString5)
  {
    Bundle localBundle = new Bundle();
    localBundle.putLong("param.uin", paramLong);
    localBundle.putString("param.ablumid", paramString1);
    localBundle.putString("param.photoid", paramString2);
    localBundle.putString("param.password", paramString3);
    localBundle.putInt("param.sort", paramInt1);
    localBundle.putInt("param.getcomment", paramInt2);
    localBundle.putInt("param.width", paramInt3);
    localBundle.putInt("param.height", paramInt4);
    localBundle.putInt("param.type", paramInt5);
    localBundle.putString("param.url", paramString4);
    localBundle.putInt("param.direction", paramInt6);
    // The HashMap is stored as a Serializable so it can travel inside the Bundle; the handler
    // casts it back to HashMap.
    localBundle.putSerializable("param.busi_param", paramHashMap);
    localBundle.putInt("param.appid", paramInt7);
    localBundle.putString("param.busi_curid", paramString5);
    return this.manager.sendData("cmd.getphotolist", localBundle, paramHandler);
  }

  /**
   * When paramBoolean1 (islike) is true, the handler builds a like request with flag 0, otherwise
   * 1. When paramBoolean2 (fake) is true, it also notifies observers at once, without waiting for
   * the task.
   */
  public int praisePhoto(Handler paramHandler, int paramInt1, String paramString1, String paramString2, String paramString3, boolean paramBoolean1, int paramInt2, boolean paramBoolean2)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("param.notify", paramInt1);
    localBundle.putString("param.feedid", paramString1);
    localBundle.putString("param.curkey", paramString2);
    localBundle.putString("param.unikey", paramString3);
    localBundle.putBoolean("param.islike", paramBoolean1);
    localBundle.putInt("param.appid", paramInt2);
    localBundle.putBoolean("param.fake", paramBoolean2);
    return this.manager.sendData("cmd.praisePhoto", localBundle, paramHandler);
  }

  /**
   * The timestamp and save mode are passed unchanged to
   * BusinessContentCacheDataHelper.updateContentCache on the handling side.
   */
  public int updateContentCache(Handler paramHandler, String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("param.cacheunikey", paramString1);
    localBundle.putString("param.cachecontent", paramString2);
    localBundle.putInt("param.cachetimestamp", paramInt1);
    localBundle.putInt("param.cachesavemode", paramInt2);
    return this.manager.sendData("cmd.updateContentCache", localBundle, paramHandler);
  }
}
