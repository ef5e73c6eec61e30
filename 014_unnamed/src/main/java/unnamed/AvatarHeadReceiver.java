/*
 * Receives head-image response broadcasts and hands each uin and head path to the callback given
 * at construction. The two string-list extras are parallel lists, paired by index.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.util.QlinkUtil$QlinkAvatarCallBack;

import java.util.ArrayList;

public final class AvatarHeadReceiver extends BroadcastReceiver {
	final QlinkUtil$QlinkAvatarCallBack callback;

	public AvatarHeadReceiver(QlinkUtil$QlinkAvatarCallBack callBack) {
		this.callback = callBack;
	}

	public void onReceive(Context context, Intent intent) {
		if ((intent != null) && ("com.tencent.qqhead.getheadresp".equals(intent.getAction()))) {
			ArrayList<String> uinList = intent.getStringArrayListExtra("uinList");
			ArrayList<String> headPathList = intent.getStringArrayListExtra("headPathList");
			// Lists that are missing, empty or of unequal length are dropped whole, so a size
			// mismatch never pairs a uin with the wrong path or reads past the shorter list.
			if ((uinList == null) || (uinList.isEmpty()) || (headPathList == null) || (headPathList
					.isEmpty()) || (uinList.size() != headPathList.size())) {
				return;
			}
			int length = uinList.size();
			for (int i = 0; i < length; i++) {
				String uin = uinList.get(i);
				String headPath = headPathList.get(i);
				callback.onAvatarLoaded(uin, headPath);
			}
		}
	}
}
