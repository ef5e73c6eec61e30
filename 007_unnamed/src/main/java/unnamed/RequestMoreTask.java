/*
 * Loads the next slice of the stored list off the UI thread and hands it, with its cursor and the
 * value of favoriteList.getCursor(), to the service's notifyDataList.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.favorites.FavoriteService;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class RequestMoreTask extends AsyncTask {
  final FavoriteService service;

  public RequestMoreTask(FavoriteService service) {
    this.service = service;
  }

  @Override
  protected Object doInBackground(Object[] objects) {
    return fetchMore(objects);
  }

  @Override
  protected void onPostExecute(Object o) {
    handleResult((Object[]) o);
  }

  protected void handleResult(Object[] result) {
    super.onPostExecute(result);
    if (result != null && result.length == 3) {
      List list = (List) result[0];
      FavoriteService.ListIterator cursor = (FavoriteService.ListIterator) result[1];
      int currentFetched = (Integer) result[2];
      QLog.i("Favorites", 1,
          "requestMore return: " + list.size() + "/" + currentFetched + " items (s="
              + cursor.startOffset + ", t=" + cursor.totalCount + ")");
      service.notifyDataList(list, cursor, currentFetched);
    }
  }

  protected Object[] fetchMore(Object... params) {
    Object fetchRes = params[0];
    // Packs the list, the given cursor and the stored cursor value into three slots; handleResult
    // reads them back by position and casts slot 2 to Integer.
    return new Object[]{service.getDataList2(fetchRes), fetchRes, service.favoriteList.getCursor()};
  }
}
