/*
 * Dispatches favorite results on the given looper to the FavoriteService, keyed by msg.what: 1
 * list, 2 details, 3 add, 5 delete, 7 photo download, 8 fast upload and 9 upload, while 4 requests
 * a sync. For results, arg1 == 0 means success. The service callback runs first, then
 * FavoriteDataReport records a request counter. A nonzero arg1 also sends a Favorites event built
 * from the detailCode and detailStr in the data bundle. Unknown what codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.FavoriteDataReport;
import com.tencent.mobileqq.favorites.FavoriteService;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavoriteMessageHandler extends Handler {
    /**
     * A weak reference does not keep the service reachable, so handleMessage checks it for null
     * and drops the message once the service is gone.
     */
    private WeakReference serviceRef;

    /**
     * The callback argument is accepted but not stored; only the looper and the service are used.
     */
    public FavoriteMessageHandler(Looper looper, FavoriteService service, FavoriteMessageCallback callback) {
        this(looper, service);
    }

    private FavoriteMessageHandler(Looper looper, FavoriteService service) {
        super(looper);
        serviceRef = new WeakReference(service);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FavoriteService service = (FavoriteService)serviceRef.get();
        if (service != null) {
            switch (msg.what) {
            case 1:
                // The first flag is arg1 == 0, the second flag is arg2 == 0, and obj is the
                // fetched list.
                service.onFavoriteListFetched(msg.arg1 == 0, msg.arg2 == 0, (List) msg.obj);
                FavoriteDataReport.add(service.app, FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_list_req",
                        FavoriteDataReport.toActionResult(msg.arg1), 0));
                // Runs on failure only. For example, arg1 -3 produces a Net_FetchFavList event
                // whose detail code and string default to 0 and null when the bundle lacks them.
                if (msg.arg1 != 0) {
                    HashMap HashMap = FavoriteDataReport.buildReportHashMap("Net_FetchFavList", msg.arg1, msg.getData().getLong("detailCode"), msg.getData().getString("detailStr"));
                    StatisticCollector.getInstance(BaseApplication.getContext()).reportEvent(service.app.getAccount(), "Favorites", msg.arg1 == 0, 0L, 0L, HashMap, "");
                }
                break;
            case 2:
                Map content = (Map) msg.obj;
                // obj maps each requested id to its content. An id counts as fetched only when
                // arg1 is 0 and its content is non-null, so an id mapped to null fails even in a
                // successful reply.
                if (content != null) {
                    Iterator keyIterator = content.keySet().iterator();
                    while (keyIterator.hasNext()) {
                        String id = (String) keyIterator.next();
                        VelneliaCommonMessage$CollectionContent commonMessage = (VelneliaCommonMessage$CollectionContent) content.get(id);
                        service.onDetailFetched(msg.arg1 == 0 && commonMessage != null, id, commonMessage);
                    }
                }
                FavoriteDataReport.add(service.app, FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_detail_req",
                        FavoriteDataReport.toActionResult(msg.arg1), 0));
                if (msg.arg1 != 0) {
                    HashMap HashMap = FavoriteDataReport.buildReportHashMap("Net_FetchDetailInfo", msg.arg1, msg.getData().getLong("detailCode"), msg.getData().getString("detailStr"));
                    StatisticCollector.getInstance(BaseApplication.getContext()).reportEvent(service.app.getAccount(), "Favorites", msg.arg1 == 0, 0L, 0L, HashMap, "");
                }
                break;
            case 7:
                // A download reply carries id, url and filename in its data bundle and the
                // FavoriteData in obj.
                long id = msg.getData().getLong("id");
                String url = msg.getData().getString("url");
                String fileName = msg.getData().getString("filename");
                service.onPhotoFetched(msg.arg1, (FavoriteData) msg.obj, id, url, fileName);
                // Statistics are recorded only when the favorite's mType is 2. obj is dereferenced
                // here, so a null obj throws NullPointerException after the callback has run.
                if (((FavoriteData) msg.obj).mType == 2) {
                    FavoriteDataReport.add(service.app, FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_picdownload_req",
                            FavoriteDataReport.toActionResult(msg.arg1), 0));
                    if (msg.arg1 != 0) {
                        HashMap HashMap = FavoriteDataReport.buildReportHashMap("Net_FetchPhoto", msg.arg1, msg.getData().getLong("detailCode"), msg.getData().getString("detailStr"));
                        // Download failures also report the file size from the bundle as a string,
                        // which is "0" when it is absent.
                        HashMap.put("filesize", String.valueOf(msg.getData().getInt("filesize")));
                        StatisticCollector.getInstance(BaseApplication.getContext()).reportEvent(service.app.getAccount(), "Favorites", msg.arg1 == 0, 0L, 0L, HashMap, "");
                    }
                }
                break;
            case 3:
                service.onFavoriteAdded(msg.arg1 == 0, (FavoriteData) msg.obj);
                // Add requests also record an action derived from the favorite's mType, and
                // failure events include a description of that type.
                FavoriteDataReport.add(service.app, FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_addfav_req",
                        FavoriteDataReport.toActionResult(msg.arg1), FavoriteDataReport.toActionFromType(((FavoriteData) msg.obj).mType)));
                if (msg.arg1 != 0) {
                    HashMap HashMap = FavoriteDataReport.buildReportHashMap("Net_AddFav", FavoriteDataReport.toActionDesFromType(((FavoriteData) msg.obj).mType), msg.arg1, msg.getData().getLong("detailCode"), msg.getData().getString("detailStr"));
                    StatisticCollector.getInstance(BaseApplication.getContext()).reportEvent(service.app.getAccount(), "Favorites", msg.arg1 == 0, 0L, 0L, HashMap, "");
                }
                break;
            case 5:
                // Unlike case 2, obj is not null-checked here, so a delete reply must carry a map.
                Map statesMap = (Map) msg.obj;
                Iterator stateIterator = statesMap.keySet().iterator();
                while (stateIterator.hasNext()) {
                    String favoriteId = (String) stateIterator.next();
                    // a queued request that never got an skey carries a null state
                    Integer state = (Integer) statesMap.get(favoriteId);
                    // Each id counts as deleted only when its state is exactly 0. The overall arg1
                    // does not change the per-id result.
                    service.onFavoriteDeleted(state != null && state == 0, favoriteId);
                }
                FavoriteDataReport.add(service.app, FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_delfav_req",
                        FavoriteDataReport.toActionResult(msg.arg1), 0));
                if (msg.arg1 != 0) {
                    HashMap HashMap = FavoriteDataReport.buildReportHashMap("Net_DeleteFav", msg.arg1, msg.getData().getLong("detailCode"), msg.getData().getString("detailStr"));
                    StatisticCollector.getInstance(BaseApplication.getContext()).reportEvent(service.app.getAccount(), "Favorites", msg.arg1 == 0, 0L, 0L, HashMap, "");
                }
                break;
            case 4:
                // A sync request records no statistics.
                service.syncFavorites();
                break;
            case 8:
                // Passes the id from the bundle and the per-photo result list from obj.
                service.onPhotoFastUploaded(msg.arg1 == 0, msg.getData().getLong("id"), (List) msg.obj);
                FavoriteDataReport.add(service.app, FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_picupload_req",
                        FavoriteDataReport.toActionResult(msg.arg1), 0));
                if (msg.arg1 != 0) {
                    HashMap HashMap = FavoriteDataReport.buildReportHashMap("Net_FastUploadPhoto", msg.arg1, msg.getData().getLong("detailCode"), msg.getData().getString("detailStr"));
                    StatisticCollector.getInstance(BaseApplication.getContext()).reportEvent(service.app.getAccount(), "Favorites", msg.arg1 == 0, 0L, 0L, HashMap, "");
                }
                break;
            case 9:
                service.onPhotoUploaded(msg.arg1 == 0, msg.getData().getLong("id"));
                FavoriteDataReport.add(service.app, FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_picupload_req",
                        FavoriteDataReport.toActionResult(msg.arg1), 1));
                if (msg.arg1 != 0) {
                    HashMap HashMap = FavoriteDataReport.buildReportHashMap("Net_UploadPhoto", msg.arg1, msg.getData().getLong("detailCode"), msg.getData().getString("detailStr"));
                    StatisticCollector.getInstance(BaseApplication.getContext()).reportEvent(service.app.getAccount(), "Favorites", msg.arg1 == 0, 0L, 0L, HashMap, "");
                }
                break;
            }
        }
    }
}
