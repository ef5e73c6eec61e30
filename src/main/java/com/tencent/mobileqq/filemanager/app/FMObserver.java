package com.tencent.mobileqq.filemanager.app;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;
import com.tencent.mobileqq.filemanager.data.ThumbnailInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaClassificationType;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;

/**
 * Watches the file manager's notify center (an Observable) and turns each notice into a callback on
 * the UI thread. A notice is an Object[] whose first element is one of the TYPE_ codes below and whose
 * other elements are the callback's arguments, in order.
 * <p>
 * The screens name the same callback differently; each notice calls one main method whose default
 * body forwards to the other names, so a subclass overrides whichever name it uses.
 */
public class FMObserver implements Observer {
	/** (boolean ok, long sessionId, long uniseq, String peerUin, int peerType, int errCode, String errMsg) */
	public static final int TYPE_TRANS_END = 1;
	/** (boolean ok, long sessionId, long uniseq, String peerUin, int peerType) */
	public static final int TYPE_TRANS_FINISH = 2;
	/** (long uniseq, long sessionId, String peerUin, int peerType) */
	public static final int TYPE_TRANS_PROGRESS = 3;
	/** (long sessionId) */
	public static final int TYPE_TRANS_SUCCESS = 4;
	/** (ThumbnailInfo) */
	public static final int TYPE_THUMB_DOWNLOADED = 5;
	/** () */
	public static final int TYPE_REFRESH = 6;
	/** (String folderId, boolean hasMore, int page, long timestamp, List fileList, int totalCount) */
	public static final int TYPE_CLOUD_LIST = 7;
	/** (int errCode, String errMsg, String folderId) */
	public static final int TYPE_CLOUD_LIST_ERROR = 8;
	/** (Boolean end, List fileList) */
	public static final int TYPE_OFFLINE_LIST = 9;
	/** (Integer errCode, String errMsg) */
	public static final int TYPE_OFFLINE_LIST_ERROR = 10;
	/** (String fileId, String name, boolean ok) */
	public static final int TYPE_FILE_OP = 11;
	/** (String fileId, String name, Integer errCode, String errMsg, boolean isRequest) */
	public static final int TYPE_FILE_OP_ERROR = 12;
	/** (List classificationList) */
	public static final int TYPE_CLASSIFICATION = 13;
	/** (int errCode, String errMsg) */
	public static final int TYPE_CLASSIFICATION_ERROR = 14;
	/** (Integer errCode, long sessionId, String errMsg) */
	public static final int TYPE_TRANS_ERROR = 15;
	/** (String peerUin, Integer errCode, Long sessionId, String errMsg) */
	public static final int TYPE_SESSION_ERROR = 16;

	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	@Override
	public void update(Observable observable, Object data) {
		if (!(data instanceof Object[])) {
			return;
		}
		final Object[] args = (Object[]) data;
		if (args.length == 0 || !(args[0] instanceof Integer)) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dispatch(args);
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					dispatch(args);
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	void dispatch(Object[] a) {
		switch ((Integer) a[0]) {
		case TYPE_TRANS_END:
			onTransEnd((Boolean) a[1], (Long) a[2], (Long) a[3], (String) a[4], (Integer) a[5], (Integer) a[6], (String) a[7]);
			break;
		case TYPE_TRANS_FINISH:
			onTransFinish((Boolean) a[1], (Long) a[2], (Long) a[3], (String) a[4], (Integer) a[5]);
			break;
		case TYPE_TRANS_PROGRESS:
			onTransProgress((Long) a[1], (Long) a[2], (String) a[3], (Integer) a[4]);
			break;
		case TYPE_TRANS_SUCCESS:
			onTransferSucceeded((Long) a[1]);
			break;
		case TYPE_THUMB_DOWNLOADED:
			onThumbDownloaded((ThumbnailInfo) a[1]);
			break;
		case TYPE_REFRESH:
			onRefresh();
			break;
		case TYPE_CLOUD_LIST:
			onFileListLoaded((String) a[1], (Boolean) a[2], (Integer) a[3], (Long) a[4], (List<VelneLiaFileInfo>) a[5], (Integer) a[6]);
			break;
		case TYPE_CLOUD_LIST_ERROR:
			onFileListLoadFailed((Integer) a[1], (String) a[2], (String) a[3]);
			break;
		case TYPE_OFFLINE_LIST:
			onOfflineFileListLoaded((Boolean) a[1], (List<OfflineFileInfo>) a[2]);
			break;
		case TYPE_OFFLINE_LIST_ERROR:
			onOfflineFileListLoadFailed((Integer) a[1], (String) a[2]);
			break;
		case TYPE_FILE_OP:
			onFileOperationResult((String) a[1], (String) a[2], (Boolean) a[3]);
			break;
		case TYPE_FILE_OP_ERROR:
			onFileOperationFailed((String) a[1], (String) a[2], (Integer) a[3], (String) a[4], (Boolean) a[5]);
			break;
		case TYPE_CLASSIFICATION:
			onClassificationsLoaded((List<VelneLiaClassificationType>) a[1]);
			break;
		case TYPE_CLASSIFICATION_ERROR:
			onClassificationsLoadFailed((Integer) a[1], (String) a[2]);
			break;
		case TYPE_TRANS_ERROR:
			onTransferError((Integer) a[1], (Long) a[2], (String) a[3]);
			break;
		case TYPE_SESSION_ERROR:
			onSessionTransferError((String) a[1], (Integer) a[2], (Long) a[3], (String) a[4]);
			break;
		default:
			break;
		}
	}

	/** A transfer ended (ok or with an error code and message). */
	protected void onTransEnd(boolean ok, long sessionId, long uniseq, String peerUin, int peerType, int errCode, String errMsg) {
		onTransferEnd(ok, sessionId, uniseq, peerUin, peerType, errCode, errMsg);
		onTransferDone(ok, sessionId, uniseq, peerUin, peerType, errCode, errMsg);
		onTransferUpdated(ok, sessionId, uniseq, peerUin, peerType, errCode, errMsg);
		onFileTransferError(ok, sessionId, uniseq, peerUin, peerType, errCode, errMsg);
		onFileTransferResult(ok, sessionId, uniseq, peerUin, peerType, errCode, errMsg);
	}

	protected void onTransferEnd(boolean ok, long sessionId, long uniseq, String peerUin, int peerType, int errCode, String errMsg) {
	}

	protected void onTransferDone(boolean ok, long sessionId, long uniseq, String peerUin, int peerType, int errCode, String errMsg) {
	}

	protected void onTransferUpdated(boolean ok, long sessionId, long uniseq, String peerUin, int peerType, int errCode, String errMsg) {
	}

	protected void onFileTransferError(boolean ok, long sessionId, long uniseq, String peerUin, int peerType, int errCode, String errMsg) {
	}

	protected void onFileTransferResult(boolean ok, long sessionId, long uniseq, String peerUin, int peerType, int errCode, String errMsg) {
	}

	/** A transfer finished. */
	protected void onTransFinish(boolean ok, long sessionId, long uniseq, String peerUin, int peerType) {
		onTransferFinished(ok, sessionId, uniseq, peerUin, peerType);
		onFileTransferDone(ok, sessionId, uniseq, peerUin, peerType);
	}

	protected void onTransferFinished(boolean ok, long sessionId, long uniseq, String peerUin, int peerType) {
	}

	protected void onFileTransferDone(boolean ok, long sessionId, long uniseq, String peerUin, int peerType) {
	}

	/** A transfer started or moved on. */
	protected void onTransProgress(long uniseq, long sessionId, String peerUin, int peerType) {
		onTransferProgress(uniseq, sessionId, peerUin, peerType);
		onTransferStarted(uniseq, sessionId, peerUin, peerType);
		onTransferStateChanged(uniseq, sessionId, peerUin, peerType);
		onTransferUpdated(uniseq, sessionId, peerUin, peerType);
		onTransferError(uniseq, sessionId, peerUin, peerType);
		onFileTransferProgress(uniseq, sessionId, peerUin, peerType);
	}

	protected void onTransferProgress(long uniseq, long sessionId, String peerUin, int peerType) {
	}

	protected void onTransferStarted(long uniseq, long sessionId, String peerUin, int peerType) {
	}

	protected void onTransferStateChanged(long uniseq, long sessionId, String peerUin, int peerType) {
	}

	protected void onTransferUpdated(long uniseq, long sessionId, String peerUin, int peerType) {
	}

	protected void onTransferError(long uniseq, long sessionId, String peerUin, int peerType) {
	}

	protected void onFileTransferProgress(long uniseq, long sessionId, String peerUin, int peerType) {
	}

	protected void onTransferSucceeded(long sessionId) {
	}

	/** A thumbnail was fetched. */
	protected void onThumbDownloaded(ThumbnailInfo info) {
		onThumbnailDownloaded(info);
		onThumbnailReady(info);
	}

	protected void onThumbnailDownloaded(ThumbnailInfo info) {
	}

	protected void onThumbnailReady(ThumbnailInfo info) {
	}

	/** The file lists or the network changed: screens reload what they show. */
	protected void onRefresh() {
		onDataChanged();
		onDataUpdated();
		onStatusUpdated();
		onFileListUpdated();
		onNetworkChanged();
	}

	protected void onDataChanged() {
	}

	protected void onDataUpdated() {
	}

	protected void onStatusUpdated() {
	}

	protected void onFileListUpdated() {
	}

	protected void onNetworkChanged() {
	}

	/** A page of cloud files came. */
	protected void onFileListLoaded(String folderId, boolean hasMore, int page, long timestamp, List<VelneLiaFileInfo> fileList, int totalCount) {
		onVelneLiaFileListUpdated(folderId, hasMore, page, timestamp, fileList, totalCount);
	}

	protected void onVelneLiaFileListUpdated(String folderId, boolean hasMore, int page, long timestamp, List<VelneLiaFileInfo> fileList, int totalCount) {
	}

	protected void onFileListLoadFailed(int errCode, String errMsg, String folderId) {
		onVelneLiaFileListFailed(errCode, errMsg, folderId);
		onRequestFailed(errCode, errMsg, folderId);
	}

	protected void onVelneLiaFileListFailed(int errCode, String errMsg, String folderId) {
	}

	protected void onRequestFailed(int errCode, String errMsg, String folderId) {
	}

	/** A page of offline files came. */
	protected void onOfflineFileListLoaded(Boolean end, List<OfflineFileInfo> fileList) {
		onOfflineFileListUpdated(end, fileList);
	}

	protected void onOfflineFileListUpdated(Boolean end, List<OfflineFileInfo> fileList) {
	}

	protected void onOfflineFileListLoadFailed(Integer errCode, String errMsg) {
		onOfflineFileListFailed(errCode, errMsg);
	}

	protected void onOfflineFileListFailed(Integer errCode, String errMsg) {
	}

	/** A file operation (delete, save to cloud) ended. */
	protected void onFileOperationResult(String fileId, String name, boolean ok) {
		onFileRemoved(fileId, name, ok);
	}

	protected void onFileRemoved(String fileId, String name, boolean ok) {
	}

	protected void onFileOperationFailed(String fileId, String name, Integer errCode, String errMsg, boolean isRequest) {
		onFileOperationDone(fileId, name, errCode, errMsg, isRequest);
	}

	protected void onFileOperationDone(String fileId, String name, Integer errCode, String errMsg, boolean isRequest) {
	}

	/** The cloud classifications came. */
	protected void onClassificationsLoaded(List<VelneLiaClassificationType> list) {
		onGetClassificationList(list);
	}

	protected void onGetClassificationList(List<VelneLiaClassificationType> list) {
	}

	protected void onClassificationsLoadFailed(int errCode, String errMsg) {
		onGetClassificationListError(errCode, errMsg);
		onErrorCode(errCode, errMsg);
	}

	protected void onGetClassificationListError(int errCode, String errMsg) {
	}

	protected void onErrorCode(int errCode, String errMsg) {
	}

	protected void onTransferError(Integer errCode, long sessionId, String errMsg) {
	}

	protected void onSessionTransferError(String peerUin, Integer errCode, Long sessionId, String errMsg) {
	}
}
