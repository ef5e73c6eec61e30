/*
 * Runs the client side of a sync session: a caller sets the current task, pulls outgoing packages
 * through getPackage, pushes received payloads into writeBackResp, and polls hasNext and
 * getCommand to learn the outcome. Command packages come from a SignalingProcessor that gets this
 * object as its listener. Data, map and operate-result packages are built here on a shared header
 * that carries the session token and a sequence number from dataSeqCounter. Received payloads are
 * routed by command and port to the data controller, the map controller or the signaling
 * processor, and the callback methods below update hasNextState, receiveCommand, counters and
 * progress reports.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import PRILADOR.AccountRequest;
import PRILADOR.InfoPayload;

import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.Current_Task;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.HasNext;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.RECEIVE_COMMAND;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * T同步管理者
 */
public class SyncProtocolProcessor implements IDhwDataListener, ISignalingListener, ISyncProtocolProcessor {

	private static final String logTag = "SyncProtocolProcessor";

	/**
	 * Stays null until setDataCtrl; while it is null, getDataPackage and getOperateRetList set
	 * FAIL and return no package.
	 */
	private IDhwDataCtrl dataCtrl = null;
	private IMapDataCtrl mapDataCtrl = null;

	/**
	 * Created in the constructor with this object as its listener; it builds the command packages
	 * and takes every received payload that is not command 1006 or 1018.
	 */
	private ISignalingProcessor signalingProcessor = null;

	// 客户端处理完服务端数据回调的管理
	private ServerGetStuffHelper serverGetStuffHelper = null;

	/**
	 * Supplies the keys and header fields for every package; setmSyncType writes the negotiated
	 * sync type back into it.
	 */
	private ProtocolSettingObj protocolSetting = null;

	/**
	 * Next outgoing sequence number. getDataSeqNo post-increments it, dataSeqNoDecrease hands a
	 * number back when packing fails, and command 1 resets it to 1.
	 */
	private int dataSeqCounter = 1;

	// 服务端分配的token
	private String sessionId = null;

	// 打包帮手
	private SyncProtocolPackHelper packHelper = null;

	/**
	 * May be null; noticeProgress, dataOperateProcess and getLatestRecvedSeqno each check it
	 * before use.
	 */
	private ISyncProtocolListener protocolListener = null;

	/**
	 * Holds whichever status came last: the init status, a server-abnormal type, a parameter check
	 * code or a database error from write-back.
	 */
	private int lastError = 0;

	// 需要同步的条数
	private int dataListNum = 0;

	// 数据流大小
	private int streamDataSize = 0;

	private int getStuffFrequency = 0;

	/**
	 * Totals are taken from clentStreamEndRet only when syncAction is 1, and they serve as the
	 * denominators of download progress.
	 */
	private int needDownloadContactNum = 0;
	private int needDownloadPhotoNum = 0;

	/**
	 * Holds the list passed to clentStreamEndRet as is; getUploadPhotoMd5 returns it unchanged,
	 * and it stays null until action 1 arrives.
	 */
	private List uploadPhotoMd5List = null;

	/**
	 * setting and mapctrl must be non-null, because the map keys are set from the setting right
	 * away; the task starts as SYNC_INIT and hasNextState stays null until a task is set.
	 */
	public SyncProtocolProcessor(ProtocolSettingObj setting, IMapDataCtrl mapctrl, ISyncProtocolListener listener) {
		protocolSetting = setting;
		mapDataCtrl = mapctrl;
		mapDataCtrl.setKey(protocolSetting.getPermanentKey(), protocolSetting.getDynamicKey());
		protocolListener = listener;
		reConnetSeqNo = 0;

		// 初始化signalProcessor
		this.signalingProcessor = new SignalingProcessor(protocolSetting, this);
		serverGetStuffHelper = new ServerGetStuffHelper();
		packHelper = new SyncProtocolPackHelper();

	}

	/**
	 * Returns a number taken by getDataSeqNo when packing gives null, so the next package reuses
	 * it and the outgoing numbers stay contiguous.
	 */
	private void dataSeqNoDecrease() {
		dataSeqCounter--;
	}

	/**
	 * The caller sets the signaling processor's send number first where one is needed; here the
	 * command payload is only converted with the permanent key.
	 */
	private DhwPackage getCommandPackage(int command) {
		DhwPackage pack = DhwPackageHelper.package2DhwPackage(signalingProcessor.getPackage(command),
				protocolSetting.getPermanentKey());

		return pack;
	}

	/**
	 * The amount requested depends on the controller type: types 1 and 2 pass dataListNum, type 3
	 * passes streamDataSize. It returns null with no controller, with no pending data, or when
	 * getData yields nothing.
	 */
	private DhwPackage getDataPackage() {
		Plog.i(logTag, "getDataPackage()");
		DhwPackage pack = null;
		if (dataCtrl == null) {
			Plog.i(logTag, "getDataPackage() mDataCtrl = null return");
			hasNextState = HasNext.FAIL;
			return pack;
		}

		// 后面还有数据，客户端数据下发
		if (dataCtrl.hasNext() == IDHW_NEXT_CODE.DATA_STATUS_POST) {
			AccountRequest packageHearder = DhwPackageHelper.getHeader(protocolSetting);
			packageHearder.token = getSessionId();
			packageHearder.version = 6;

			int dataNums = 0;

			// For a type other than 1, 2 or 3 the port keeps its header default and getData is
			// asked for 0.
			if (dataCtrl.getDataCtrlType() == 1) {
				packageHearder.port = 1;
				dataNums = dataListNum;

			} else if (dataCtrl.getDataCtrlType() == 2) {
				packageHearder.port = 2;
				dataNums = dataListNum;

			} else if (dataCtrl.getDataCtrlType() == 3) {
				packageHearder.port = 1001;
				dataNums = streamDataSize;

			}

			// data
			byte[] sendDataBts = dataCtrl.getData(dataNums);
			// Returns before any sequence number is taken and before hasNextState is refreshed, so
			// the state from the previous call remains.
			if (sendDataBts == null) {
				Plog.i(logTag, "getDataPackage() data = null");
				return pack;

			}

			int sendSeqNo = getDataSeqNo();

			packageHearder.type = sendSeqNo;

			InfoPayload infoPayload = new InfoPayload();
			infoPayload.info = packageHearder;
			infoPayload.data = sendDataBts;

			pack = DhwPackageHelper.package2DhwPackage(infoPayload, protocolSetting.getPermanentKey());

			// 打包结果是null说明打包失败，要释放前几个
			if (pack == null) {
				dataSeqNoDecrease();
			}

		}

		// Queried again after getData, so the state reflects what is left after this chunk; if
		// this was the last chunk it becomes DATA_END.
		if (dataCtrl.hasNext() == IDHW_NEXT_CODE.DATA_STATUS_POST) {
			hasNextState = HasNext.HAS_DATA;

		} else if (dataCtrl.hasNext() == IDHW_NEXT_CODE.DATA_STATUS_END) {
			hasNextState = HasNext.DATA_END;

		} else if (dataCtrl.hasNext() == IDHW_NEXT_CODE.DATA_STATUS_ERROR) {
			hasNextState = HasNext.FAIL;

		}

		return pack;
	}

	private int getDataSeqNo() {
		return dataSeqCounter++;
	}

	/**
	 * Unlike getDataPackage, the state is updated before the null check, and an error status is
	 * not mapped, so hasNextState then keeps its previous value.
	 */
	private DhwPackage getMapData() {
		DhwPackage pack = null;
		byte[] sendDataBts = mapDataCtrl.getData(streamDataSize);

		if (mapDataCtrl.hasNext() == IDHW_NEXT_CODE.DATA_STATUS_POST) {
			hasNextState = HasNext.HAS_DATA;

		} else if (mapDataCtrl.hasNext() == IDHW_NEXT_CODE.DATA_STATUS_END) {
			hasNextState = HasNext.DATA_END;
		}

		if (sendDataBts == null) {
			return null;
		}

		InfoPayload infoPayload = new InfoPayload();

		int sendSeqNo = getDataSeqNo();

		AccountRequest packageHearder = DhwPackageHelper.getHeader(protocolSetting);
		packageHearder.token = getSessionId();
		packageHearder.version = 6;
		packageHearder.type = sendSeqNo;
		// writeBackResp compares this same port against incoming command 1018 packages to hand
		// them to the map controller.
		packageHearder.port = 1007;

		infoPayload.info = packageHearder;
		infoPayload.data = sendDataBts;

		pack = DhwPackageHelper.package2DhwPackage(infoPayload, protocolSetting.getPermanentKey());

		// 打包结果是null说明打包失败，要释放前几个
		if (pack == null) {
			dataSeqNoDecrease();
		}

		return pack;
	}

	private String getSessionId() {
		return sessionId;
	}

	/**
	 * Only SYNC_END and SYNC_CANCLE restrict commands. Both accept 2001, 1015 and 1003; SYNC_END
	 * also accepts 1005, and cancel accepts 1014 in its place. Every other task accepts
	 * everything.
	 */
	private boolean isVaildPackage(int command) {
		if (mCurrentTask == Current_Task.DOWNLOAD_MAP || mCurrentTask == Current_Task.SYNC_INIT

				|| mCurrentTask == Current_Task.SEND_DATALIST || mCurrentTask == Current_Task.SEND_STREAM_DATA_END

				|| mCurrentTask == Current_Task.RECEIVE_STREAM_DATA) {
			return true;

		} else if (mCurrentTask == Current_Task.SEND_DATA_OPRET || mCurrentTask == Current_Task.SYNC_RECONNECT) {
			return true;

		} else if (mCurrentTask == Current_Task.SYNC_END) {
			if (command == 1005 || command == 2001 || command == 1015
					|| command == 1003) {
				return true;
			} else {
				return false;
			}
		} else if (mCurrentTask == Current_Task.SYNC_CANCLE) {

			if (command == 1014 || command == 2001 || command == 1015
					|| command == 1003) {
				return true;
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * Drops the report silently when no listener is set.
	 */
	private void noticeProgress(int datasourceType, int progressType, int totalNum, int syncedNum, Object obj) {

		if (protocolListener != null) {
			protocolListener.ProtocolProgress(datasourceType, progressType, totalNum, syncedNum, obj);
		}

	}

	private void setSessionId(String aSessionId) {
		sessionId = aSessionId;
	}

	private void setmDataListNum(int anum) {
		dataListNum = anum;
	}

	private int mSyncType = 0;

	@Override
	public int getSyncType() {
		return mSyncType;
	}

	/**
	 * Any type other than 200 clears the stored map. For example, an init result of 201 or a map
	 * action of 164 wipes it, while 200 keeps it. The value is also mirrored into protocolSetting,
	 * which setDataCtrl reads for the operation type.
	 */
	private void setmSyncType(int anSyncType) {
		mSyncType = anSyncType;
		if (mSyncType != 200) {
			mapDataCtrl.clearMap();
		}

		if (protocolSetting != null) {
			protocolSetting.setSyncType(mSyncType);

		}

	}

	/**
	 * The argument is ignored; only a pending cancel task is marked SUCC.
	 */
	@Override
	public void cancelSucc(int upOperateResult) {

		if (mCurrentTask == Current_Task.SYNC_CANCLE) {
			hasNextState = HasNext.SUCC;
		}

	}

	/**
	 * Counts and the photo list are stored only for action 1, but progress is reported for every
	 * action. Example: syncAction 1001 with needAddPhotoCount 5 gives notice type 3 with a total
	 * of 5. The running download count is reset so the operate-type-4 reports that follow start at
	 * zero.
	 */
	@Override
	public void clentStreamEndRet(int syncAction, int needDownLoadCount, int needAddPhotoCount, List needAddPhotoList) {
		Plog.i(logTag, "clentStreamEndRet() contactNum = " + needDownLoadCount + " photoNum = "
				+ needAddPhotoCount);

		if (needAddPhotoList != null) {
			Plog.i(logTag, "clentStreamEndRet() needupload photosize = " + needAddPhotoList.size());
		}

		if (syncAction == 1) {
			needDownloadContactNum = needDownLoadCount;
			needDownloadPhotoNum = needAddPhotoCount;

			uploadPhotoMd5List = needAddPhotoList;
		}

		if (mCurrentTask == Current_Task.SEND_STREAM_DATA_END) {
			hasNextState = HasNext.SUCC;
		}

		int noticeType = 0;
		int totalNeedDownloadCount = needDownLoadCount;

		if (syncAction == 1) {
			noticeType = 1;
		} else if (syncAction == 2) {
			noticeType = 2;
		} else if (syncAction == 1001) {
			noticeType = 3;
			totalNeedDownloadCount = needAddPhotoCount;
		} else {
			noticeType = syncAction;
		}

		downloadDataSended = 0;
		noticeProgress(noticeType, 6, totalNeedDownloadCount, 0, null);

	}

	/**
	 * Running total of items reported by operateType 4 since the last clentStreamEndRet.
	 */
	private int downloadDataSended;

	/**
	 * Maps operate types to progress types; types 3, 5 and anything above 10 are dropped. Type 4
	 * accumulates instead. Example: with needDownloadContactNum 50, two reports of 10 send
	 * progress 7 as 10/50, then 20/50; for data source 3 the photo total is used.
	 */
	@Override
	public void dataOperateProcess(int dataSourceType, int operateType, int operateResult, int numCount, Object any) {
		int progressType = 0;

		if (protocolListener == null) {
			return;
		}

		if (operateType == 0) {
			progressType = 3;

		} else if (operateType == 1) {
			progressType = 4;

		} else if (operateType == 2) {
			progressType = 5;

		} else if (operateType == 4) {

			int totalnum = needDownloadContactNum;

			// 文件数据的进度以照片数为总数
			if (dataSourceType == 3) {
				totalnum = needDownloadPhotoNum;
			}

			downloadDataSended += numCount;

			noticeProgress(dataSourceType, 7, totalnum,
					downloadDataSended, any);
			return;

		} else if (operateType == 6) {
			progressType = 9;

		} else if (operateType == 7) {
			progressType = 10;

		} else if (operateType == 8) {
			progressType = 11;

		} else if (operateType == 9) {
			progressType = 16;

		} else if (operateType == 10) {
			progressType = 17;

		} else {
			return;
		}

		noticeProgress(dataSourceType, progressType, operateResult, numCount, any);

	}

	/**
	 * A one-shot event slot: callbacks overwrite it, and getCommand hands it out once.
	 */
	private RECEIVE_COMMAND receiveCommand = RECEIVE_COMMAND.NONE;

	/**
	 * Resets the slot to NONE, so a second call without a new event returns NONE.
	 */
	@Override
	public RECEIVE_COMMAND getCommand() {
		RECEIVE_COMMAND retCommand = receiveCommand;
		receiveCommand = RECEIVE_COMMAND.NONE;
		return retCommand;
	}

	@Override
	public int getLastError() {

		return lastError;
	}

	@Override
	public int getLatestRecvedSeqno() {
		int vRet = 0;

		if (protocolListener == null) {
			return vRet;
		} else {
			vRet = protocolListener.getNetLatestRecvedSeqno();
			Plog.v(logTag, "getLatestRecvedSeqno:" + vRet);
			return vRet;
		}
	}

	@Override
	public int getNeedDownloadContactNum() {

		return needDownloadContactNum;
	}

	@Override
	public int getNeedDownloadPhotoNum() {

		return needDownloadPhotoNum;
	}

	/**
	 * Commands 2, 24 and 3 are built here from controller data. Command 1, 4 to 10 and 25 take a
	 * fresh sequence number for the signaling processor before building. Commands 22, 23 and any
	 * other value build without taking a number.
	 */
	@Override
	public DhwPackage getPackage(int command) {
		DhwPackage retPackage = null;

		switch (command) {
		case 1:
			noticeProgress(0, 1, 0, 0, null);
			// After the reset, getDataSeqNo returns 1 for the init package and leaves the counter
			// at 2.
			dataSeqCounter = 1;
			signalingProcessor.setSendSeqNo(getDataSeqNo());
			retPackage = getCommandPackage(command);
			break;

		case 0x04:
			noticeProgress(0, 14, 0, 0, null);
			signalingProcessor.setSendSeqNo(getDataSeqNo());
			retPackage = getCommandPackage(command);
			break;

		case 0x05:
		case 0x06:
		case 0x07:
		case 0x08:
		case 0x09:
		case 0x0A:

		case 0x19:

			signalingProcessor.setSendSeqNo(getDataSeqNo());
			retPackage = getCommandPackage(command);
			break;

		case 2:
			retPackage = getDataPackage();
			break;

		case 24:
			retPackage = getMapData();
			break;

		case 22:
			retPackage = getCommandPackage(command);
			break;

		case 23:
			retPackage = getCommandPackage(command);
			break;

		case 3:
			retPackage = getOperateRetList();
			break;

		default:
			retPackage = getCommandPackage(command);
			break;
		}

		return retPackage;
	}

	/**
	 * Last sequence number from a successful reconnect; it starts at 0.
	 */
	private int reConnetSeqNo = 0;

	@Override
	public int getReConnetSeqNo() {
		return reConnetSeqNo;
	}

	/**
	 * Stays -1 until the server's reset-stream result arrives.
	 */
	private int streamSeqNo = -1;

	@Override
	public int getSeqNo() {

		return streamSeqNo;
	}

	/**
	 * Stores the server's acknowledged number and raises an event so the caller reads it through
	 * serverReceiveSeqNo.
	 */
	@Override
	public void getStuffRetResult(int SerialPackageID) {

		serverReceiveSeqNo = SerialPackageID;
		receiveCommand = RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO;
	}

	/**
	 * Result 1 means success: the sequence number is kept and any pending event is cleared; any
	 * other value raises RECONNECT again.
	 */
	@Override
	public void reConnetResult(int reConnectResult, int seqNo, String sessionID) {

		if (1 == reConnectResult) {

			reConnetSeqNo = seqNo;
			receiveCommand = RECEIVE_COMMAND.NONE;

		} else {
			receiveCommand = RECEIVE_COMMAND.RECONNECT;
		}
	}

	@Override
	public void resetStreamResult(int streamSum) {
		streamSeqNo = streamSum;

		receiveCommand = RECEIVE_COMMAND.RESETSTREAM;

	}

	public void setLastError(int laError) {
		lastError = laError;
	}

	@Override
	public void serverAbnormal(int dataType, String errDetail) {
		Plog.i(logTag, "serverAbnormal() status = " + dataType);

		setLastError(dataType);
		receiveCommand = RECEIVE_COMMAND.SERVER_ABNORMAL;

	}

	/**
	 * Records the latest network receive number and flags the helper, which
	 * isNeedSendCsGetStuffRet then consults.
	 */
	@Override
	public void serverGetStuff() {
		int seqNo = getLatestRecvedSeqno();

		serverGetStuffHelper.setNetReceiveNo(seqNo);
		serverGetStuffHelper.setIsServerGetStuff(true);
	}

	private int serverReceiveSeqNo = -1;

	@Override
	public int serverReceiveSeqNo() {
		return serverReceiveSeqNo;
	}

	/**
	 * An end for another data type than the active controller's is ignored. Example: dataType 1001
	 * with controller type 3 gives notice type 3, and dataType 2 keeps notice type 2. Values other
	 * than 1, 2 and 1001 pass through unchecked as the notice type.
	 */
	@Override
	public void serverStreamEnd(int dataType) {

		int noticeType = 2;

		// 如果收到与正在同步的数据类型不同的流结束,则不处理
		if (dataType == 1) {
			if (dataCtrl.getDataCtrlType() != 1) {
				return;
			}
			noticeType = 1;
		} else if (dataType == 2) {
			if (dataCtrl.getDataCtrlType() != 2) {
				return;
			}

		} else if (dataType == 1001) {
			if (dataCtrl.getDataCtrlType() != 3) {
				return;
			}
			noticeType = 3;
		} else {
			noticeType = dataType;
		}

		// A database error stops here with FAIL, and SERVER_DATA_END is not raised.
		int iErrcode = dataCtrl.writeBackEnd();
		if (iErrcode == IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()) {
			hasNextState = HasNext.FAIL;
			setLastError(iErrcode);
			return;
		}

		// 设置需要下载和上传的同步项
		if (noticeType == 1) {
			// Only entries with a non-null key are forwarded as photo md5 values for the signaling
			// processor.
			NeedUpdatePhoto photos = dataCtrl.getNeedDownloadPhotoList();
			if (photos != null) {
				Map downlodMap = photos.getNeedAddPhotoList();
				if (downlodMap != null) {
					ArrayList needDownloadPhotomd5 = new ArrayList();
					Set<Map.Entry> photoSet = downlodMap.entrySet();
					for (Map.Entry entry : photoSet) {
						String m5d = (String) entry.getKey();
						if (m5d != null) {
							needDownloadPhotomd5.add(m5d);
						}
					}

					signalingProcessor.setNeedDownloadPhotomd5(needDownloadPhotomd5);
				}
			}

			// 添加操作统计信息
			LocalOperateDetail detail = dataCtrl.getLocalOperateDetail();
			// Local counts go into the shared detail object, created on first use; syncEnd later
			// adds the server counts to the same object.
			if (detail != null) {
				if (syncOperateDetail == null) {
					syncOperateDetail = new SyncOperateDetail();

				}

				syncOperateDetail.setLocalAddNum(detail.getAddSuccCount());
				syncOperateDetail.setLocalMdfNum(detail.getMdfSuccCount());
				syncOperateDetail.setLocalDelNum(detail.getDelSuccCount());
				syncOperateDetail.setLocalTotalNumBeforeSync(detail.getTotalBeforeSync());
				syncOperateDetail.setLocalTotalNumAfterSync(detail.getTotalAfterSync());
				syncOperateDetail.setLocalUploadNum(detail.getUploadNum());
				syncOperateDetail.setLocalinvalidNum(detail.getInvalidNum());
				syncOperateDetail.conflictCountC = detail.operateCountC;
				syncOperateDetail.deleteCountD = detail.operateCountD;
				syncOperateDetail.uploadCountA = detail.operateCountA;
				syncOperateDetail.downloadCountB = detail.operateCountB;

			}

		}

		// Ends the receive loop only when that task is active; the event and the progress report
		// are issued in any task.
		if (mCurrentTask == Current_Task.RECEIVE_STREAM_DATA) {
			hasNextState = HasNext.DATA_END;

		}

		receiveCommand = RECEIVE_COMMAND.SERVER_DATA_END;

		noticeProgress(noticeType, 8, 0, 0, null);

		Plog.i(logTag, "serverStreamEnd(int dataType) = " + noticeType);

	}

	/**
	 * One-shot value filled by syncEnd or syncSCGetClientMapRet and cleared by getSyncKey.
	 */
	private String syncKey = null;

	@Override
	public void syncEnd(String aSyncKey, SyncOperateDetail operateDetail) {
		syncKey = aSyncKey;
		// 保存信息
		if (operateDetail != null) {

			if (syncOperateDetail == null) {
				syncOperateDetail = new SyncOperateDetail();

			}

			syncOperateDetail.setServerAddNum(operateDetail.getServerAddNum());
			syncOperateDetail.setServerDelNum(operateDetail.getServerDelNum());
			syncOperateDetail.setServerFailNum(operateDetail.getServerFailNum());
			syncOperateDetail.setServerInvalidNum(operateDetail.getServerInvalidNum());
			syncOperateDetail.setServerMdfNum(operateDetail.getServerMdfNum());
			syncOperateDetail.setServerTotalNum(operateDetail.getServerTotalNum());

		}

		if (mCurrentTask == Current_Task.SYNC_END) {
			hasNextState = HasNext.SUCC;
		}

		noticeProgress(0, 15, 0, 0, null);

	}

	private SyncOperateDetail syncOperateDetail = null;

	@Override
	public SyncOperateDetail getSyncOperateDetail() {

		return syncOperateDetail;
	}

	@Override
	public String getSyncKey() {
		// Clears the stored key, so a second read gives "" until a new key arrives.
		String retSyncKey = syncKey;
		syncKey = null;
		if (retSyncKey == null) {
			retSyncKey = "";
		}

		return retSyncKey;

	}

	/**
	 * All values are stored whatever the status; hasNextState changes only during SYNC_INIT.
	 * Status 1 and 163 both succeed; 163 sets needUploadMap after the sync-type check, so it ends
	 * true even when syncType is not 200.
	 */
	@Override
	public void syncInitResult(int sessionStatus, int syncType, String sessionId, int sessionNum, int sessionSize,
			int uploadResultTimesLimit) {
		Plog.i(logTag, "syncInitResult status = " + sessionStatus + " syncType = " + syncType + " dataListNum = "
				+ sessionNum + " streamDataSize = " + sessionSize);
		setLastError(sessionStatus);
		setmSyncType(syncType);
		if (syncType != 200) {
			// 不需要上传数据
			needUploadMap = false;
		}
		setSessionId(sessionId);
		setmDataListNum(sessionNum);
		setmStreamSize(sessionSize);
		setGetStuffFrequency(uploadResultTimesLimit);

		if (mCurrentTask == Current_Task.SYNC_INIT) {
			if (sessionStatus == 1) {
				hasNextState = HasNext.SUCC;
			} else if (sessionStatus == 163) {
				Plog.i(logTag, "syncInitResult() need upload map");
				needUploadMap = true;
				hasNextState = HasNext.SUCC;

			} else {
				hasNextState = HasNext.FAIL;
			}

		}

	}

	/**
	 * 162 clears both map flags, 161 sets download, 163 sets upload, and 164 switches to sync type
	 * 201, which also clears the stored map. Any other value stores only the key.
	 */
	@Override
	public void syncSCGetClientMapRet(int mapAction, String mainKey) {
		syncKey = mainKey;

		Plog.i(logTag, "syncSCGetClientMapRet() status = " + mapAction);

		if (mapAction == 162) {
			needDownloadMap = false;
			needUploadMap = false;

		} else if (mapAction == 161) {
			needDownloadMap = true;
		}

		else if (mapAction == 163) {
			needUploadMap = true;

		}

		else if (mapAction == 164) {
			setmSyncType(201);
			Plog.i(logTag, "syncSCGetClientMapRet() SYNC_DS_MERGE 201");
		}

	}

	@Override
	public void unPackageFail(int PackageID) {
		Plog.i(logTag, "unPackageFail() packageType = " + PackageID);

		receiveCommand = RECEIVE_COMMAND.UNPACKAGE_FAIL;

	}

	/**
	 * Sets the initial state for the task. Tasks that wait on a reply start at FAIL and are
	 * switched to SUCC by their callback, so the caller polls hasNext. SYNC_RECONNECT leaves
	 * hasNextState alone and raises RECONNECT instead.
	 */
	@Override
	public void setCurrentTask(Current_Task current_Task) {
		mCurrentTask = current_Task;

		if (mCurrentTask == Current_Task.DOWNLOAD_MAP) {

			hasNextState = HasNext.HAS_DATA;
		}

		if (mCurrentTask == Current_Task.SYNC_INIT) {

			hasNextState = HasNext.FAIL;
		} else if (mCurrentTask == Current_Task.SEND_DATALIST) {
			// 设置hasnext 状态为有数据
			hasNextState = HasNext.HAS_DATA;

		} else if (mCurrentTask == Current_Task.SEND_STREAM_DATA_END) {
			// 设置状态为已经无数据
			hasNextState = HasNext.FAIL;

		} else if (mCurrentTask == Current_Task.RECEIVE_STREAM_DATA) {
			// 设置hasnext 状态为有数据
			hasNextState = HasNext.HAS_DATA;

		} else if (mCurrentTask == Current_Task.SEND_DATA_OPRET) {

			hasNextState = HasNext.HAS_DATA;

		} else if (mCurrentTask == Current_Task.SYNC_END) {
			hasNextState = HasNext.FAIL;

		} else if (mCurrentTask == Current_Task.SYNC_RECONNECT) {

			receiveCommand = RECEIVE_COMMAND.RECONNECT;

		} else if (mCurrentTask == Current_Task.SYNC_CANCLE) {
			hasNextState = HasNext.FAIL;

		}

	}

	/**
	 * Takes the limit from syncInitResult's uploadResultTimesLimit.
	 */
	public void setGetStuffFrequency(int stuffFrequency) {
		getStuffFrequency = stuffFrequency;
	}

	@Override
	public int GetStuffFrequency() {
		return getStuffFrequency;
	}

	@Override
	public boolean isNeedSendCsGetStuffRet() {

		return serverGetStuffHelper.isNeedSend();
	}

	private Current_Task mCurrentTask = Current_Task.SYNC_INIT;

	public void setmStreamSize(int anmStreamSize) {
		streamDataSize = anmStreamSize;

	}

	/**
	 * Null until setCurrentTask or one of the package builders assigns it.
	 */
	private HasNext hasNextState;

	@Override
	public HasNext hasNext() {

		return hasNextState;
	}

	/**
	 * Registers this object as the controller's listener, so its callbacks reach this class, then
	 * sets the operation type from the setting before init.
	 */
	@Override
	public void setDataCtrl(IDhwDataCtrl dataCtrlIn) {
		dataCtrl = dataCtrlIn;
		dataCtrl.registerListener(this);
		dataCtrl.setOpType(protocolSetting.getSyncType());
        dataCtrl.init(100, 100, protocolSetting.getDynamicKey(), BelnoNorUtils.APPLICATION_CONTEXT);
	}

	/**
	 * False when no setting exists; a non-zero check code is also kept as the last error.
	 */
	@Override
	public boolean isParameterLegal() {
		boolean bRet = false;
		if (protocolSetting != null) {
			int iErrcode = protocolSetting.isParameterLegal();
			if (iErrcode != 0) {
				setLastError(iErrcode);

			} else {
				bRet = true;
			}

		}

		return bRet;
	}

	private boolean needDownloadMap = false;
	private boolean needUploadMap = false;

	@Override
	public boolean isNeedDownloadMap() {

		return needDownloadMap;
	}

	@Override
	public boolean isNeedUploadMap() {
		return needUploadMap;
	}

	@Override
	public List getUploadPhotoMd5() {

		return uploadPhotoMd5List;
	}

	@Override
	public void setStatusReport(ClientStatusReport statusReport) {

		signalingProcessor.setStatusReport(statusReport);
	}

	/**
	 * The port follows the controller type: 1 gives 1002, 2 gives 1003 and 3 gives 1004. These are
	 * the same ports writeBackResp routes to writeBackOpret. hasNextState is changed here only
	 * when no controller is set.
	 */
	private DhwPackage getOperateRetList() {
		DhwPackage packet = null;

		if (dataCtrl == null) {
			Plog.i(logTag, "getOperateRetList() mDataCtrl = null");
			hasNextState = HasNext.FAIL;
			return packet;
		}

		byte[] operateRetListLog = dataCtrl.getOpretData();
		if (operateRetListLog == null) {
			return packet;
		}

		InfoPayload infoPayload = new InfoPayload();

		AccountRequest packageHearder = DhwPackageHelper.getHeader(protocolSetting);
		packageHearder.token = getSessionId();
		packageHearder.version = 6;

		// The number is taken before packing and returned below if packing fails.
		int seqno = getDataSeqNo();
		packageHearder.type = seqno;

		if (dataCtrl.getDataCtrlType() == 1) {
			packageHearder.port = 1002;

		} else if (dataCtrl.getDataCtrlType() == 2) {
			packageHearder.port = 1003;

		} else if (dataCtrl.getDataCtrlType() == 3) {
			packageHearder.port = 1004;

		}

		infoPayload.info = packageHearder;
		infoPayload.data = operateRetListLog;

		packet = DhwPackageHelper.package2DhwPackage(infoPayload, protocolSetting.getPermanentKey());

		// 打包结果是null说明打包失败，要释放前几个
		if (packet == null) {
			dataSeqNoDecrease();
		}

		return packet;
	}

	/**
	 * The command is read from the header's version field and the sequence number from its type
	 * field. Payloads that isVaildPackage rejects for the current task are dropped without any
	 * event.
	 */
	@Override
	public void writeBackResp(InfoPayload payload) {

		if (payload == null) {
			Plog.i(logTag, "writeBackResp() Package == null");
			return;
		}

		AccountRequest header = payload.info;
		int cmd = header.version;

		int sn = header.type;

		if (isVaildPackage(cmd)) {

			boolean isDataPackage = packHelper.isDataPack(cmd);

			// 数据包检查序号是否连续
			if (isDataPackage) {

				// The first data package sets the baseline. Example: last 7 and sn 9 raises
				// ERROR_SeqNo, yet 9 is still recorded, so 10 is expected next.
				if (lastRecvedSeqNo != -1) {
					if (sn != lastRecvedSeqNo + 1) {
						receiveCommand = RECEIVE_COMMAND.ERROR_SeqNo;

					}
				}
				lastRecvedSeqNo = sn;
				signalingProcessor.setReceiveSeqNo(sn);

			}

			if (cmd == 1006) {
				int port = header.port;

				if (dataCtrl == null) {
					Plog.i(logTag, "writeBackResp() mDataCtrl == null");
					return;
				}

				// 接受数据之后替换掉上次一个需要收客户端回复的sn
				serverGetStuffHelper.setClentDealWithNo(sn);

				Plog.i(logTag, "writeBackResp() seqno = " + sn);

				if (port == 1002 || port == 1003 || port == 1004) {
					Plog.i(logTag, "writeBackResp()  mDataCtrl.writeBackOpret cmd = " + cmd);
					dataCtrl.writeBackOpret(payload.data);

				} else {
					Plog.i(logTag, "writeBackResp() mDataCtrl.writeBack cmd = " + cmd);

					int ierrcode = dataCtrl.writeBack(payload.data);
					if (ierrcode == IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()) {
						hasNextState = HasNext.FAIL;
						// 设置错误码
						setLastError(ierrcode);
						return;
					}
				}

			}

			else if (cmd == 1018) {
				int port = header.port;
				// Only port 1007 is handled. END finishes the map download; ERROR falls back to
				// sync type 201 when no usable map remains, then fails. Other codes leave the
				// state.
				if (port == 1007) {
					int errCode = mapDataCtrl.writeBack(payload.data);
					if (errCode == IDHW_NEXT_CODE.DATA_STATUS_END.toInt()) {
						hasNextState = HasNext.DATA_END;
					} else if (errCode == IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt()) {
						Plog.i(logTag, "writeBackResp() map download fail 201");
						if (mapDataCtrl.isMapAvail() == false) {
							setmSyncType(201);
						}

						hasNextState = HasNext.FAIL;
					}

				}
			} else {
				// The signaling processor parses the remaining commands and reports through the
				// callback methods above.
				Plog.i(logTag, "writeBackResp() mSignalingProcessor.writeBack cmd = " + cmd);
				signalingProcessor.writeBack(payload);
			}

		}
	}

	/**
	 * -1 means nothing has been received yet; this class never resets it once assigned.
	 */
	private int lastRecvedSeqNo = -1;

}
