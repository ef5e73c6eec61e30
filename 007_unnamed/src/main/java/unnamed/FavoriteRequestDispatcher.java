/*
 * Front end for favorite network calls: every method except downloadFile checks the skey and
 * either calls the Velnelia facade directly or wraps the call in a PendingRequest for the
 * SKeyManager queue. Each queued request carries a message pre-filled as a failure (arg1 -3) in
 * the shape the result handler reads, sent only if no skey can be obtained. Boolean results are
 * the facade's result or whether the request was queued.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.FavoriteService;
import com.tencent.mobileqq.favorites.protocal.VelneliaFacade;
import com.tencent.protofile.favorites.VelneliaCommonMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each request goes straight to Velnelia when the skey is valid; otherwise it is queued with a
 * prepared failure message.
 */
public class FavoriteRequestDispatcher {
  final FavoriteService service;
  /**
   * Created once from the service's UI handler and app interface; queued requests call it later
   * through this field.
   */
  VelneliaFacade velnelia = null;

  public FavoriteRequestDispatcher(FavoriteService service) {
    this.service = service;
    this.velnelia = VelneliaFacade.get(service.uiHandler, service.appInterface);
  }

  public boolean deleteFavorite(String uuid) {
    boolean suc;
    // isSkeyValid also expires an skey older than a day, so a stale key lands here and the call is
    // queued.
    if (!this.service.uuidProvider.isSkeyValid()) {
      Message msg = this.service.uiHandler.obtainMessage(5, -3, 0);
      Map map = new HashMap();
      // The uuid maps to null so the handler reports this delete as failed if the queued message
      // is sent.
      map.put(uuid, (Object) null);
      msg.obj = map;
      // Queueing also starts an skey fetch; this path returns the pending list's add result.
      suc = this.service.uuidProvider.queueRequest(new DeleteRequest(
          this, Objects.requireNonNull(this.service.uuidProvider), msg, uuid));
    } else {
      suc = this.velnelia.deleteItem(uuid);
    }
    return suc;
  }

  public void fetchDetail(String uuid) {
    if (!this.service.uuidProvider.isSkeyValid()) {
      Message msg = this.service.uiHandler.obtainMessage(2, -3, 0);
      Map map = new HashMap();
      map.put(uuid, (Object) null);
      msg.obj = map;
      service.uuidProvider.queueRequest(new DetailRequest(this,
          Objects.requireNonNull(service.uuidProvider), msg, uuid));
    } else {
      velnelia.requestDetail(uuid);
    }
  }

  public void downloadFile(FavoriteData favData, long id, String path, String name) {
    // Downloads skip the skey check and go straight to the facade.
    velnelia.downloadFile(favData, id, path, name);
  }

  public boolean fetchList(long ts, int policy, int limit) {
    boolean suc;
    if (!this.service.uuidProvider.isSkeyValid()) {
      Message msg = this.service.uiHandler.obtainMessage(1, -3, 0);
      // A failed list refresh reports an empty list.
      msg.obj = new ArrayList();
      suc = this.service.uuidProvider.queueRequest(new ListRequest(this,
          Objects.requireNonNull(this.service.uuidProvider), msg, ts, policy, limit));
    } else {
      suc = velnelia.fetchList(ts, policy, limit);
    }
    return suc;
  }

  public boolean deletePics(long id, List list) {
    boolean suc;
    if (!this.service.uuidProvider.isSkeyValid()) {
      Message msg = this.service.uiHandler.obtainMessage(9, -3, 0);
      Bundle data = new Bundle();
      // The id travels in the bundle under "id" and the picture list in msg.obj, as the code 9
      // handler reads them.
      data.putLong("id", id);
      msg.setData(data);
      msg.obj = list;
      suc = this.service.uuidProvider.queueRequest(new PicListRequest(this,
          Objects.requireNonNull(this.service.uuidProvider), msg, id, list));
    } else {
      suc = velnelia.deletePics(id, list);
    }
    return suc;
  }

  public boolean addFavorite(FavoriteData data) {
    boolean suc;
    if (!this.service.uuidProvider.isSkeyValid()) {
      Message msg = this.service.uiHandler.obtainMessage(3, -3, 0);
      msg.obj = data;
      suc = this.service.uuidProvider.queueRequest(new AddRequest(this,
          Objects.requireNonNull(this.service.uuidProvider), msg, data));
    } else {
      suc = this.velnelia.addFavorite(data);
    }
    return suc;
  }

  public boolean uploadPics(long id, List rawImg) {
    boolean suc;
    if (!this.service.uuidProvider.isSkeyValid()) {
      Message msg = this.service.uiHandler.obtainMessage(8, -3, 0);
      Bundle data = new Bundle();
      data.putLong("id", id);
      msg.setData(data);
      List uploadResult = new ArrayList();
      // Builds one FastUploadPicResult per input picture, holding the picture in field 2 and 1 in
      // field 1, so a failure reports every picture; each element must be a PicInfo.
      for (Object o : (List<Object>) rawImg) {
        VelneliaCommonMessage.PicInfo img = (VelneliaCommonMessage.PicInfo) o;
        VelneliaCommonMessage.FastUploadPicResult upResult = new VelneliaCommonMessage.FastUploadPicResult();
        upResult.set(2, img);
        upResult.set(1, Integer.valueOf(1));
        uploadResult.add(upResult);
      }
      msg.obj = uploadResult;
      suc = this.service.uuidProvider.queueRequest(new UploadPicsRequest(this,
          Objects.requireNonNull(this.service.uuidProvider), msg, id, rawImg));
    } else {
      suc = velnelia.uploadPics(id, rawImg);
    }
    return suc;
  }
}
