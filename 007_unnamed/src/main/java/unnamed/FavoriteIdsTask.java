/*
 * Loads stored favorite ids off the UI thread, then keeps them on the service as pendingIds and
 * asks the service to reupload each one.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.favorites.FavoriteService;

import java.util.List;

public class FavoriteIdsTask extends AsyncTask {
  final FavoriteService service;

  public FavoriteIdsTask(FavoriteService service) {
    this.service = service;
  }

  @Override
  protected Object doInBackground(Object[] objects) {
    return loadIds((Void[]) objects);
  }

  @Override
  protected void onPostExecute(Object o) {
    handleIds((List) o);
  }

  protected void handleIds(List ids) {
    super.onPostExecute(ids);
    // A null or empty list leaves pendingIds untouched and reuploads nothing.
    if (ids != null && ids.size() > 0) {
      service.pendingIds = ids;
      for (Long l : (List<Long>) ids) {
        long id = l.longValue();
        service.reuploadFavorite(id);
      }
    }
  }

  protected List loadIds(Void... params) {
    return service.favoriteList.getIds();
  }
}
