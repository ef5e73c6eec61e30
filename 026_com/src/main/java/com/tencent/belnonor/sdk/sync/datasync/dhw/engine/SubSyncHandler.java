/*
 * Drives one client-side sync session over a packet protocol. It builds the protocol settings at
 * construction, then runs init, one data exchange each for contacts, groups and photos, and a
 * closing or cancelling handshake. Each phase asks the shared syncProtocolProcessor for an
 * outgoing package and hands it to the observer to send. Each received package is fed back through
 * writeBackResp before the parsed command and hasNext state are read. Results travel as integer
 * codes, while lastError holds a secondary code that getClientStatusReport later adds to the
 * reported failure. The photo phase uses state captured by syncContactBase, so contact base must
 * run first.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

import android.text.TextUtils;

import com.tencent.belnonor.sdk.sync.datasync.SyncSettings;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.MapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.MapProtocolProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.SyncProtocolProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.HasNext;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.RECEIVE_COMMAND;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.TextCheckUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SubSyncHandler {
	//同步协议处理器
	private ISyncProtocolProcessor syncProtocolProcessor = null;
	//同步子项进度观察器
	private ISubSyncHandlerObsrv observer = null;
	//协议层监听器
	private ISyncProtocolListener protocolListener = null;
	
	//需要下载的头像
	private NeedUpdatePhoto needDownloadPhotoList = null;
	//需要上传的头像
	private List uploadPhotoMd5List;
	//本地头像
	private Map localPhotoMd5ToContactId;
	
	//是否需要立即停止操作
	private volatile boolean isNeedStop = false;
	
	//最近一次的错误码，用于错误传递
	private int lastError = 0;
	
	
	//联系人同步操作明细
	private SyncOperateDetail syncOperateDetail = null;
	
	
	private MapProtocolProcessor mapProtocolProcessor = null;
	/**
	 * Created per account in the constructor and lent to every data controller and the protocol
	 * processor. It supplies the stored sync key at start and receives the new key in syncEnd.
	 */
	private IMapDataCtrl mapDataCtrl = null;
	private String account = null;
	/**
	 * 构造函数
	 * @param observer 服务端接口操作的观察器
     * @param seqNo 开始的包序列号
	 */
	public SubSyncHandler(ISubSyncHandlerObsrv observer,
			ISyncProtocolListener protocolListener, 
			SyncSettings syncSettings,
			int syncType, 
			int accountType, 
			byte[] commId, 
			byte[] authCode,
			byte[] checkCode,
			int seqNo,
			String imei) {		
		//初始化观察器
		this.observer = observer;
		this.protocolListener = protocolListener;
		account = syncSettings.getAccount();
		//初始化协议层
		ProtocolSettingObj protocolSetting = new ProtocolSettingObj();
		
		// The map controller must exist before syncTypeConfirme runs, because that check reads map
		// availability and sizes from it.
		mapDataCtrl = new MapDataCtrl(account);
		String key = mapDataCtrl.getSyncKey();
		// The stored key and the map state can rewrite the requested type and set the map flags in
		// protocolSetting before initSyncInfo copies the type in.
		syncType = syncTypeConfirme(syncType, key, protocolSetting);
		
		Plog.i("SubSyncHandler", "SubSyncHandler SyncKey:" + key + " syncType = " + syncType + " account = " + account + " accountType = " + accountType);
		protocolSetting.initDeviceInfo(imei, BelnoNorUtils.getImsi(), BelnoNorUtils.getManufaturer(), BelnoNorUtils.getModel(), BelnoNorUtils.getSDKVersionStr(), seqNo);
		protocolSetting.initSyncInfo(account, 
				ProtocolSettingObj.convertAccountType(accountType), 
				key, 
				syncType, 
				syncSettings.getLoginKey(), 
				(byte)1,
				(byte)1,
				BelnoNorUtils.getLCString(), 
				commId, 
				authCode, 
				checkCode);
		protocolSetting.initVersionInfo((short)120, syncSettings.getProductType());
		
		//创建协议层处理器
		syncProtocolProcessor = new SyncProtocolProcessor(protocolSetting, mapDataCtrl, protocolListener);
		// The map processor is built on the same sync processor and observer, so downloadMap and
		// uploadMap go through the same protocol settings.
		mapProtocolProcessor = new MapProtocolProcessor(syncProtocolProcessor, this.observer);
	}

	/**
	 * Performs one init round trip: send package 1, wait for a reply, and map the outcome to a
	 * code. A reply whose stateCode is 4099 is parsed; any other reply, including null, yields
	 * 14000 with lastError taken from the package or set to 0. A parsed reply yields 21000 on
	 * unpack failure, 20000 on server abnormal, 18000 when hasNext is not SUCC, and 0 otherwise.
	 * The 12000 start value is replaced on every path before return.
	 */
	private int doSyncInit(AtomicInteger outSeqNo) {
		Plog.i("SubSyncHandler","syncInit()");
		
		int returnCode = 12000;
		
		syncProtocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_INIT);
		//初始化数据包
		DhwPackage initPackage = syncProtocolProcessor.getPackage(1);		
		
		if (initPackage == null) {
			return 18000;//其他逻辑错误
		}
		
		//发送同步初始化数据包
		observer.sendPackage(initPackage);
		
		//接收同步初始化数据包
		DhwPackage recvPackage = observer.waitingGetRecvPackage();
	
		if(recvPackage != null && recvPackage.stateCode == 4099) {
			//对接收数据包进行协议分析
			syncProtocolProcessor.writeBackResp(recvPackage.data);
			//获取同步类型
			outSeqNo.set(syncProtocolProcessor.getSyncType());
			
			//判断命令类型
			RECEIVE_COMMAND receiveCommand = syncProtocolProcessor.getCommand();
			if (RECEIVE_COMMAND.UNPACKAGE_FAIL == receiveCommand) {
				//解析失败
				returnCode = 21000;
			} else if (RECEIVE_COMMAND.SERVER_ABNORMAL == receiveCommand) {
				setmLastError(syncProtocolProcessor.getLastError());
				returnCode = 20000;//服务器错误						
			} else if (HasNext.SUCC != syncProtocolProcessor.hasNext()) {
				//逻辑错误
				setmLastError(syncProtocolProcessor.getLastError());
				returnCode = 18000;
			} else {
				//保存服务端下发的getStuffFrequency
				int getStuffFrequency = syncProtocolProcessor.GetStuffFrequency();
				// Only on the success path is the server's stuff frequency handed to the observer.
				observer.setGetStuffFrequency(getStuffFrequency);
				
				returnCode = 0;
			}
		} else {
			Plog.i("SubSyncHandler","syncInit() net err " +
					"stateCode="+(recvPackage==null?0:recvPackage.stateCode)+
					"error="+(recvPackage==null?0:recvPackage.errorCode));
			if(recvPackage!=null){
				setmLastError(recvPackage.errorCode);
			} else {
				setmLastError(0);
			}
			returnCode = 14000;		
		} 
		
		return returnCode;
	}

    /**
     * Validates parameters, converts the requested sync type (passed in through outSeqNo) and then
     * tries init at most four times. retCode starts at 0, so the first pass always calls
     * doSyncInit. After a 14000, the next pass first calls connectNet and retries init only if
     * that does not return 14000 again. Codes 0, 20000 and 18000 end the loop, while 21000 and
     * 14000 are retried. Example: the first try gives 14000, then connectNet gives 0 and init
     * gives 0, so the loop stops on its second pass with 0.
     */
    public int syncInit(AtomicInteger outSeqNo) {
    	
    	int retCode = 0;//default succeed
    	if(!syncProtocolProcessor.isParameterLegal()){
    		retCode = 23000;
    		setmLastError(syncProtocolProcessor.getLastError());
    		return retCode;
    	}
    	//对同步类型进行业务层转换    	
    	
    	int syncType = syncTypeConvertBeforeSyncinit(outSeqNo.get());
    	// The converted type is written back to outSeqNo and to the processor before any package
    	// is built, so package 1 carries it.
    	outSeqNo.set(syncType);
    	syncProtocolProcessor.setSyncType(syncType);
    	
    	for(int i=0;i<4;i++){
	    	//是否重连
	    	if(14000==retCode){
	    		if(observer!=null)
	    			retCode = observer.connectNet();
	    	}	    	
	    	if(14000!=retCode){
	    		retCode = doSyncInit(outSeqNo);
	    		Plog.v("SubSyncHandler","syncInit time:"+i+" res:"+retCode);
	    		if(retCode == 0
	        		|| retCode == 20000
	        		|| retCode == 18000
	        			)
	    		{
	    			break;
	    		}		
	    	}	    	
    	}
    	
        return retCode;
    }
    
    /**
     * Runs the contact base stream in fixed order: send local changes, mark the end of the send
     * stream, receive the server stream, then report the operation results. Progress 12 is posted
     * at the start and 13 on every exit, success or failure. The first non-zero code returns at
     * once. On success it keeps the local photo map, the upload md5 list and the download list,
     * which syncContactPhoto needs later.
     */
    public int syncContactBase(IDhwDataCtrl contactBaseDataCtrl) {
        int returnCode = 0;//default succeed
        noticeProgress(contactBaseDataCtrl.getDataCtrlType(), 
        		12, 0, 0, null);
        
        // The data controller gets the shared map controller before the processor starts pulling
        // packages from it.
        contactBaseDataCtrl.setMapDataCtrl(mapDataCtrl);
        
        //设置联系人基本数据控制类
        syncProtocolProcessor.setDataCtrl(contactBaseDataCtrl);
        
        //------------流程---------------
        //发数据		
        returnCode = sendData();
        
        //发数据表示结束
        if(returnCode==0){
            // sendStreamEnd always returns 0, so after a successful send the receive step always
            // runs.
            returnCode = sendStreamEnd(1);
        } else {
           noticeProgress(contactBaseDataCtrl.getDataCtrlType(), 
                   13, 0, 0, null);
            return returnCode;
        }
        
        //收联系人基本信息
        if(returnCode==0){
            returnCode = receiveData(1, contactBaseDataCtrl);
        } else {
           noticeProgress(contactBaseDataCtrl.getDataCtrlType(), 
                   13, 0, 0, null);
            return returnCode;
        }
        
        //收联系人基本信息完成后上传操作详情反馈
        if(returnCode==0){
            returnCode = sendDataOpRet();
        } else {
           noticeProgress(contactBaseDataCtrl.getDataCtrlType(), 
                   13, 0, 0, null);
            return returnCode;
        }
        
        if(returnCode==0){
            // These three fields are set only after a full successful exchange; a failed base sync
            // leaves any earlier values in place.
            localPhotoMd5ToContactId = contactBaseDataCtrl.getLocalPhotoMd52ContactId();
            uploadPhotoMd5List = syncProtocolProcessor.getUploadPhotoMd5();
            needDownloadPhotoList = contactBaseDataCtrl.getNeedDownloadPhotoList();
            noticeProgress(contactBaseDataCtrl.getDataCtrlType(), 
                    13, 0, 0, null);
        } else {
            noticeProgress(contactBaseDataCtrl.getDataCtrlType(), 
                    13, 0, 0, null);
           return returnCode;
        }
        
        return returnCode;
    }
    /**
     * 同步流程1，发数据
     */
    private int sendData() {
    	Plog.i("SubSyncHandler","sendData()");
    	syncProtocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SEND_DATALIST);
    	while (true) {
    		DhwPackage contactBaseDataPackage = syncProtocolProcessor.getPackage(2);
    		
			// A null package is skipped, but the loop still reads a reply and checks hasNext.
			if (contactBaseDataPackage != null) {
				observer.sendPackage(contactBaseDataPackage);
			}
			
			if (observer.isNeedGetStuff()) {
				DhwPackage stuffFrequencyPackage = syncProtocolProcessor.getPackage(13);
				
	    		observer.sendPackage(stuffFrequencyPackage);
	    		
			}
			
			int returnCode = handleCommand();
			
			if (returnCode == 12000) {
				//需要重连
				if (0 != doReConnect(syncProtocolProcessor.getSeqNo())) {
					return returnCode;
				}    			
			} else if (returnCode == 20000) {
				//服务器错误
				return 20000;
			}
				
			if (syncProtocolProcessor.hasNext() != HasNext.HAS_DATA) {
				break;
			}
    	}
    	
    	return (syncProtocolProcessor.hasNext() == HasNext.DATA_END) ? 0 : 33003;
    }

	/**
     * 同步流程2，发数据表示结束
     */
    private int sendStreamEnd(int streamType) {
    	Plog.i("SubSyncHandler","sendStreamEnd()");
    	syncProtocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SEND_STREAM_DATA_END);
		DhwPackage dataEndPackage = null;		
		
    	if (streamType == 1) {
    		dataEndPackage = syncProtocolProcessor.getPackage(5);
    	} else if (streamType == 2) {
    		dataEndPackage = syncProtocolProcessor.getPackage(6);
    	}else if (streamType == 1001) {
    		dataEndPackage = syncProtocolProcessor.getPackage(7);
    	}
    	
    	
		if (dataEndPackage != null) {
			observer.sendPackage(dataEndPackage);
		}
		
    	return 0;
    }

    /**
     * 同步流程3，收数据
     */
    private int receiveData(int streamType, IDhwDataCtrl dataCtrl) {
    	Plog.i("SubSyncHandler","receiveData()");
    	syncProtocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.RECEIVE_STREAM_DATA);
    	int returnCode = 0;
		
		while (syncProtocolProcessor.hasNext() == HasNext.HAS_DATA) {
			
			DhwPackage recvPackage = observer.waitingGetRecvPackageAndRetry();
			
			//添加对收到的数据包进行异常处理
			if(recvPackage!=null && recvPackage.stateCode == 4099){
				syncProtocolProcessor.writeBackResp(recvPackage.data);
			} else {
				Plog.i("SubSyncHandler","receiveData socket timeout");
				if(recvPackage!=null){
					setmLastError(recvPackage.errorCode);
				} else {
					setmLastError(0);
				}
				returnCode = 14000;
				return returnCode;
			}
			
			DhwPackage dataAck = syncProtocolProcessor.getPackage(3);
			if(dataAck!=null){
				observer.sendPackage(dataAck);
			}
			
			handleIsSendCsGetStuffRet();
			
			RECEIVE_COMMAND receiveCommand = syncProtocolProcessor.getCommand();
			
			if (receiveCommand == RECEIVE_COMMAND.SERVER_DATA_END) {
				// For a stream type outside 1, 2 and 1001, the ordinary data acknowledgement is
				// reused as the end acknowledgement.
				DhwPackage streamEndAckPackage = dataAck;
				if (streamType == 1) {
		    		streamEndAckPackage = syncProtocolProcessor.getPackage(8);
		    	}
				
				if (streamType == 2) {
		    		streamEndAckPackage = syncProtocolProcessor.getPackage(9);
		    	}
				
				if (streamType == 1001) {
		    		streamEndAckPackage = syncProtocolProcessor.getPackage(10);
		    	}
				
				observer.sendPackage(streamEndAckPackage);
				returnCode = 0;
				return returnCode;
				
			} else if (receiveCommand == RECEIVE_COMMAND.RESETSTREAM
					|| receiveCommand == RECEIVE_COMMAND.RECONNECT) {
	    		if (0 != doReConnect(syncProtocolProcessor.getSeqNo())) {
	    			returnCode = 14000;
	    			return returnCode;
	    		} 
	    			
			} else if (receiveCommand == RECEIVE_COMMAND.SERVER_ABNORMAL) {
				//服务器异常
				setmLastError(syncProtocolProcessor.getLastError());
				returnCode = 20000;					
				return returnCode;				
			} else if (receiveCommand == RECEIVE_COMMAND.UNPACKAGE_FAIL) {				
				returnCode = 21000;
				return returnCode;				
			}
			
		}
		
		if (syncProtocolProcessor.hasNext() == HasNext.FAIL) {
			returnCode = 33003;
		} else {
			returnCode = 0;
		}
		
		return returnCode;
    }
    
    /**
     * 同步流程4，收完成后上传操作详情反馈
     */
    private int sendDataOpRet() {
    	Plog.i("SubSyncHandler","sendDataOpRet()");
    	syncProtocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SEND_DATA_OPRET);
    	DhwPackage contactOpPackage = syncProtocolProcessor.getPackage(3);
		if (contactOpPackage != null) {
			observer.sendPackage(contactOpPackage);
		}
    	
		int returnCode = handleCommand();
		Plog.i("SubSyncHandler","syncContactBase() handleCommand() = " + returnCode);
		// As in sendData, a successful reconnect clears the 12000 from handleCommand.
		if (returnCode == 12000) {
			if (0 != doReConnect(syncProtocolProcessor.getSeqNo())) {
				return 12000;
			} 
			returnCode = 0;
		} 
		
		return returnCode;
    }

    /**
     * Same four-step order as syncContactBase but on stream type 2; it keeps no photo state
     * afterward.
     */
    public int syncContactGroup(IDhwDataCtrl groupDataCtrl) {
    	int returnCode = 0;//default succeed
    	Plog.i("SubSyncHandler","syncContactGroup()");
    	noticeProgress(groupDataCtrl.getDataCtrlType(), 
    			12, 0, 0, null);
    	
    	groupDataCtrl.setMapDataCtrl(mapDataCtrl);
    	syncProtocolProcessor.setDataCtrl(groupDataCtrl);
    	
		//发群组
    	returnCode = sendData();
    	
		if (returnCode == 0) {
			returnCode = sendStreamEnd(2);
		} else {
           noticeProgress(groupDataCtrl.getDataCtrlType(), 
                   13, 0, 0, null);
			return returnCode;
		}
		
		
		//收群组
		if (returnCode == 0) {
			returnCode = receiveData(2, groupDataCtrl);
		} else {
           noticeProgress(groupDataCtrl.getDataCtrlType(), 
                   13, 0, 0, null);
			return returnCode;
		}
		
		//收群组完成后上传操作详情反馈
		if (returnCode == 0) {
			returnCode = sendDataOpRet();
		} else {
           noticeProgress(groupDataCtrl.getDataCtrlType(), 
                   13, 0, 0, null);
			return returnCode;
		}
    	
    	if (returnCode == 0) {		
    		noticeProgress(groupDataCtrl.getDataCtrlType(), 
    		        13, 0, 0, null);
    	} else {
            noticeProgress(groupDataCtrl.getDataCtrlType(), 
                    13, 0, 0, null);
    		return returnCode;
    	}
    	
    	return returnCode;
    }

    /**
     * 取消同步，发操作详情并等待服务器端返回完成标志
     * @return 0成功，14000网络错
     */
    public int syncCancel(int statCodeInt) {
    	Plog.i("SubSyncHandler","syncEnd() cancel");
    	
    	syncProtocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_CANCLE);
    	ClientStatusReport statusReport = null;
    	
    	// The operation detail must be stored before getClientStatusReport runs, because that
    	// method reads it back through getSyncOperateDetail.
    	syncOperateDetail = syncProtocolProcessor.getSyncOperateDetail();
		statusReport = getClientStatusReport(statCodeInt);
        
    	syncProtocolProcessor.setStatusReport(statusReport);
    	//执行操作详情反馈
    	DhwPackage packageQ = syncProtocolProcessor.getPackage(11);

    	observer.sendPackage(packageQ);
    	
    	//等待接受
		for(;;){
			DhwPackage recvPackage = observer.waitingGetRecvPackageAndRetry();
			
			if (recvPackage != null 
					&& recvPackage.stateCode == 4099) {
				//对接收数据包进行协议分析
				syncProtocolProcessor.writeBackResp(recvPackage.data);
			} else {
				Plog.i("SubSyncHandler","receiveData socket timeout");
				if(recvPackage!=null){
					setmLastError(recvPackage.errorCode);
				}else{
					setmLastError(0);
				}
				return 14000;
			}
			
			
			if (syncProtocolProcessor.hasNext() == HasNext.SUCC) {
				break;
			}
		}
		
		return 0;
    }

    /**
     * 同步流程7，发操作详情并等待服务器端返回同步完成标志
     */
    public int syncEnd(int statCode) {
    	Plog.i("SubSyncHandler","syncEnd()");
    	String key = null;
    	    	
    	syncProtocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_END);
    	ClientStatusReport statusReport = null;
    	
    	syncOperateDetail = syncProtocolProcessor.getSyncOperateDetail();
		statusReport = getClientStatusReport(statCode);
    	
    	syncProtocolProcessor.setStatusReport(statusReport);
    	//执行操作详情反馈
    	DhwPackage packageQ = syncProtocolProcessor.getPackage(4);
	
    	observer.sendPackage(packageQ);
    	
    	//等待接受
		for(int i=0;i<3;i++){
		DhwPackage recvPackage = observer.waitingGetRecvPackageAndRetry();
			
			if (recvPackage != null 
					&& recvPackage.stateCode == 4099) {
				//对接收数据包进行协议分析
				syncProtocolProcessor.writeBackResp(recvPackage.data);
			} else {
				Plog.i("SubSyncHandler","syncend receiveData socket timeout");
				if(recvPackage!=null){
					setmLastError(recvPackage.errorCode);
				}else{
					setmLastError(0);
				}
				return 14000;
			}			
			
			RECEIVE_COMMAND command=syncProtocolProcessor.getCommand();
			
			if(command == RECEIVE_COMMAND.SERVER_ABNORMAL){
				setmLastError(syncProtocolProcessor.getLastError());
				return 20000;
			} else if(command == RECEIVE_COMMAND.UNPACKAGE_FAIL){
				return 21000;
			}
			
			key=syncProtocolProcessor.getSyncKey();
			if(key==null){
				continue;
			} else {
				if(!TextCheckUtil.isEmpty(key)){
					mapDataCtrl.saveSyncKey(key);
				}
			}
			
			DhwPackage packageEnd=syncProtocolProcessor.getPackage(14);
			observer.sendPackageWithRes(packageEnd);
			break;
		}
		Plog.i("SubSyncHandler","syncEnd save SyncKey:"+key);
		
		return key==null?15000:0;
	
    }

    /**
     * 错误传递
     */
    public int getmLastError() {
		return lastError;
	}

	/**
	 * Records the secondary error that getClientStatusReport adds for codes 14000, 18000, 20000
	 * and 23000; receive failures with a null package store 0.
	 */
	public void setmLastError(int lastError) {
		this.lastError = lastError;
	}
    
	/**
	 * True when any photo work remains: uploads plus downloads to add plus deletions. Example: 2
	 * upload md5s, no adds and 1 deletion give 3, so the result is true. Lists that were never set
	 * count as 0.
	 */
	public boolean isNeedAvatarStanza() {
		int size = 0;
		
		if (uploadPhotoMd5List != null) {
			size = uploadPhotoMd5List.size();
		}
		
		if (needDownloadPhotoList != null 
				&& needDownloadPhotoList.getNeedAddPhotoList() != null) {
			size += needDownloadPhotoList.getNeedAddPhotoList().size();
		}
		
		if (needDownloadPhotoList != null 
				&& needDownloadPhotoList.getNeedDelPhotoList() != null) {
			size += needDownloadPhotoList.getNeedDelPhotoList().size();
		}
		
		return (size > 0);
	}

    /**
     * Sends the type 19 reply only when the last parsed response asked for it; receiveData and
     * handleCommand call it after each parsed reply.
     */
    private void handleIsSendCsGetStuffRet() {
    	if (syncProtocolProcessor.isNeedSendCsGetStuffRet()) {
    		DhwPackage getStuffRetPackage = syncProtocolProcessor.getPackage(19);
    		if (getStuffRetPackage != null) {
    			observer.sendPackage(getStuffRetPackage);
    		}
    	}
    }

    /**
     * Expects syncContactBase to have filled the photo fields. It flags each local photo whose md5
     * is in the upload list, passes the local map to the photo controller, then drops download
     * entries already covered locally. An entry is dropped when a local photo has the same md5 and
     * its contact ids contain every id in the entry. For example, entry m1 with [3, 4] and local
     * m1 with [3, 4, 5] is dropped, but [3, 6] is kept. Returns whether any photo work remains.
     */
    private boolean photoPreproccess(IDhwDataCtrl photoDataCtrl) {		
		if (uploadPhotoMd5List != null && localPhotoMd5ToContactId != null) {
			Plog.i("SubSyncHandler", "syncContactPhoto() mNeedUploadPhotoMd5 size = " + uploadPhotoMd5List.size());
			for (String md5 : (List<String>) uploadPhotoMd5List) {
				PhotoObject photoObj = (PhotoObject)localPhotoMd5ToContactId.get(md5);
				
				if (photoObj != null) {
					photoObj.isNeedUpload = true;
				}
				
			}
			
			photoDataCtrl.setPhotoMd5(localPhotoMd5ToContactId);
		}
		
		Map needAddPhotoList = needDownloadPhotoList.getNeedAddPhotoList();
		
		if (needAddPhotoList != null && localPhotoMd5ToContactId != null) {
			// Keys are gathered first and removed in a second pass, since removing from a standard
			// map while iterating its entry set can throw ConcurrentModificationException.
			List delKeyList = new ArrayList();
			
			//本地已有且包含全部联系人的头像无需再下载
			for (Iterator iter = needAddPhotoList.entrySet().iterator(); iter.hasNext(); ) {
				Map.Entry entry = (Map.Entry)iter.next();
				String key = (String)entry.getKey();
				List value = (List)entry.getValue();
				
				if (key != null && value != null) {
					PhotoObject photoObj = (PhotoObject)localPhotoMd5ToContactId.get(key);
			
					if (photoObj != null 
							&& isListContain(value, photoObj.contactIds)) {
						delKeyList.add(key);
					}
				}
			}
			
			for (Iterator iter = delKeyList.iterator(); iter.hasNext(); ) {
				String key = (String)iter.next();
				if (!TextUtils.isEmpty(key)) {
					needAddPhotoList.remove(key);
				}
			}
			
			delKeyList.clear();
		}
		
		return isNeedAvatarStanza();
	}
	/**
	 * 同步流程9，同步联系人头像
	 * @return 返回码, 0-成功
	 */
	public int syncContactPhoto(IDhwDataCtrl photoDataCtrl) {
		Plog.i("SubSyncHandler", "syncContactPhoto()");
		photoDataCtrl.setMapDataCtrl(mapDataCtrl);
		int ret=0;
		boolean needStanza = photoPreproccess(photoDataCtrl);
		if (needStanza) {
			observer.notifyObsrvStateChanged(8209, 0, 0, null, null);
			
			ret=photoSync(photoDataCtrl);
			
			observer.notifyObsrvStateChanged(8211, ret, 0, null, null);
		}
		
		return ret;
	}
    
	   /*
     * 断线重连
     * 发送重连数据包并等待服务器端返回数据包
     * @return 0成功，13000包错误，14000网络错，20000服务器错误
     */
    public int syncReConnect(AtomicInteger outSeqNo) {
		//连接建立后执行重连
    	syncProtocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_RECONNECT);
		
		DhwPackage reconnectPackage = syncProtocolProcessor.getPackage(12);
		
		observer.sendPackage(reconnectPackage);
		
		int returnCode = 0;
		
		
		//接收数据包
		DhwPackage recvPackage = observer.waitingGetRecvPackage();
		
		if ((recvPackage != null && recvPackage.stateCode == 4099)) {
			
			syncProtocolProcessor.writeBackResp(recvPackage.data);
			
			//获取到重连的流初始序列号
			outSeqNo.set(syncProtocolProcessor.getReConnetSeqNo());		
		} else {
			Plog.e("SubSyncHandler", "syncReConnect() net err stateCode="+(recvPackage==null?0:recvPackage.stateCode));
			//网络错误，并且SOCKET连接中断
			returnCode = 14000;
			Plog.e("SubSyncHandler", "syncReConnect() ret:"+returnCode);
			return returnCode;
		}

    	RECEIVE_COMMAND receiveCommand = syncProtocolProcessor.getCommand();
    	if (RECEIVE_COMMAND.NONE != receiveCommand) {
    		
    		if(RECEIVE_COMMAND.SERVER_ABNORMAL == receiveCommand){
    			setmLastError(syncProtocolProcessor.getLastError());
				returnCode = 20000;					
    		} else {
    			Plog.e("SubSyncHandler", "syncReConnect() package err:"+getmLastError());
    			returnCode = 13000;
    		}
    	}
    	
    	Plog.e("SubSyncHandler", "syncReConnect() ret:"+returnCode);
    	return returnCode;
    }
    /**
     * 同步头像
     */
    private int photoSync(IDhwDataCtrl photoDataCtrl) {
    	int returnCode = 0;
    	
		photoDataCtrl.setNeedDownloadPhotoList(needDownloadPhotoList);
        noticeProgress(photoDataCtrl.getDataCtrlType(), 
                12, 0, 0, null);
        
    	syncProtocolProcessor.setDataCtrl(photoDataCtrl);
		
		//发数据
		returnCode = sendData();
		
		if (returnCode == 0) {
			returnCode = sendStreamEnd(1001);
		}  else {
           noticeProgress(photoDataCtrl.getDataCtrlType(), 
                   13, 0, 0, null);
			return returnCode;
		}
		
		//收头像
		if (returnCode == 0) {
			returnCode = receiveData(1001, photoDataCtrl);
		} else {
           noticeProgress(photoDataCtrl.getDataCtrlType(), 
                   13, 0, 0, null);
			return returnCode;
		}
		
		if (returnCode == 0) {
		    noticeProgress(photoDataCtrl.getDataCtrlType(), 
		    13, 0, 0, null);
			returnCode = 0;
		} else {
		    noticeProgress(photoDataCtrl.getDataCtrlType(), 
		    13, 0, 0, null);
		}
    	
    	return returnCode;
    }

	/**
	 * Argument order matters: the result is true when every element of part is in whole, and false
	 * if either is null.
	 */
	private boolean isListContain(List part, List whole) {
		if(part == null || whole == null){
			return false;
		}
		return whole.containsAll(part);
	}
	
	/**
	 * Runs in the constructor before init. Types 200 and 202 set the map flag and, when the map is
	 * available, its contact and group counts; -213 becomes 201. A null or empty stored key clears
	 * the map flag afterward, overriding the earlier check. For example, type 200 with an
	 * available map but no key ends with the flag false.
	 */
	private int syncTypeConfirme(int syncType, String key, ProtocolSettingObj protocolSetting) {
		
			if (syncType == 200
					|| syncType == 202) {
				//总体同步则检查map是否可用
				if (!isHasMap()) {
					Plog.i("SubSyncHandler","syncTypeConfirme() map表不可用");
					protocolSetting.setMapExist(false);
				} else {
					protocolSetting.setMapExist(true);
					protocolSetting.setContactMapNum(mapDataCtrl.getContactMap().size());
					protocolSetting.setGroupMapNum(mapDataCtrl.getGroupMap().size());
					Plog.i("SubSyncHandler","syncTypeConfirme() ContactMap size = " + mapDataCtrl.getContactMap().size()  
						+ " groupMap size"+ mapDataCtrl.getGroupMap().size());
				}
			} else if(-213 == syncType) {
				syncType = 201;
			}
			
			if(TextUtils.isEmpty(key)) {
				protocolSetting.setMapExist(false);
			}
			
			return syncType;
	}

	/**
	 * 根据map状态和设置的同步方式确定同步类型
	 * @param syncTypeDebugOut 设置的同步类型
	 * @return int 对应的同步类型
	 */
	
	private int syncTypeConvertBeforeSyncinit(int syncTypeDebugOut) {
		Plog.i("SubSyncHandler","syncTypeConvertBeforeSyncinit() syncType = " + syncTypeDebugOut);	
		if (syncTypeDebugOut == 200) {
			//map不可用或为空时转换同步类型
			if (!isHasMap() || isContactMapSize0()) {
				syncTypeDebugOut = 201;
			} 
		} else if (syncTypeDebugOut == 202) {
			//map不可用或为空时转换同步类型
			if (!isHasMap() || isContactMapSize0()) {
				syncTypeDebugOut = 203;
			} 
		} else if(-213 == syncTypeDebugOut) {
			syncTypeDebugOut = 201;
		}
		
		Plog.i("SubSyncHandler","syncTypeConvertBeforeSyncinit() finalSyncType = " + syncTypeDebugOut);
		return syncTypeDebugOut;
	}

	/**
	 * A null contact map counts as not empty, so on its own it does not trigger the type
	 * downgrade.
	 */
	private boolean isContactMapSize0() {
		Map contactMapOut = mapDataCtrl.getContactMap();
		if (contactMapOut != null 
				&& contactMapOut.size() == 0) {
			Plog.i("SubSyncHandler","isContactMapSize0() true");
			return true;
		} 
		
		Plog.i("SubSyncHandler","isContactMapSize0() false");
		return false;
	}
	
	
	/**
	 * 判断map是否可用
	 * 
	 * @return boolean
	 */
	private boolean isHasMap() {
		boolean ret = mapDataCtrl.isMapAvail();
		Plog.i("SubSyncHandler","isHasMap() is = " + ret);
		return ret;
	}

    /**
     * 断线重连
     * @param seqNo 包序列号
     * @return int 返回码, 0-重连成功, 其他失败
     */
    private int doReConnect(int seqNo) {
    	int ret = observer.onReConnect(seqNo);
    	return ret;
    }

	/**
	 * 同步流程4，处理服务端返回的命令
	 * @return 0成功，12000需要重连，14000网络错，20000服务器错误，21000解包失败
	 */
	private int handleCommand() {
		DhwPackage recvPackage = observer.getRecvPackageAndRetry();
		
		if (recvPackage != null) { 
			if (recvPackage.packageType == DhwPackageType.TYPE_PACKAGE_PROCEDUE) {
				if (recvPackage.stateCode != 0x1003) {
					//网络错误
					return 14000;
				}
			} else {
				
				syncProtocolProcessor.writeBackResp(recvPackage.data);
				
				handleIsSendCsGetStuffRet();
		        
				RECEIVE_COMMAND receiveCommand = syncProtocolProcessor.getCommand();
				if (receiveCommand == RECEIVE_COMMAND.ERROR_SeqNo) {
					//包序号错误（重连）；
					return 12000;

				} else if (receiveCommand == RECEIVE_COMMAND.RECEIVE_SeqNo) {					
					int receiveSeqNo = syncProtocolProcessor.getSeqNo();
					observer.onPackageRecvAck(receiveSeqNo);

				} else if (receiveCommand == RECEIVE_COMMAND.RESETSTREAM) {
					//重置流类型上的数据序列号
					return 12000;
				} else if (receiveCommand == RECEIVE_COMMAND.RECONNECT) {
					//重连
					return 12000;
				} else if (receiveCommand == RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO) {
					int seqNo = syncProtocolProcessor.serverReceiveSeqNo();
					observer.onPackageRecvAck(seqNo);
				} else if (receiveCommand == RECEIVE_COMMAND.SERVER_ABNORMAL) {
					setmLastError(syncProtocolProcessor.getLastError());
					return 20000;					
				} else if(receiveCommand == RECEIVE_COMMAND.UNPACKAGE_FAIL){
					return 21000;
				}
			}
		}
		
		return 0;
	}

	/**
	 * 通知同步服务进度
	 * @param dataCtrlType 数据控制类型
	 * @return void
	 */
	private void noticeProgress(int dataCtrlType, int p1, int p2, int p3, Object p4) {
		if (protocolListener != null) {
			protocolListener.ProtocolProgress(dataCtrlType, p1, p2, p3, p4);
		}
	}

	public int downloadMap() {
		int ret = mapProtocolProcessor.downloadMap();
		return ret;
	}

	public int uploadMap() {
		int ret = mapProtocolProcessor.uploadMap();
		return ret;
	}

	/**
	 * Converts failReason to the client status. For codes 18000, 20000, 23000 and 14000 it adds
	 * lastError to the reported reason, so failReason 14000 with lastError 5 reports 14005. The
	 * operation detail must already be set, and the report is built through the upload model's
	 * single shared instance.
	 */
	private ClientStatusReport getClientStatusReport(int failReason) {
        int cStat = SubSyncResultHandler.getSyncResultFromErrCode(failReason);
		
		ClientUploadModel uploadModel = ClientUploadModel.getSingleInstance();
		int clientFailReason = failReason;
		//这些错误码需附加最近一次的错误码
		boolean needNetworkError = (failReason == 18000
				|| failReason == 20000
				|| failReason == 23000
				|| failReason == 14000);
		if (needNetworkError) {
			clientFailReason += getmLastError();
		}
		uploadModel.setCStat(cStat, clientFailReason);
		
		uploadModel.setDataOpDetail(getSyncOperateDetail());
		ClientStatusReport statusReport = uploadModel.getClientStatusReport();
		return statusReport;
	}

	public SyncOperateDetail getSyncOperateDetail() {
		return syncOperateDetail;
	}

	/**
	 * 设置停止标志，停止同步
	 */
	public void setIsNeedStop(boolean stop) {
		isNeedStop = stop;
	}
	/**
	 * Calls delAll on every non-null controller in the list and logs each result. Any Throwable is
	 * logged and swallowed, and the method returns 0 in every case, including a null list.
	 */
	public int delAllData(List dataCtrlList) {
		Plog.i("SubSyncHandler", "delAllData()");
		try {
			if (dataCtrlList != null) {
				for (Iterator iter = dataCtrlList.iterator(); iter.hasNext(); ) {
					IDhwDataCtrl dataCtrl = (IDhwDataCtrl) iter.next();
	                if(dataCtrl != null){
	                	Plog.i("SubSyncHandler", "delAllData():" + dataCtrl.delAll());
	                }
				}
			}
		} catch (Throwable t) {
			Plog.e("SubSyncHandler", "delAllData() t:" + t.toString());
			t.printStackTrace();
		}
		
        return 0;
    }
}
