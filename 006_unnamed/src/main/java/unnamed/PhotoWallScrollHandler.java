/*
 * Runs the delayed steps posted for PhotoWallActivity, selected by msg.what. Message 1 requests
 * album info again and counts the attempt in initState, and 2 invalidates the grid. Message 3
 * requests the next 50 album keys and counts the attempt in lastLoadState. Messages 4 and 5 scroll
 * the photo grid to the bottom and the top.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.qphone.base.util.QLog;

public class PhotoWallScrollHandler extends Handler {
	final PhotoWallActivity activity;
	
	public PhotoWallScrollHandler(PhotoWallActivity a) {
		activity = a;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.initState++;
			// arg1 carries the card's face timestamp from the failed album request.
			LbsPortraitUtil.getPortraitAlbumInfo(activity.app, Long.parseLong(activity.app.getCurrentUin()), activity.photoAdapter, msg.arg1);
		} else if (msg.what == 2) {
			activity.rootScrollView.notifyDataSetInvalidated();
		} else if (msg.what == 3) {
			if (QLog.isColorLevel())
				QLog.d("Q.profilecard.PhotoWall", 2, "拉取更多照片，nextMid = " + msg.arg1
						+ ", nHaveTriedTime = " + activity.lastLoadState);

			activity.lastLoadState++;
			activity.emptyText.requestPagedAlbumKeys(activity.photoAdapter, msg.arg1, 50, (byte[]) (byte[]) msg.obj);
		} else if (msg.what == 4) {
			// 滚到最底部：
			int diff = activity.photoGrid.getChildAt(0).getMeasuredHeight()
					- activity.photoGrid.getMeasuredHeight();
			// The distance is the first child's measured height minus the grid's; for example,
			// 1800 minus 1200 scrolls by 600.
			activity.photoGrid.smoothScrollBy(0, diff);
		}
		else if(msg.what==5){
			// 滚到最顶部：
			int diff = activity.photoGrid.getScrollY();
			// Scrolling by the negative of getScrollY brings the offset back to 0.
			activity.photoGrid.smoothScrollBy(0, -diff);
		}
	}
}
