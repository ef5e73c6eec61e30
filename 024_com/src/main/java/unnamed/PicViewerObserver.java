package unnamed;

import com.tencent.mobileqq.app.DataLineObserver;
import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;
import com.welveno.activities.LiteMutiPicViewerActivity;
import com.welveno.activities.LiteMutiPicViewerActivity$2$1;
import com.welveno.activities.LiteMutiPicViewerActivity$2$2;
import com.welveno.activities.LiteMutiPicViewerActivity$2$3;
import com.welveno.activities.LiteMutiPicViewerActivity$2$4;
import com.welveno.activities.LiteMutiPicViewerActivity$2$5;
import com.welveno.activities.LiteMutiPicViewerActivity$2$6;

/**
 * The data-line events of LiteMutiPicViewerActivity's picture group: a send or receive that starts
 * or ends, and a new file of the group, refresh the bottom bar and the grid; progress updates the
 * progress bar. Events of other sessions are left alone.
 */
public class PicViewerObserver extends DataLineObserver {
	public final LiteMutiPicViewerActivity activity;

	public PicViewerObserver(LiteMutiPicViewerActivity activity) {
		this.activity = activity;
	}

	private boolean inSet(long sessionId) {
		DataLineMsgSet set = LiteMutiPicViewerActivity.getMsgSet(activity);
		return set != null && set.getItemBySessionId(sessionId) != null;
	}

	@Override
	protected void onSendStart(long sessionId, String path, int groupId, boolean p3, boolean p4, long size) {
		if (inSet(sessionId)) {
			activity.runOnUiThread(new LiteMutiPicViewerActivity$2$1(this));
		}
	}

	@Override
	protected void onSendResult(boolean isSuccess, long sessionId, String path) {
		if (inSet(sessionId)) {
			activity.runOnUiThread(new LiteMutiPicViewerActivity$2$2(this));
		}
	}

	@Override
	protected void onRecvStart(long sessionId, String path, int groupId, boolean p3, boolean p4, long size) {
		if (inSet(sessionId)) {
			activity.runOnUiThread(new LiteMutiPicViewerActivity$2$3(this));
		}
	}

	@Override
	protected void onRecvResult(boolean isSuccess, long sessionId, String path) {
		if (inSet(sessionId)) {
			activity.runOnUiThread(new LiteMutiPicViewerActivity$2$4(this));
		}
	}

	@Override
	protected void onProgress(long sessionId, float progress) {
		if (inSet(sessionId)) {
			activity.runOnUiThread(new LiteMutiPicViewerActivity$2$5(this));
		}
	}

	/** A file that came from the computer joins the set when it belongs to the group. */
	@Override
	protected void onFileResult(long sessionId, String path, com.tencent.mobileqq.app.DataLineHandler.EFILETYPE type,
			boolean p3, boolean p4, long size) {
		DataLineMsgSet set = LiteMutiPicViewerActivity.getMsgSet(activity);
		if (set == null || activity.app == null) {
			return;
		}
		DataLineMsgProxy proxy = activity.app.getDataLineMsgProxy(DataLineMsgRecord.getDevTypeBySeId(sessionId));
		DataLineMsgRecord record = proxy == null ? null : proxy.findBySessionId(sessionId);
		if (record != null && record.groupId == set.getGroupId()) {
			set.add(record);
			activity.runOnUiThread(new LiteMutiPicViewerActivity$2$6(this));
		}
	}
}
