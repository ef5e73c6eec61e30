/*
 * Runs on the given looper and turns result messages, keyed by what, into FavoriteService
 * callbacks, then records a request statistic whose result comes from arg1, where 0 means success.
 * Code 7 records one only for type 2 items and code 4 records none. The queued failure messages
 * built by FavoriteRequestDispatcher use the same codes and payload shapes with arg1 set to -3.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.FavoriteDataReport;
import com.tencent.mobileqq.favorites.FavoriteService;
import com.tencent.protofile.favorites.VelneliaCommonMessage;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Passes Velnelia responses on to the FavoriteService and reports request statistics.
 */
public class FavoriteMessageHandler extends Handler {
  /**
   * Held weakly so queued messages do not keep the service alive; messages arriving after it is
   * collected are dropped.
   */
  private WeakReference serviceRef;

  /**
   * The task argument is not stored or used.
   */
  public FavoriteMessageHandler(Looper looper, FavoriteService service, FavoriteIdsTask task) {
    this(looper, service);
  }

  private FavoriteMessageHandler(Looper looper, FavoriteService service) {
    super(looper);
    this.serviceRef = new WeakReference(service);
  }

  @Override
  public void handleMessage(Message msg) {
    // Success flag used only by codes 8 and 9; it stays true only when arg1 is 0.
    boolean z = true;
    super.handleMessage(msg);
    FavoriteService service = (FavoriteService) this.serviceRef.get();
    if (service != null) {
      switch (msg.what) {
        case 1:
          boolean z2;
          boolean z3;
          // A queued failure with arg1 -3 and arg2 0 reaches onListRefreshed as (false, true) with
          // an empty list.
          if (msg.arg1 == 0) {
            z2 = true;
          } else {
            z2 = false;
          }
          if (msg.arg2 != 0) {
            z3 = false;
          } else {
            z3 = true;
          }
          service.onListRefreshed(z2, z3, (List) msg.obj);
          FavoriteDataReport.add(service.appInterface, FavoriteDataReport.GetNetReqStatisticKey(
              "s_count_favorite_list_req", FavoriteDataReport.toActionResult(msg.arg1), 0));
          return;
        case 2:
          Map detailItems = (Map) msg.obj;
          // A null map skips every callback but still records the statistic.
          if (detailItems != null) {
            for (String uuid : (Set<String>) detailItems.keySet()) {
              boolean b = false;
              VelneliaCommonMessage.CollectionContent item = (VelneliaCommonMessage.CollectionContent) detailItems.get(uuid);
              // A uuid succeeds only if the whole request succeeded and it has content, so the
              // uuid-to-null maps of queued failures report false.
              if (msg.arg1 == 0 && item != null) {
                b = true;
              }
              service.onContentQueried(b, uuid, item);
            }
          }
          FavoriteDataReport.add(service.appInterface,
              FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_detail_req",
                  FavoriteDataReport.toActionResult(msg.arg1), 0));
          return;
        case 3:
          // msg.obj must be the FavoriteData, since its type also selects the statistic's action.
          service.onFavoriteUploaded(msg.arg1 == 0, (FavoriteData) msg.obj);
          FavoriteDataReport.add(service.appInterface,
              FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_addfav_req",
                  FavoriteDataReport.toActionResult(msg.arg1),
                  FavoriteDataReport.toActionFromType(((FavoriteData) msg.obj).mType)));
          return;
        case 8:
          if (msg.arg1 != 0) {
            z = false;
          }
          // The item id comes from the bundle and the per-picture results from msg.obj.
          service.onFastUploadResult(z, msg.getData().getLong("id"), (List) msg.obj);
          FavoriteDataReport.add(service.appInterface,
              FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_picupload_req",
                  FavoriteDataReport.toActionResult(msg.arg1), 0));
          return;
        case 9:
          if (msg.arg1 != 0) {
            z = false;
          }
          service.onItemResult(z, msg.getData().getLong("id"));
          // Shares the picture upload statistic key with code 8 but passes 1 instead of 0 as its
          // last value.
          FavoriteDataReport.add(service.appInterface,
              FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_picupload_req",
                  FavoriteDataReport.toActionResult(msg.arg1), 1));
          return;
        case 5:
          Map deleteItems = (Map) msg.obj;
          for (String uuid2 : (Set<String>) deleteItems.keySet()) {
            // Queued requests that never got an skey carry no result code.
            Integer code = (Integer) deleteItems.get(uuid2);
            // Each uuid is reported removed only when its own code is 0, whatever arg1 holds.
            service.onFavoriteRemoved(code != null && code.intValue() == 0, uuid2);
          }
          FavoriteDataReport.add(service.appInterface,
              FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_delfav_req",
                  FavoriteDataReport.toActionResult(msg.arg1), 0));
          return;
        case 7:
          long timeOrIdx = msg.getData().getLong("id");
          String fileUrl = msg.getData().getString("url");
          String fileName = msg.getData().getString("filename");
          // arg1 is passed on as the raw result code, together with the bundle's id, url and
          // filename.
          service.onFileDownloaded(msg.arg1, (FavoriteData) msg.obj, timeOrIdx, fileUrl, fileName);
          if (((FavoriteData) msg.obj).mType == 2) {
            FavoriteDataReport.add(service.appInterface,
                FavoriteDataReport.GetNetReqStatisticKey("s_count_favorite_picdownload_req",
                    FavoriteDataReport.toActionResult(msg.arg1), 0));
            return;
          }
          return;
        case 4:
          service.onCleared();
          return;
        default:
          return;
      }
    }
  }
}
