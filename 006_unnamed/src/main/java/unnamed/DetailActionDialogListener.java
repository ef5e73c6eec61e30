/*
 * Performs the delete when the dialog's button is clicked, through the activity's write service,
 * with the activity's handler receiving the result. On the feed path it fills the feed's busiParam
 * with keys chosen by appId, sets operate type 25 or 27, and picks either the feed key or the
 * activity's feedId as the id for deleteDetail.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.syteria.R;
import com.syteria.activities.QzoneDetailActivity;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.tools.FeedDataCalculateHelper;
import com.syteria.component.util.QZLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirms a delete: a qun photo through deleteQunPhoto, otherwise a feed through deleteDetail.
 */
public class DetailActionDialogListener implements DialogInterface.OnClickListener{
	final QzoneDetailActivity activity;

	public DetailActionDialogListener(QzoneDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the network check, so with no connection it still closes
		// and only a toast is shown.
		dialog.dismiss();
		if (!activity.isNetworkConnected()) {
			activity.toast("网络无连接");
			return;
		}
		if (activity.isQunDetail) {
			activity.writeService.deleteQunPhoto(activity.getHandler(), activity.qunId, activity.qunAlbumId, activity.lloc);
		} else {
			String photoId = "";
			String hasPhoto = "";
			// 25 stays for every appId except 4, which switches it to 27.
			int operateType = 25;
			// Creates busiParam if missing, so the puts below land in the feed's own map.
			if (activity.detailService.getFeedData().getOperationInfo().busiParam == null) {
				activity.detailService.getFeedData().getOperationInfo().busiParam = new HashMap<Integer, String>();
			}
			Map<Integer, String> actionMap = activity.detailService.getFeedData().getOperationInfo().busiParam;
			switch (activity.appId) {
				case 4:
					// Only the pair's first element is read. A null cell stops the delete with a
					// toast before any key is put.
					CellPictureInfo cellInfo = (CellPictureInfo) FeedDataCalculateHelper.getCellPictureInfo(activity.detailService.getFeedData()).first;
					if (cellInfo == null) {
						activity.toast(R.string.qzone_feed_no_picture);
						return;
					}
					hasPhoto = "2";
					// An empty album id is only logged; it is still put under key 12 below.
					if (TextUtils.isEmpty(cellInfo.albumId)) {
						QZLog.i("QZLog", "QZoneDetailActiviy delete photo:" + activity.hostUin + "AlbumID:" + cellInfo.albumId);
					}
					actionMap.put(12, cellInfo.albumId);
					// Only the first picture's lloc (its caption field) and sloc (its name field) are sent.
					if ((cellInfo.pictures != null) && (cellInfo.pictures.get(0) != null)) {
						actionMap.put(0, cellInfo.pictures.get(0).caption);
						actionMap.put(2, cellInfo.pictures.get(0).name);
					}
					String photoFlag;
					// Key 9 is "1" when the feed's own picture info holds at least one picture,
					// and "0" when that list is null or empty.
					if ((activity.detailService.getFeedData().getPictureInfo().pictures == null) || (activity.detailService.getFeedData().getPictureInfo().pictures.size() <= 0)) {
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
			photoId = activity.detailService.getFeedData().getFeedCommInfo().feedsKey;
			// Example: appId 4 with a non-empty feedId deletes by feedId. appId 311 keeps operate
			// type 25, so it always uses feedsKey.
			if ((operateType == 27) && (!TextUtils.isEmpty(activity.feedId))) {
				photoId = activity.feedId;
			}
			// In the argument order of the feed screens' delete (DeleteConfirmListener2).
			activity.writeService.deleteDetail(activity.getHandler(), photoId, activity.detailService.getFeedData().getFeedCommInfo().refer, activity.detailService.getFeedData().getFeedCommInfo().encryptedUgcKey,
				activity.detailService.getFeedData().getFeedCommInfo().appId, activity.hostUin, activity.cellId, hasPhoto, 0, actionMap, operateType);
		}
	}
}
