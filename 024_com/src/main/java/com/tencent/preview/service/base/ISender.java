/*
 * Contract for sending picture-service requests, implemented by RequestSender. Each method takes
 * the Handler that should receive the result plus the request fields, and returns an int result.
 * It has seven commands: photo list, praise, comment, get, update and delete content cache, and
 * delete photo.
 */
package com.tencent.preview.service.base;

import android.os.Handler;

import java.util.HashMap;

public interface ISender {


    /**
     * The parameters follow the key order RequestSender uses. The sixth int is the direction that
     * picks the forward, backward or plain list load.
     */
    int getViewPhotoList(Handler paramHandler, long paramLong, String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString4, int paramInt6, HashMap paramHashMap, int paramInt7, String paramString5);

    /**
     * The first boolean is the like state, and the second makes observers be notified right away
     * instead of waiting for the task.
     */
    int praisePhoto(Handler paramHandler, int paramInt1, String paramString1, String paramString2, String paramString3, boolean paramBoolean1, int paramInt2, boolean paramBoolean2);

    int commentPhoto(Handler paramHandler, int paramInt1, String paramString1, String paramString2, int paramInt2, long paramLong, String paramString3, String paramString4, int paramInt3, String paramString5, String paramString6, String paramString7);

    int getContentCache(Handler paramHandler, String paramString);

    int updateContentCache(Handler paramHandler, String paramString1, String paramString2, int paramInt1, int paramInt2);

    int deleteContentCache(Handler paramHandler, String paramString);

    int delPhoto(Handler paramHandler, String paramString);
}
