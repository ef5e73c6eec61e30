/*
 * Loads the photos of the current album off the UI thread and hands them to the grid.
 * doInBackground fetches the list, prunes selected paths whose files no longer exist, and gives
 * each photo a select status: 1 for selected, 3 for the recently recorded photo, 2 otherwise.
 * onPostExecute installs the list in the adapter and shows the empty view when there are no
 * photos. When a scroll was requested, it moves the grid to the status-3 photo or the saved
 * position, clamped to the list range.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.AsyncTask;

import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class PhotoListLoadTask3 extends AsyncTask<Object, Object, List<QQPhotoInfo>> {
    final PhotoListActivity activity;

    public PhotoListLoadTask3(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clearing the empty view stops the grid from showing its empty state while the list is
        // still loading.
        activity.gridView.setEmptyView(null);
    }

    @Override
    protected List<QQPhotoInfo> doInBackground(Object... objects) {
        List<QQPhotoInfo> list = PhotoListActivity.getAllPhotoes(activity, activity.albumId, activity.albumName);
        if (list != null) {
            int i = 0;
            int j = 0;
            if (activity.selectedPaths != null && activity.selectedPaths.size() != 0) {
                while (i < activity.selectedPaths.size()) {
                    String s = (String) activity.selectedPaths.get(i);
                    File file = new File(s);
                    // Removing at i and stepping i back keeps the index on the element that shifts
                    // into that slot. For example, with paths [a, b, c] and b missing, b is
                    // removed at i = 1 and c is then checked at i = 1.
                    if (!file.exists()) {
                        activity.selectedPaths.remove(i);
                        i--;
                    }
                    i++;
                }
            }
            while (j < list.size()) {
                QQPhotoInfo qqphotoinfo = list.get(j);
                // Selection wins, so a selected photo never reaches the status-3 test. Status 3
                // needs all of the following: _access$300 is true, the album size stored on
                // confirm equals this list's size, the photo's path equals the stored last path,
                // and at most 0xdbba0 ms (900,000 ms, or 15 minutes) have passed since the stored
                // time.
                if (qqphotoinfo.getPath() != null && activity.selectedPaths != null && activity.selectedPaths.contains(qqphotoinfo.getPath()))
                    qqphotoinfo.setSelectStatus(1);
                else if (PhotoListActivity._access$300(activity) && PhotoListActivity._access$400(activity) == list.size() && qqphotoinfo.getPath() != null && qqphotoinfo.getPath().equals(PhotoListActivity._access$600(activity)) && System.currentTimeMillis() - PhotoListActivity._access$700(activity) <= 0xdbba0L)
                    qqphotoinfo.setSelectStatus(3);
                else
                    qqphotoinfo.setSelectStatus(2);
                j++;
            }
        }
        // A null list is logged as size 0 and returned as is, and onPostExecute then treats it as
        // empty.
        if (QLog.isColorLevel())
            QLog.d("SelectPhotoTrace", 2, (new StringBuilder()).append("photoList size is:").append(list != null ? Integer.valueOf(list.size()) : Integer.valueOf(0)).toString());
        return list;
    }

    @Override
    protected void onPostExecute(List<QQPhotoInfo> list) {
        // setPhotoList with null clears the shared list, so the adapter count read below becomes
        // 0.
        activity.adapter.setPhotoList(list);
        if (list == null || list.size() == 0)
            activity.gridView.setEmptyView(activity.findViewById(R.id.photo_select_empty));
        if (activity.needScrollToPosition) {
            // The flag is reset first, so later reloads keep their scroll position unless the
            // activity requests a jump again.
            activity.needScrollToPosition = false;
            int firstVisiblePos = AlbumUtil.getPhotoListFirstVisiblePos(activity.albumId);
            int firstPos = -1;
            // Only the first status-3 photo is used. The index counts from 0, so a match at the
            // third photo gives firstPos 2.
            if (PhotoListActivity._access$300(activity) && list != null) {
                int index = 0;
                Iterator<QQPhotoInfo> iterator = list.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    QQPhotoInfo qqphotoinfo = iterator.next();
                    if (qqphotoinfo.getSelectStatus() == 3) {
                        firstPos = index;
                        break;
                    }
                    index++;
                } while (true);
            }
            // no recently recorded photo found, fall back to the saved scroll position
            if (firstPos == -1)
                firstPos = firstVisiblePos;
            // Clamping uses the adapter count. For example, a saved position of 40 with 25 photos
            // becomes 24, and -1 becomes 0.
            int count = activity.adapter.getCount();
            if (count == 0)
                firstPos = 0;
            else if (firstPos > count - 1)
                firstPos = count - 1;
            else if (firstPos < 0)
                firstPos = 0;
            if (QLog.isColorLevel())
                QLog.d("SelectPhotoTrace", 2, (new StringBuilder()).append("EPhotoListActivity,start to position,firstPos is:").append(firstPos).toString());
            activity.gridView.setSelection(firstPos);
        }
        // notifyDataSetChanged runs on every load, whether or not the grid scrolled, and
        // _access$800 is then called on the activity.
        activity.adapter.notifyDataSetChanged();
        PhotoListActivity._access$800(activity);
    }
}
