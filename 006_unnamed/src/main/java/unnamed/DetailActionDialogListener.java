/*
 * Runs when deletion is confirmed on the detail screen. It dismisses the dialog and stops with a
 * toast when there is no network. Otherwise it deletes either a group feed or an ordinary feed
 * through the activity's write service. For an ordinary feed it first fills the feed's extraParams
 * map with keys chosen by appId and picks an operation type, then calls deleteFeed.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.syteria.activities.QzoneDetailActivity;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.tools.FeedDataCalculateHelper;
import com.syteria.component.util.QZLog;

import java.util.HashMap;
import java.util.Map;

public class DetailActionDialogListener implements DialogInterface.OnClickListener{
	final QzoneDetailActivity activity;

	public DetailActionDialogListener(QzoneDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!activity.isNetworkConnected()) {
			activity.showToast("网络无连接");
			return;
		}
		if (activity.isQunDetail) {
			activity.writeService.deleteQunFeed(activity.ownerUin, activity.qunId, activity.qunAlbumId, activity.lloc);
		} else {
			String photoId = "";
			String hasPhoto = "";
			int operateType = 25;
			// The map is created on first use and stored on the feed data, so the puts below write
			// into the same map that is later passed to deleteFeed.
			if (activity.detailService.getFeedData().getOperationInfo().extraParams == null) {
				activity.detailService.getFeedData().getOperationInfo().extraParams = new HashMap<Integer, String>();
			}
			Map<Integer, String> actionMap = activity.detailService.getFeedData().getOperationInfo().extraParams;
			switch (activity.appId) {
				// appId 4 puts the album id, lloc, the first picture's sloc and a has-pictures
				// flag into the map, sets hasPhoto to "2", and changes the operation type from 25
				// to 27. appId 311 only adds key 10.
				case 4:
					CellPictureInfo cellInfo = (CellPictureInfo) FeedDataCalculateHelper.getCellPictureInfo(activity.detailService.getFeedData()).first;
					if (cellInfo == null) {
						activity.showToast(R.string.qz_detail_image_not_found);
						return;
					}
					hasPhoto = "2";
					if (TextUtils.isEmpty(cellInfo.albumId)) {
						QZLog.i("QZLog", "QZoneDetailActiviy delete photo:" + activity.hostUin + "AlbumID:" + cellInfo.albumId);
					}
					actionMap.put(12, cellInfo.albumId);
					actionMap.put(0, cellInfo.lloc);
					if ((cellInfo.pics != null) && (cellInfo.pics.get(0) != null)) {
						actionMap.put(2, cellInfo.pics.get(0).sloc);
					}
					String photoFlag;
					if ((activity.detailService.getFeedData().getPictureInfo().pics == null) || (activity.detailService.getFeedData().getPictureInfo().pics.size() <= 0)) {
						photoFlag = "0";
					} else {
						photoFlag = "1";
					}
					actionMap.put(9, photoFlag);
					operateType = 27;
					break;
				case 311:
					actionMap.put(10, "1");
					break;
				default:
					break;
			}
			photoId = activity.detailService.getFeedData().getCommonInfo().feedKey;
			// Under operation type 27 a non-empty activity feedId replaces the feed key. For
			// example, appId 311 keeps type 25 and so always sends the feed key.
			if ((operateType == 27) && (!TextUtils.isEmpty(activity.feedId))) {
				photoId = activity.feedId;
			}
			activity.writeService.deleteFeed(activity.ownerUin, photoId, activity.detailService.getFeedData().getCommonInfo().ugcId, activity.ugcKey, 
				activity.detailService.getFeedData().getCommonInfo().appId, activity.hostUin, activity.cellId, hasPhoto, 0, actionMap, operateType);
		}
	}
}
