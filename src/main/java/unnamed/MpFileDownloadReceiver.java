/*
 * Sorts the data line plugin's broadcasts for the viewer. Link state broadcasts reach the viewer's
 * link handlers whatever file is shown. Download progress, completion and failure count only when
 * their uniseq matches the shown entity's; each updates the entity first, then the view.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

import cooperation.qqdataline.MpFileConstant;

/**
 * Follows the download of the viewer's file from the account's computer, and the state of the
 * link to the computer, as the data line plugin broadcasts them.
 */
public class MpFileDownloadReceiver extends BroadcastReceiver {
	private final FileViewBaseObserverImpl view;

	public MpFileDownloadReceiver(FileViewBaseObserverImpl view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent == null ? null : intent.getAction();
		FileManagerEntity entity = this.view.entity;
		// Without an action or a shown entity there is nothing to update, so the broadcast is
		// dropped.
		if (action == null || entity == null) {
			return;
		}
		if (MpFileConstant.ACTION_PC_STATE.equals(action)) {
			onPcState(intent);
			return;
		}
		// A missing uniseq reads as -1 and matches only an entity whose uniseq is -1, so
		// broadcasts for other files are ignored.
		if (intent.getLongExtra(MpFileConstant.EXTRA_UNISEQ, -1L) != entity.uniseq) {
			return;
		}
		if (MpFileConstant.ACTION_DOWNLOAD_PROGRESS.equals(action)) {
			entity.fProgress = intent.getFloatExtra(MpFileConstant.EXTRA_PROGRESS, entity.fProgress);
			this.view.refreshProgress();
		} else if (MpFileConstant.ACTION_DOWNLOAD_COMPLETED.equals(action)) {
			String path = intent.getStringExtra(MpFileConstant.EXTRA_PATH);
			if (path != null) {
				entity.strFilePath = path;
			}
			this.view.onTransferEnd(true);
		} else if (MpFileConstant.ACTION_DOWNLOAD_FAILED.equals(action)) {
			// The status goes back to 0 before the failed view shows; a missing error code is
			// passed on as 0.
			entity.status = 0;
			this.view.showFailedView(intent.getIntExtra(MpFileConstant.EXTRA_ERROR_CODE, 0));
		}
	}

	private void onPcState(Intent intent) {
		byte[] data = intent.getByteArrayExtra(MpFileConstant.EXTRA_DATA);
		switch (intent.getIntExtra(MpFileConstant.EXTRA_PC_STATE, -1)) {
		case MpFileConstant.PC_STATE_CONNECTED:
			this.view.onPcConnected();
			break;
		case MpFileConstant.PC_STATE_DISCONNECTED:
			this.view.onPcDisconnected();
			break;
		case MpFileConstant.PC_STATE_FORBIDDEN:
			this.view.onPcCheckForbidden();
			break;
		case MpFileConstant.PC_STATE_NEED_PASSWORD:
			// The password and password-change cases need the data extra; without it they do
			// nothing.
			if (data != null) {
				this.view.handleRelayInfo(data, intent.getBooleanExtra(MpFileConstant.EXTRA_PWD_WRONG, false));
			}
			break;
		case MpFileConstant.PC_STATE_PWD_CHANGED:
			if (data != null) {
				this.view.handlePwdChangeResult(data);
			}
			break;
		default:
			break;
		}
	}
}
