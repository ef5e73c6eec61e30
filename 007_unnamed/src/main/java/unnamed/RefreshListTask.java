/*
 * Merges one fetched page of favorites into the local list on a background thread, then decides on
 * the main thread whether refreshing ends or the next page is fetched. Items with status 2 are
 * deleted and items with status 0 are saved, each after being matched against the stored copy. The
 * stored last modify time moves up to the newest time seen, and the next fetch starts from that
 * time.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.FavoriteService;
import com.tencent.mobileqq.favorites.util.Util;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class RefreshListTask extends AsyncTask {
  final FavoriteService service;
  final List list;
  final boolean forceRefresh;

  public RefreshListTask(FavoriteService service, List list, boolean forceRefresh) {
    this.service = service;
    this.list = list;
    this.forceRefresh = forceRefresh;
  }

  @Override
  protected Object doInBackground(Object[] objects) {
    return refreshItems((Void[]) objects);
  }

  @Override
  protected void onPostExecute(Object o) {
    onRefreshDone((Void) o);
  }

  protected Void refreshItems(Void... params) {
    long maxTs = this.service.favoriteList.getLastModify();
    for (FavoriteData d : (List<FavoriteData>) list) {
      // With a stored time of 100 and items at 90 and 150, maxTs ends at 150.
      if (maxTs < d.mModifyTime) {
        maxTs = d.mModifyTime;
      }
      FavoriteData origin = this.service.favoriteList.findFavorite(d.getId(), d.mUuid);
      if (origin != null) {
        d.copyIdAndStatus(origin);
      }
      QLog.d("Favorites", 2, "refreshList got item: id=" + d.getId() + ", st=" + d.mStatus
          + ", mts=" + d.mModifyTime + ", cts=" + d.mCollectTime);
      if (2 == d.mStatus) {
        // Status 2 items with id -1 are skipped, and statuses other than 0 and 2 are neither saved
        // nor deleted.
        if (d.getId() != -1) {
          boolean suc = this.service.favoriteList.delete(d.getId());
          QLog.d("Favorites", 2, "delete item: id=" + d.getId() + ", suc=" + suc);
        }
      } else if (d.mStatus == 0) {
        // The stored match, or null, is handed over so saveData can update an existing record.
        this.service.favoriteList.saveData(d, origin);
      }
    }
    // An empty list keeps the stored last modify time.
    this.service.favoriteList.setLastModify(maxTs);
    return null;
  }

  protected void onRefreshDone(Void result) {
    boolean listChanged = false;
    super.onPostExecute(result);
    // A forced refresh or an empty page ends the loop; otherwise another page is requested.
    if (forceRefresh || list.size() == 0) {
      service.refreshing = false;
      // The list counts as changed when the stored last modify time differs from the service's
      // lastTimestamp.
      if (this.service.lastTimestamp != service.favoriteList.getLastModify()) {
        listChanged = true;
      }
      QLog.i("Favorites", 1, "refreshList return: done, list changed=" + listChanged);
      service.notifyRefreshed(true, listChanged);
    } else {
      long ts = service.favoriteList.getLastModify();
      QLog.i("Favorites", 2, "refreshList return: get more ts=" + ts + ", policy=" + service.refreshPolicy);
      // Fetch a smaller page when the network type is 2.
      int battle = Util.getNetworkType(this.service.appInterface) == 2 ? 20 : 50;
      // Clears refreshing when no further fetch was started, so the flag is not left set.
      if (!service.netManager.fetchList(ts, service.refreshPolicy, battle)) service.refreshing = false;
    }
  }
}
