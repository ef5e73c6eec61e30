/*
 * Declares the seven photo-viewer requests a sender must offer; each takes the Handler that will
 * receive results and returns an int. RequestSender implements it by returning the value of
 * PictureManager.sendData.
 */
package com.tencent.preview.service.base;

import android.os.Handler;

import java.util.HashMap;

public interface ISender {


    /**
     * direction is 0, 1 or 2. busiParam goes through the Bundle as a
     * serializable value.
     */
    int getViewPhotoList(Handler handler, long uin, String albumId, String photoId, String password, int sort, int getComment, int width, int height, int type, String url, int direction, HashMap busiParam, int appId, String busiCurId);

    /**
     * fake makes the receiving side notify observers right away as well as queue the like.
     */
    int praisePhoto(Handler handler, int notify, String feedId, String curKey, String uniKey, boolean isLike, int appId, boolean fake);

    int commentPhoto(Handler handler, int notify, String feedId, String fakeUniKey, int appId, long uin, String srcId, String content, int isVerify, String lloc, String sloc, String cacheUniKey);

    int getContentCache(Handler handler, String cacheUniKey);

    int updateContentCache(Handler handler, String cacheUniKey, String cacheContent, int cacheTimestamp, int cacheSaveMode);

    int deleteContentCache(Handler handler, String cacheUniKey);

    int delPhoto(Handler handler, String photoPath);
}
