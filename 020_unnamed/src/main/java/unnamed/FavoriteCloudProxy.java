/*
 * Each request checks the service's skey manager. With an skey, it calls the facade directly and
 * returns the facade's result. Without one, it builds a reply message on the service handler,
 * using arg1 -3 and a what code per request (1 list, 2 detail, 3 add, 5 delete, 8 fast upload, 9
 * upload), and shapes the message obj like that request's normal result. It then wraps the
 * arguments and the reply in a SessionTask subclass and returns what enqueue returns.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.FavoriteService;
import com.tencent.mobileqq.favorites.protocal.VelneliaFacade;
import com.tencent.protofile.favorites.VelneliaCommonMessage$FastUploadPicResult;
import com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends favorite requests straight to VelneliaFacade when an skey is held. Otherwise it queues them
 * on the skey manager, each with its failure reply built in advance.
 */
public class FavoriteCloudProxy {
    final FavoriteService service;
    /**
     * Every queued task reads the facade through this field at the moment it runs.
     */
    VelneliaFacade velneliaFacade;

    public FavoriteCloudProxy(FavoriteService service) {
        this.service = service;
        velneliaFacade = null;
        velneliaFacade = VelneliaFacade.get(service.handler, service.app);
    }

    // Without an skey the request is queued; its prepared reply (arg1 -3) is sent if no skey can be obtained.
    public boolean deleteFavorite(String favId) {
        if (!service.skeyManager.hasSKey()) {
            Message message = service.handler.obtainMessage(5, -3, 0);
            Map<String, Integer> arg = new HashMap<>();
            arg.put(favId, null);
            message.obj = arg;
            return service.skeyManager.enqueue(new DeleteFavoriteTask(this, service.skeyManager, message, favId));
        } else {
            return velneliaFacade.deleteFavorite(favId);
        }
    }

    /**
     * Returns nothing, unlike the other requests, so the result of enqueue is dropped.
     */
    public void fetchDetail(String favId) {
        if (!service.skeyManager.hasSKey()) {
            Message message = service.handler.obtainMessage(2, -3, 0);
            Map<String, Object> arg = new HashMap<>();
            // The requested id is mapped to null, so a failure reply reports that id with no
            // content.
            arg.put(favId, null);
            message.obj = arg;
            service.skeyManager.enqueue(new FetchDetailTask(this, service.skeyManager, message, favId));
        } else {
            velneliaFacade.fetchDetail(favId);
        }
    }

    /**
     * Always goes straight to the facade, with no skey check and no queuing.
     */
    public void downloadPicture(FavoriteData data, long id, String url, String fileName) {
        velneliaFacade.downloadPicture(data, id, url, fileName);
    }

    public boolean fetchFavoriteList(long from, int offset, int count) {
        if (!service.skeyManager.hasSKey()) {
            Message message = service.handler.obtainMessage(1, -3, 0);
            // The failure reply carries an empty list as its fetched result.
            message.obj = new ArrayList();
            return service.skeyManager.enqueue(new FetchFavoriteListTask(this, service.skeyManager, message, from, offset, count));
        } else {
            return velneliaFacade.fetchFavoriteList(from, offset, count);
        }
    }

    public boolean uploadPhoto(long id, List photo) {
        if (!service.skeyManager.hasSKey()) {
            Message message = service.handler.obtainMessage(9, -3, 0);
            Bundle bundle = new Bundle();
            // The id goes into the data bundle under "id" and the photo list into obj, so the
            // reply identifies which upload failed.
            bundle.putLong("id", id);
            message.setData(bundle);
            message.obj = photo;
            return service.skeyManager.enqueue(new UploadPhotoTask(this, service.skeyManager, message, id, photo));
        } else {
            return velneliaFacade.uploadPhoto(id, photo);
        }
    }

    public boolean addFavorite(FavoriteData favoriteData) {
        if (!service.skeyManager.hasSKey()) {
            Message message = service.handler.obtainMessage(3, -3, 0);
            // The reply carries the same FavoriteData, so the failure can be matched to that item.
            message.obj = favoriteData;
            return service.skeyManager.enqueue(new AddFavoriteTask(this, service.skeyManager, message, favoriteData));
        } else {
            return velneliaFacade.addFavorite(favoriteData);
        }
    }

    public boolean fastUploadPhoto(long id, List photo) {
        if (!service.skeyManager.hasSKey()) {
            Message message = service.handler.obtainMessage(8, -3, 0);
            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            message.setData(bundle);
            List<VelneliaCommonMessage$FastUploadPicResult> result = new ArrayList<>();
            // The photo list must hold only PicInfo objects. Otherwise this loop throws
            // ClassCastException before anything is queued.
            for (VelneliaCommonMessage$PicInfo info: (Iterable<VelneliaCommonMessage$PicInfo>) photo) {
                // The failure reply gets one result per PicInfo, in list order, with field 2 set
                // to that PicInfo and field 1 set to 1. For example, a two-photo list yields two
                // results.
                VelneliaCommonMessage$FastUploadPicResult r = new VelneliaCommonMessage$FastUploadPicResult();
                r.setField(2, info);
                r.setField(1, 1);
                result.add(r);
            }
            message.obj = result;
            return service.skeyManager.enqueue(new FastUploadPhotoTask(this, service.skeyManager, message, id, photo));
        } else {
            return velneliaFacade.fastUploadPhoto(id, photo);
        }
    }
}
