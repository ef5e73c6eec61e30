/*
 * Receives command Bundles and turns each one into a call on the business services. Each method is
 * tagged @ServiceCmd with a command name that RequestSender sends, reads the same keys back, and
 * returns null. Results reach the caller only through the Handler, which is either passed on to a
 * service or sent a Message directly. Every method first checks for a null message or null
 * extraData and then does nothing. Cache commands go to BusinessContentCacheDataHelper, photo
 * deletion notifies the local service's observers, and list, like and comment requests go to the
 * album and write-operation services.
 */
package com.tencent.preview.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessContentCacheData;
import com.syteria.business.datamodel.BusinessContentCacheDataHelper;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneLikeRequest;
import com.syteria.util.observers.SimpleObservable;
import com.tencent.preview.remote.SendMsg;

import java.util.HashMap;
import java.util.Map;

public class ServiceHandler
{

    /**
     * 获取相册图片
     */
    @ServiceCmd("cmd.getphotolist")
    public Message handlerGetPhotoList(SendMsg msg, Handler handler){

        if(msg == null)
        {
            return null;
        }
        if(msg.extraData == null)
        {
            return null;
        }
        Bundle bundle = msg.extraData;
        long uin;
        String s;
        String s1;
        String s2;
        int i;
        int j;
        int k;
        int l;
        int i1;
        String s3;
        HashMap hashmap;
        int j1;
        String s4;
        // Missing numeric keys read as 0; missing string keys read as null and are passed on as
        // such.
        uin = bundle.getLong("param.uin", 0L);
        s = bundle.getString("param.ablumid");
        s1 = bundle.getString("param.photoid");
        s2 = bundle.getString("param.password");
        i = bundle.getInt("param.sort", 0);
        j = bundle.getInt("param.getcomment", 0);
        k = bundle.getInt("param.width", 0);
        l = bundle.getInt("param.height", 0);
        i1 = bundle.getInt("param.type", 0);
        s3 = bundle.getString("param.url");
        // Cast back from the serializable written by RequestSender; an absent key yields null.
        hashmap = (HashMap)bundle.getSerializable("param.busi_param");
        j1 = bundle.getInt("param.appid");
        s4 = bundle.getString("param.busi_curid");
        // Only direction picks the call: 0 fetches the list, 1 and 2 both call getPhotoListMore
        // with true, and any other value falls to default with no request made.
        switch(bundle.getInt("param.direction", 0))
        {
            default:
                break;

            case 0:
                QZoneBusinessService.getInstance().getAlbumService().getPhotoList(uin, s, s1, s2, hashmap, handler);
                break;

            case 1:
                QZoneBusinessService.getInstance().getAlbumService().getPhotoListMore(uin, s, s1, s2, true, hashmap, handler);
                break;

            case 2:
                QZoneBusinessService.getInstance().getAlbumService().getPhotoListMore(uin, s, s1, s2, true, hashmap, handler);
                break;
        }
        // The list arrives later through the handler given to the album service, not through this
        // return value.
        return null;
    }

    /**
     * 赞 相册图片
     */
    @ServiceCmd("cmd.praisePhoto")
    public Message handlerPraisePhoto(SendMsg msg, Handler handler){
        if(msg == null)
        {
            return null;
        }
        if(msg.extraData == null)
        {
            return null;
        }
        Bundle bundle = msg.extraData;
        int i = bundle.getInt("param.notify", 0);
        String s = bundle.getString("param.feedid");
        String s1 = bundle.getString("param.curkey");
        String s2 = bundle.getString("param.unikey");
        boolean flag = bundle.getBoolean("param.islike");
        int j = bundle.getInt("param.appid", 0);
        boolean flag1 = bundle.getBoolean("param.fake");
        QZoneWriteOperationService qzonewriteoperationservice = QZoneBusinessService.getInstance().getWriteOperationService();
        // The like request gets 0 when isLike is true and 1 when it is false, so un-liking sends
        // 1; appid defaults to 0.
        QZoneLikeRequest qzonelikerequest = new QZoneLikeRequest(s1, s2, flag ? 0 : 1, j);
        // Runs on the business looper with the write-operation service and the caller's handler;
        // feedId, uniKey and isLike go along as task params.
        QZoneTask qzonetask = new QZoneTask(qzonelikerequest, handler, qzonewriteoperationservice, 1);
        qzonetask.addParam("isLike", Boolean.valueOf(flag));
        qzonetask.addParam("feedId", s);
        qzonetask.addParam("uniKey", s2);
        QZoneBusinessService.getInstance().getBusinessLooper().addTask(qzonetask);
        // likeInProgress is set only after the task is queued.
        qzonewriteoperationservice.likeInProgress = true;
        // With fake set, observers get event 5 with {feedId, isLike, uniKey} in this same call,
        // without waiting on the queued task.
        if(flag1)
        {
            Object aobj[] = {
                    s, flag, s2
            };
            ((SimpleObservable) qzonewriteoperationservice).observable.notifyObservers(qzonewriteoperationservice, 5, aobj);
        }
        return null;
    }

    @ServiceCmd("cmd.commentPhoto")
    public Message handlerCommentPhoto(SendMsg msg, Handler handler){
        if(msg == null)
        {
            return null;
        }
        if(msg.extraData == null)
        {
            return null;
        }
        Bundle bundle = msg.extraData;
        int i = bundle.getInt("param.notify", 0);
        String s = bundle.getString("param.feedid");
        String s1 = bundle.getString("param.fakeunikey");
        int j = bundle.getInt("param.appid", 0);
        long l = bundle.getLong("param.uin", 0L);
        String s2 = bundle.getString("param.srcid");
        String s3 = bundle.getString("param.content");
        int k = bundle.getInt("param.isverify", 0);
        String s4 = bundle.getString("param.lloc");
        String s5 = bundle.getString("param.sloc");
        String s6 = bundle.getString("param.cacheunikey");
        // Location map for addComment: key 2 holds the large location and key 1 the small one.
        Map map = new HashMap();
        map.put(Integer.valueOf(2), s4);
        map.put(Integer.valueOf(1), s5);
        // feedId fills two adjacent arguments of addComment, and the referrer is the fixed
        // "getPhotoListEx" literal, not the Bundle's "refer" entry.
        QZoneBusinessService.getInstance().getWriteOperationService().addComment(handler, i, s, s, s1, j, l, s2, s3, s6, k, map, "getPhotoListEx");
        return null;
    }

    @ServiceCmd("cmd.getContentCache")
    public Message handlerGetContentCache(SendMsg msg, Handler handler)
    {
        if(msg != null && msg.extraData != null)
        {
            String s = msg.extraData.getString("param.cacheunikey");
            BusinessContentCacheData businesscontentcachedata = BusinessContentCacheDataHelper.getContentCacheService().findCacheData(s);
            // On a miss nothing is sent, so the caller's handler hears nothing back; on a hit the
            // Message carries the cache data in obj and has what 0.
            if(businesscontentcachedata != null)
            {
                Message message = Message.obtain();
                message.obj = businesscontentcachedata;
                handler.sendMessage(message);
            }
        }
        return null;
    }

    @ServiceCmd("cmd.updateContentCache")
    public Message handlerUpdateContentCache(SendMsg msg, Handler handler){
        if(msg != null && msg.extraData != null)
        {
            Bundle bundle = msg.extraData;
            String s = bundle.getString("param.cacheunikey");
            String s1 = bundle.getString("param.cachecontent");
            // With no default given, absent ints read as 0.
            int i = bundle.getInt("param.cachetimestamp");
            int j = bundle.getInt("param.cachesavemode");
            BusinessContentCacheDataHelper.updateContentCache(s, s1, i, j);
        }
        return null;
    }

    @ServiceCmd("cmd.deleteContentCache")
    public Message handlerDeleteContentCache(SendMsg msg, Handler handler)
    {
        if(msg != null && msg.extraData != null)
        {
            String s = msg.extraData.getString("param.cacheunikey");
            // No message goes back to the handler for a deletion.
            BusinessContentCacheDataHelper.deleteContentCache(s);
        }
        return null;
    }

    @ServiceCmd("cmd_del_photo")
    public Message handlerDelPhoto(SendMsg msg, Handler handler)
    {
        boolean flag = false;
        if(msg != null && msg.extraData != null)
        {
            String s = msg.extraData.getString("param.del_photo_path");
            SimpleObservable simpleobservable = QZoneBusinessService.getInstance().getLocalService();
            // An empty or null path skips both the observer event and the reply.
            if(!TextUtils.isEmpty(s))
            {
                Object aobj[] = {
                    s
                };
                // Local-service observers get event 1, with the path as the only element.
                simpleobservable.observable.notifyObservers(simpleobservable, 1, aobj);
                flag = true;
            }
            // flag is true only when the notification above fired, so the reply Message, with the
            // path in obj, is sent only for a non-empty path.
            if(flag)
            {
                Message message = Message.obtain();
                message.obj = s;
                handler.sendMessage(message);
            }
        }
        return null;
    }
}
