/*
 * Saves a favorite on a background thread and, back on the main thread, asks the service to upload
 * its pictures. If no upload is pending and the favorite has no pictures, it is sent through the
 * network manager instead, and either path records progress state 1 for its id.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.FavoriteService;
import com.tencent.qphone.base.util.QLog;

public class AddFavoriteTask extends AsyncTask {
  final FavoriteService service;

  public AddFavoriteTask(FavoriteService service) {
    this.service = service;
  }

  @Override
  protected Object doInBackground(Object[] objects) {
    return saveFavorite((FavoriteData[]) objects);
  }

  @Override
  protected void onPostExecute(Object data) {
    onAdded((FavoriteData) data);
  }

  protected void onAdded(FavoriteData data) {
    super.onPostExecute(data);
    if (data != null) {
      boolean pending = service.uploadPics(data);
      QLog.i("Favorites", 1, "addNewFavorite: id=" + data.getId() + ", type=" +
          data.mType + ", needUploadFiles=" + pending);
      // By precedence this reads pending || (noPics && addFavorite), so addFavorite runs only when
      // no upload is pending and the picture list is null or empty.
      if (pending || (data.getPicInfoList() == null || data.getPicInfoList().size() <= 0) && service.netManager.addFavorite(data)) {
        service.progressStates.put(data.getId(), 1);
      }
    }
  }

  protected FavoriteData saveFavorite(FavoriteData... params) {
    // Only the first argument is used; an empty array throws.
    FavoriteData data = params[0];
    this.service.favoriteList.saveData(data, null);
    return data;
  }
}
