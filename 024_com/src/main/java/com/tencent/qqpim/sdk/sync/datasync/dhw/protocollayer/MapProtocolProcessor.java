/*
 * Runs the map download and map upload exchanges of a sync session. Packages are built by the
 * ISyncProtocolProcessor and sent or awaited through the ISubSyncHandlerObsrv, and each reply body
 * goes back through writeBackResp before the processor is asked what happens next. Methods return
 * 0 on success or a nonzero status for the caller, such as 12000 when a reconnect is needed or
 * 14000 when a reply is missing or its startSeqNo is not 4099. downloadMap records whether the
 * download finished and the resulting sync key, and getIsDownloadSucc and getSyncKey read them
 * back afterwards.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.ISubSyncHandlerObsrv;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.Current_Task;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.HasNext;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.RECEIVE_COMMAND;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.qqpim.sdk.utils.log.Plog;

public class MapProtocolProcessor {

	private ISyncProtocolProcessor syncProcessor = null;
	
	private ISubSyncHandlerObsrv subSyncObserver = null;

	public MapProtocolProcessor(ISyncProtocolProcessor syncProcessor,
			ISubSyncHandlerObsrv subSyncObserver) {
		this.syncProcessor = syncProcessor;

		this.subSyncObserver = subSyncObserver;
	}
	
	/**
	 * 处理通用命令
	 */
	private int handleCommand() {
		// Reads one received package, retrying inside the observer, and treats a null package as
		// success. A procedure package passes only with startSeqNo 4099 and otherwise yields
		// 14000. Any other package is written back and may trigger a type-19 reply. The
		// processor's command then decides the result: 12000, 20000 or 21000 end the call, and the
		// two sequence-receipt commands acknowledge a seqNo to the observer.
		DhwPackage objCommandPackage = subSyncObserver.getRecvPackageAndRetry();
		if (objCommandPackage != null) {
			if(objCommandPackage.packageType == DhwPackageType.TYPE_PACKAGE_PROCEDUE){
				if(objCommandPackage.startSeqNo != 4099){
					return 14000;
				}
				
			} else {
				syncProcessor.writeBackResp(objCommandPackage.pkg);
				
				if (syncProcessor.isNeedSendCsGetStuffRet()) {
					objCommandPackage = syncProcessor.getPackage(19);
					
					if (objCommandPackage != null) {
						subSyncObserver.sendPackage(objCommandPackage);
					}
				}
				
				// 处理完命令之后，判断是否返回了命令
				RECEIVE_COMMAND recvCommand = syncProcessor.getCommand();
				
				// A command that matches no branch below falls through to return 0.
				if (recvCommand == RECEIVE_COMMAND.ERROR_SeqNo) {
					// 序号出错，要进行重连
					return 12000;
				} else if(recvCommand == RECEIVE_COMMAND.RECEIVE_SeqNo) {
					
					// 说明对方已经收到了这个包，要删除掉
					int seqNo = syncProcessor.getSeqNo();
					subSyncObserver.onPackageRecvAck(seqNo);
				} else if(recvCommand == RECEIVE_COMMAND.RESETSTREAM) {
					// 要重新连接
					return 12000;
				} else if(recvCommand == RECEIVE_COMMAND.RECONNECT) {
					// 要重新连接
					return 12000;
				} else if(recvCommand == RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO) {
					int serverReceiveSeqNo = syncProcessor.serverReceiveSeqNo();
					subSyncObserver.onPackageRecvAck(serverReceiveSeqNo);
				} else if(recvCommand == RECEIVE_COMMAND.SERVER_ABNORMAL) {
					// 服务器不正常
					return 20000;
				} else if(recvCommand == RECEIVE_COMMAND.UNPACKAGE_FAIL) {
					//	解包错误，断连接
					return 21000;
				}
			}
		}
		
		return 0;
	}

	/**
	 * Reset to false when a download is needed and set true only when the final hasNext reports
	 * DATA_END; left unchanged when no download is needed.
	 */
	private boolean mapDownloadSucc = false;

	private void setmIsMapDownloadSucc(boolean b) {
		mapDownloadSucc = b;
	}

	/**
	 * Sends a type-22 request and returns 18000 if none can be built. The reply must carry
	 * startSeqNo 4099 before it is written back. If the processor then needs no map, the call
	 * returns 0. Otherwise it keeps receiving and writing back packages while hasNext reports
	 * HAS_DATA, and any bad reply ends the call with 14000. After that it sends a type-23
	 * confirmation. It returns 0 even if hasNext is not DATA_END afterwards, and getIsDownloadSucc
	 * tells those cases apart.
	 */
	public int downloadMap() {
		DhwPackage objCommandPackage = syncProcessor
				.getPackage(22);
		
		if (objCommandPackage == null) {
			return 18000;
		}

		subSyncObserver.sendPackage(objCommandPackage);

		objCommandPackage = subSyncObserver.waitingGetRecvPackage();
		if (objCommandPackage == null || objCommandPackage.startSeqNo != 4099) {
			Plog.i("MapProtocolProcessor", "downloadMap() net err stateCode="
					+ (objCommandPackage == null ? 0
							: objCommandPackage.startSeqNo));
			
			return 14000;
		}

		syncProcessor.writeBackResp(objCommandPackage.pkg);
		if (!syncProcessor.isNeedDownloadMap()) {
			Plog.i("MapProtocolProcessor", "downloadMap() no need download map");

			return 0;
		} else {
			setmIsMapDownloadSucc(false);

			Plog.i("MapProtocolProcessor", "downloadMap() need download map");
			do {
				syncProcessor.setCurrentTask(Current_Task.DOWNLOAD_MAP);

				objCommandPackage = subSyncObserver.waitingGetRecvPackage();
				if (objCommandPackage == null
						|| objCommandPackage.startSeqNo != 4099) {
					Plog
							.i("MapProtocolProcessor",
									"downloadMap() net err stateCode="
											+ (objCommandPackage == null ? 0
													: objCommandPackage.startSeqNo));
					return 14000;
				}
				syncProcessor.writeBackResp(objCommandPackage.pkg);

			} while (syncProcessor.hasNext() == HasNext.HAS_DATA);

			objCommandPackage = syncProcessor
					.getPackage(23);

			if (objCommandPackage != null) {
				Plog.i("MapProtocolProcessor", "downloadMap() send comfirm");
				subSyncObserver.sendPackage(objCommandPackage);
			}

			if (syncProcessor.hasNext() == HasNext.DATA_END) {
				
				// Captured only on a completed download; otherwise the field keeps its earlier
				// value, which is null before any success.
				syncKey = syncProcessor.getSyncKey();
				
				setmIsMapDownloadSucc(true);
			}
		}

		return 0;
	}

	public boolean getIsDownloadSucc() {
		return mapDownloadSucc;
	}
	
	private String syncKey = null;

	public String getSyncKey() {
		return syncKey;
	}

	/**
	 * Returns 0 at once if no upload is needed. Otherwise each pass sends a type-24 package when
	 * one is built and handles one incoming reply. A result of 12000 calls onReConnect with the
	 * current seqNo, and returns 12000 only if the reconnect fails. A result of 20000 returns
	 * 20000, and other codes such as 14000 let the loop continue. Passes repeat while hasNext
	 * reports HAS_DATA. A type-25 package then closes the upload, and its reply must carry
	 * startSeqNo 4099 or the call returns 14000.
	 */
	public int uploadMap() {
		if (!syncProcessor.isNeedUploadMap()) {
			Plog.i("MapProtocolProcessor", "uploadMap() no need upload");

			return 0;
		} else {
			Plog.i("MapProtocolProcessor", "uploadMap() need upload");
		}

		do {
			DhwPackage objCommandPackage = syncProcessor
					.getPackage(24);
			if (objCommandPackage != null) {
				Plog.i("MapProtocolProcessor", "uploadMap() send");
				subSyncObserver.sendPackage(objCommandPackage);
			}

			int stateCode = handleCommand();
			if (stateCode == 12000) {
				// After a successful reconnect the loop continues instead of returning.
				if (0 != subSyncObserver.onReConnect(syncProcessor.getSeqNo())) {
					return 12000;
				}
			}else if(stateCode == 20000){
				return 20000;
			}

		} while (syncProcessor.hasNext() == HasNext.HAS_DATA);
		// 发送完数据阶梯上传完毕
		DhwPackage objCommandPackage = syncProcessor
				.getPackage(25);
		if (objCommandPackage != null) {
			subSyncObserver.sendPackage(objCommandPackage);
		}

		objCommandPackage = subSyncObserver.waitingGetRecvPackage();
		if (objCommandPackage == null
				|| objCommandPackage.startSeqNo != 4099) {
			Plog.i("MapProtocolProcessor",
					"downloadMap() net err stateCode="
							+ (objCommandPackage == null ? 0
									: objCommandPackage.startSeqNo));
			return 14000;
		}
		syncProcessor.writeBackResp(objCommandPackage.pkg);

		return 0;
	}
}
