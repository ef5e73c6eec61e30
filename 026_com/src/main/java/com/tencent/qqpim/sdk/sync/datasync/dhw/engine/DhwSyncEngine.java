/*
 * Runs one data sync. start notifies the observer, optionally deletes data, connects through
 * DhwSyncNetHandler and runs the SubSyncHandler stages: map download, init, per-source sync, map
 * upload, then end or cancel. It then disconnects and sends a DataSyncResult in a final observer
 * message. The engine is also the SubSyncHandler's callback and protocol listener, so sends,
 * receives, acks, resends and reconnects come back through it into the net handler. Calls must
 * come in order: setConfigure, then setSyncType, which builds the SubSyncHandler from the
 * settings, then start.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.stats.report.SyncStats;
import com.tencent.qqpim.sdk.stats.report.ExceptionHelper;
import com.tencent.qqpim.sdk.stats.report.ReportHelper;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.libs.DeviceInfoHelper;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves callers through IDhwSyncEngine, and serves the SubSyncHandler it creates through the
 * other two interfaces; it passes itself twice to that handler's constructor.
 */
public class DhwSyncEngine implements IDhwSyncEngine, ISubSyncHandlerObsrv, ISyncProtocolListener {
   private IDhwSyncEngineObsrv observer = null;
   private DhwEngineProgressStrategy progressStrategy = null;
   /**
    * dataSync reads the sources by position: index 0 goes to the contact base stage, 1 to the
    * group stage, and 2 to the photo stage when image sync is on.
    */
   private List dataSources = null;
   /**
    * Starts at 200. syncInit may replace it, and the final result reports the replaced value.
    */
   private int syncType = 200;
   private int dataType = 1;
   private SyncSettings settings = null;
   private SubSyncHandler subSyncHandler = null;
   private DhwSyncNetHandler netHandler = null;
   /**
    * Set after the data stages when the run failed with a code other than 20000, so that
    * subSyncExceptionStanza sends a cancel. Cleared on success or on init failure.
    */
   private boolean needSyncCancel = false;
   /**
    * Volatile so that a stop called from another thread is seen by the sync thread, which checks
    * the flag between stages.
    */
   private volatile boolean engineStop = false;

   public DhwSyncEngine(IDhwSyncEngineObsrv observer) {
      this.observer = observer;
      this.netHandler = new DhwSyncNetHandler();
      this.dataSources = new ArrayList();
   }

   @Override
   public void addDataSource(IDhwDataCtrl dataSource) {
      if(dataSource != null) {
         this.dataSources.add(dataSource);
      }

   }

   @Override
   public void setConfigure(SyncSettings settings) {
      this.settings = settings;
   }

   @Override
   public void setDataType(int dataType) {
      this.dataType = dataType;
   }

   private int getDataType() {
      return this.dataType;
   }

   public void setEngineStop(boolean engineStop) {
      this.engineStop = engineStop;
   }

   public boolean isEngineStop() {
      return this.engineStop;
   }

   private boolean isNeedSyncCancel() {
      return this.needSyncCancel;
   }

   @Override
   public boolean isNeedGetStuff() {
      return this.netHandler.isNeedGetStuff();
   }

   /**
    * Zero is the only success code throughout the engine.
    */
   private boolean handleResult(int res) {
      return res == 0;
   }

   /**
    * Only sync type -213 with a non-null source list deletes all data before syncing; a nonzero
    * result from that step skips the sync.
    */
   private int preSyncProcess(int syncType, List dataSources) {
      return -213 == syncType && dataSources != null?this.subSyncHandler.delAllData(dataSources):0;
   }

   /**
    * Runs synchronously and always returns 0; the real outcome reaches the observer as message
    * 8212. progressStrategy exists only while work runs, so ProtocolProgress calls outside it are
    * dropped.
    */
   @Override
   public int start() {
      ClientUploadModel.getSingleInstance().setStartTime(System.currentTimeMillis());
      this.setEngineStop(false);
      this.progressStrategy = new DhwEngineProgressStrategy();
      this.work();
      this.progressStrategy = null;
      return 0;
   }

   protected void notifyObsrvStateChanged(int msgId, int arg1, int arg2, int arg3, Object obj1, Object obj2) {
      Plog.i("DhwSyncEngine", "notifyObsrvStateChanged msgId=%x" + msgId + " arg1=" + arg1 + " arg2=" + arg2 + " arg3=" + arg3);
      PMessage msg = new PMessage();
      msg.msgId = msgId;
      msg.arg1 = arg1;
      msg.arg2 = arg2;
      msg.arg3 = arg3;
      msg.obj1 = obj1;
      msg.obj2 = obj2;
      this.notifyObsrv(msg);
   }

   @Override
   public void notifyObsrvStateChanged(int msgId, int arg1, int arg2, Object obj1, Object obj2) {
      this.notifyObsrvStateChanged(msgId, arg1, arg2, 0, obj1, obj2);
   }

   private void notifyObsrv(PMessage msg) {
      if(this.observer != null && msg != null) {
         this.observer.onSyncStateChanged(msg);
      }

   }

   /**
    * Runs only after a successful sync. If the server total differs from the local total after
    * sync, for example 120 against 118, all the local and server counters are joined into one
    * string and reported.
    */
   private void if_LocalServerContactNumNotEqual_UploadLog(SyncOperateDetail opDetail) {
      if(opDetail != null && opDetail.getServerTotalNum() != opDetail.getLocalTotalNumAfterSync()) {
         String execptionStr = " _LocalTotalNumBeforeSync " + opDetail.getLocalTotalNumBeforeSync() + " _LocalAddNum " + opDetail.getLocalAddNum() + " _LocalDelNum " + opDetail.getLocalDelNum() + " _LocalTotalNumAfterSync " + opDetail.getLocalTotalNumAfterSync() + " _LocalinvalidNum " + opDetail.getLocalinvalidNum() + " _addFromServer " + opDetail.addFromServer + " _delFromServer " + opDetail.delFromServer + " _ServerTotalNum " + opDetail.getServerTotalNum() + " _serverFailNum " + opDetail.getServerFailNum() + " _ServerInvalidNum " + opDetail.getServerInvalidNum() + " _addFromLocal " + opDetail.addFromLocal + " _delFromLocal " + opDetail.delFromLocal + " _ServerAddNum " + opDetail.getServerAddNum() + " _ServerDelNum " + opDetail.getServerDelNum();
         ReportHelper.report(1, 0, 4, "sync_local_server_conatct_num_not_equal|" + execptionStr);
      }

   }

   /**
    * Any Throwable from the pre-sync or sync stages is recorded and becomes code 19000 after a
    * disconnect, so the closing 8212 message is still sent. An empty source list can end here,
    * since dataSync reads index 0.
    */
   private void work() {
      Plog.i("DhwSyncEngine", "syncData single begin");
      this.notifyObsrvStateChanged(8197, this.getDataType(), this.syncType, (Object)null, (Object)null);
      int engineErrCode = 0;

      try {
         engineErrCode = this.preSyncProcess(this.syncType, this.dataSources);
         if(engineErrCode == 0) {
            engineErrCode = this.syncEngineWork();
         }
      } catch (Throwable t) {
         Plog.e("DhwSyncEngine", "DhwSyncThread t:", t);
         engineErrCode = 19000;
         this.subSyncWorkDisconnect();
         ExceptionHelper.recordException(t);
      }

      this.finishingWork();

      // The result category comes from the base code, before the handler's last error is added
      // below, so errCode carries the finer detail.
      int syncResultCode = SubSyncResultHandler.getSyncResultFromErrCode(engineErrCode);
      // For these four base codes the handler's last error is added. For example, 18000 with a
      // last error of 100 gives 18100, which also waits 5 seconds before the result is built.
      if(engineErrCode == 18000 || engineErrCode == 20000 || engineErrCode == 23000 || engineErrCode == 14000) {
         engineErrCode += this.subSyncHandler.getmLastError();
         if(engineErrCode == 18100) {
            try {
               Thread.sleep(5000L);
            } catch (InterruptedException e) {
               Plog.e("DhwSyncEngine", "work()" + e.toString());
            }
         }
      }

      // subSyncHandler must exist here, so setSyncType has to have run before start.
      DataSyncResult result = this.genSyncResult(syncResultCode, engineErrCode, this.subSyncHandler.getSyncOperateDetail(), this.netHandler.getUploadSize(), this.netHandler.getDownloadSize());
      if(result.getResult() == 0) {
         this.if_LocalServerContactNumNotEqual_UploadLog(this.subSyncHandler.getSyncOperateDetail());
      }

      Plog.i("DhwSyncEngine", "syncData single finished syncResultCode=" + syncResultCode + " engineErrCode=" + engineErrCode);
      this.notifyObsrvStateChanged(8212, 0, 0, (Object)result, (Object)null);
   }

   /**
    * Counts are copied only when a detail exists. The client total adds invalid entries to the
    * local count after sync, so 100 plus 3 gives 103.
    */
   private DataSyncResult genSyncResult(int syncResultCode, int errCode, SyncOperateDetail opDetail, long uploadSize, long downloadSize) {
      DataSyncResult result = new DataSyncResult(syncResultCode);
      result.setDataType(this.getDataType());
      result.setSyncType(this.syncType);
      result.setErrCode(errCode);
      result.setUploadSize(uploadSize);
      result.setDownloadSize(downloadSize);
      if(opDetail != null) {
         result.setClientAdd(opDetail.getLocalAddNum());
         result.setClientDel(opDetail.getLocalDelNum());
         result.setClientModify(opDetail.getLocalMdfNum());
         result.setClientInvalid(opDetail.getLocalinvalidNum());
         result.setClientTotal(opDetail.getLocalTotalNumAfterSync() + opDetail.getLocalinvalidNum());
         result.setServerAdd(opDetail.getServerAddNum());
         result.setServerDel(opDetail.getServerDelNum());
         result.setServerModify(opDetail.getServerMdfNum());
         result.setServerInvalid(opDetail.getServerInvalidNum());
         result.setServerTotal(opDetail.getServerTotalNum());
      }

      return result;
   }

   private int subSyncWorkConnect() {
      return this.netHandler.connect();
   }

   private int subSyncWorkUploadMap() {
      return this.subSyncHandler.uploadMap();
   }

   private int subSyncWorkDownloadMap() {
      return this.subSyncHandler.downloadMap();
   }

   private int subSyncWorkInit(AtomicInteger outSnycType) {
      return this.subSyncHandler.syncInit(outSnycType);
   }

   private int subSyncWorkCancel(int errCode) {
      return this.subSyncHandler.syncCancel(errCode);
   }

   private int subSyncWorkEnd(int errCode) {
      return this.subSyncHandler.syncEnd(errCode);
   }

   private int subSyncWorkContactBase(IDhwDataCtrl dataCtrl) {
      return this.subSyncHandler.syncContactBase(dataCtrl);
   }

   private int subSyncWorkContactGroup(IDhwDataCtrl dataCtrl) {
      return this.subSyncHandler.syncContactGroup(dataCtrl);
   }

   private int subSyncWorkContactPhoto(IDhwDataCtrl dataCtrl) {
      return this.subSyncHandler.syncContactPhoto(dataCtrl);
   }

   private int subSyncWorkOtherData(IDhwDataCtrl dataCtrl) {
      return 0;
   }

   private void setIsNeedSyncCancel(boolean val) {
      this.needSyncCancel = val;
   }

   /**
    * Returns the incoming code unchanged. It sends syncCancel with that code only when
    * subSyncNormalStanza flagged a failed data stage.
    */
   private int subSyncExceptionStanza(int engineErrCode) {
      if(this.isNeedSyncCancel()) {
         int res = this.subSyncWorkCancel(engineErrCode);
         if(engineErrCode == 16000 && res == 0) {
            ;
         }
      }

      return engineErrCode;
   }

   /**
    * The map download runs first only for data type 1 with sync type 200 or 202. syncInit may
    * rewrite the sync type through the AtomicInteger. If init fails, the method returns at once
    * with no map upload or cancel. Otherwise the map upload runs even after a failed or stopped
    * data stage, and on success the session ends with syncEnd.
    */
   private int subSyncNormalStanza() {
      int engineErrCode = 0;
      if(this.getDataType() == 1 && (this.syncType == 200 || this.syncType == 202)) {
         engineErrCode = this.subSyncWorkDownloadMap();
      }

      AtomicInteger outSyncType = new AtomicInteger(this.syncType);
      engineErrCode = this.subSyncWorkInit(outSyncType);
      this.syncType = outSyncType.get();
      if(!this.handleResult(engineErrCode)) {
         this.setIsNeedSyncCancel(false);
         return engineErrCode;
      } else {
         if(!this.isEngineStop()) {
            engineErrCode = this.dataSync(this.dataSources);
            if(!this.handleResult(engineErrCode)) {
               ;
            }
         }

         this.subSyncWorkUploadMap();
         if(engineErrCode == 0) {
            engineErrCode = this.subSyncWorkEnd(engineErrCode);
            this.setIsNeedSyncCancel(false);
         } else if(engineErrCode != 20000) {
            this.setIsNeedSyncCancel(true);
         }

         return engineErrCode;
      }
   }

   /**
    * Stats are recorded only when isSDKVersionBelow2 returns false, with an empty account when
    * settings are missing. A failed connect returns its own code and skips the stanzas; after the
    * stanzas run, the connection is closed.
    */
   private int syncEngineWork() {
      if(!BelnoNorUtils.isSDKVersionBelow2()) {
         SyncStats.setAccount(this.settings == null?"":this.settings.getAccount());
         SyncStats.setSyncStartTime(System.currentTimeMillis());
      }

      this.notifyObsrvStateChanged(8195, 1, 0, (Object)null, (Object)null);
      int engineErrCode = 0;
      int tempErrCode = this.subSyncWorkConnect();
      if(!this.handleResult(tempErrCode)) {
         Plog.i("DhwSyncEngine", "syncEngineWork() socket connect fail");
         engineErrCode = tempErrCode;
      } else if(!this.isEngineStop()) {
         tempErrCode = this.subSyncNormalStanza();
         engineErrCode = this.subSyncExceptionStanza(tempErrCode);
         this.subSyncWorkDisconnect();
      }

      return engineErrCode;
   }

   /**
    * Each stage runs only if the previous one returned 0 and the engine was not stopped in the
    * meantime; photos also need image sync enabled. Each source is cleared right after its stage.
    * The method returns the code of the last stage that ran, so a failed photo stage fails the
    * sync but a skipped one does not.
    */
   private int dataSync(List dataSources) {
      int res = 0;
      IDhwDataCtrl dataCtrl = (IDhwDataCtrl)dataSources.get(0);
      int dtCtrlType = dataCtrl.getDataCtrlType();
      // Local flags: 1 and 2 mark that the base and group stages finished, and 0 stops the chain.
      byte contactBaseRes = 1;
      byte contactGroupRes = 2;
      if(dtCtrlType == 1) {
         dataCtrl.setIsNeedPhoto(ConfigDao.getSYNC_CONTACT_IMAGES());
         Plog.i("DhwSyncEngine", "dataSync syncContactBase begin");
         res = this.subSyncWorkContactBase(dataCtrl);
         dataCtrl.clear();
         Plog.i("DhwSyncEngine", "dataSync syncContactBase res:" + res);
         if(!this.handleResult(res)) {
            contactBaseRes = 0;
         } else if(this.isEngineStop()) {
            contactBaseRes = 0;
         }

         if(contactBaseRes == 1) {
            dataCtrl = (IDhwDataCtrl)dataSources.get(1);
            Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactGroup begin");
            res = this.subSyncWorkContactGroup(dataCtrl);
            dataCtrl.clear();
            Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactGroup res:" + res);
            if(!this.handleResult(res)) {
               contactGroupRes = 0;
            } else if(this.isEngineStop()) {
               contactGroupRes = 0;
            }

            if(contactGroupRes == 2) {
               if(ConfigDao.getSYNC_CONTACT_IMAGES()) {
                  dataCtrl = (IDhwDataCtrl)dataSources.get(2);
                  Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactPhoto begin");
                  res = this.subSyncWorkContactPhoto(dataCtrl);
                  dataCtrl.clear();
                  Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactPhoto res:" + res);
                  if(!this.handleResult(res)) {
                     ;
                  }
               }
            }
         }
      } else {
         res = this.subSyncWorkOtherData(dataCtrl);
         if(!this.handleResult(res)) {
            ;
         }
      }

      Plog.i("DhwSyncEngine", "dataSync() res = " + res);
      return res;
   }

   private void finishingWork() {
      if(this.netHandler != null) {
         this.netHandler.clearWaitingBuf();
      }

   }

   /**
    * The error code is ignored; every reconnect request goes through the same three-try loop.
    */
   @Override
   public int onReConnect(int errCode) {
      return this.subSyncWorkReConnect();
   }

   /**
    * Opens the socket, then asks the handler to resume the session; the handler writes the
    * sequence number to resend from into outSeqno.
    */
   private int actionReConnect(AtomicInteger outSeqno) {
      int res = 0;
      if((res = this.subSyncWorkConnect()) == 0) {
         res = this.subSyncHandler.syncReConnect(outSeqno);
      }

      return res;
   }

   /**
    * Makes up to three tries, each of which disconnects, waits one second and reconnects. Code
    * 20000 ends the loop at once. After a successful reconnect, packages from the returned
    * sequence number are resent; a negative resend count turns the result into 14000 and another
    * try follows. The last try's code is returned.
    */
   private int subSyncWorkReConnect() {
      Plog.i("DhwSyncEngine", "subSyncWorkReConnect retry connect");
      int res = 0;

      for(int reConnectCount = 0; reConnectCount < 3; ++reConnectCount) {
         Plog.i("DhwSyncEngine", "subSyncWorkReConnect retry connect time:" + (reConnectCount + 1));
         this.subSyncWorkDisconnect();

         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         AtomicInteger outSeqno = new AtomicInteger();
         res = this.actionReConnect(outSeqno);
         if(res == 20000) {
            break;
         }

         boolean isConnected = this.handleResult(res);
         if(isConnected) {
            res = 14000;
            if(this.netHandler.reSend(outSeqno.get()) >= 0) {
               isConnected = true;
               res = 0;
            }
         }

         if(isConnected) {
            break;
         }
      }

      Plog.i("DhwSyncEngine", "subSyncWorkReConnect retry connect res:" + res);
      return res;
   }

   private int subSyncWorkDisconnect() {
      if(this.netHandler != null) {
         this.netHandler.stopTask();
      }

      return 0;
   }

   @Override
   public boolean sendPackage(DhwPackage pack) {
      // A null package returns false without touching the network.
      return pack == null?false:this.netHandler.sendPackage(pack);
   }

   @Override
   public boolean sendPackageWithRes(DhwPackage pack) {
      return this.netHandler.sendPackageWithRes(pack);
   }

   @Override
   public DhwPackage waitingGetRecvPackage() {
      return this.netHandler.blockingGetRecvPackage();
   }

   @Override
   public void onPackageRecvAck(int seqno) {
      int resendCount = this.netHandler.packageRecvAck(seqno);
      Plog.e("DhwSyncEngine", "onPackageRecvAck seqNo=" + seqno + " count=" + resendCount);
   }

   @Override
   public void doPackageReSend(int seqno) {
      int resendCount = this.netHandler.reSend(seqno);
      Plog.e("DhwSyncEngine", "doPackageReSend resendCount=" + resendCount);
   }

   @Override
   public int getNetLatestRecvedSeqno() {
      // Returns 0 when there is no net handler.
      return this.netHandler == null?0:this.netHandler.getLastestSeqNoRecved();
   }

   /**
    * Sets the flag that the sync thread checks between stages, and also tells the sub handler and
    * the net task to stop.
    */
   @Override
   public void stop() {
      Plog.v("DhwSyncEngine", "request stop syncengine");
      this.setEngineStop(true);
      if(this.subSyncHandler != null) {
         this.subSyncHandler.setIsNeedStop(true);
      }

      if(this.netHandler != null) {
         this.netHandler.stopTask();
      }

   }

   /**
    * Builds a new SubSyncHandler on every call, reading the account type, R2 and IMEI from
    * settings, so setConfigure must run first. The key is the UTF-8 bytes of DynamicKey.getT3(),
    * or null when that returns null.
    */
   @Override
   public void setSyncType(int syncType) {
      this.syncType = syncType;
      byte[] key = null;

      try {
         String yex = DynamicKey.getT3();
         if(yex != null) {
            key = yex.getBytes("UTF-8");
         }
      } catch (UnsupportedEncodingException e) {
         Plog.e("DhwSyncEngine", "setSyncType() e = " + e.toString());
      }

      this.subSyncHandler = new SubSyncHandler(this, this, this.settings, this.syncType, this.settings.getAccountType(), key, this.settings.getR2(), DeviceInfoHelper.getDeviceInfo(), this.netHandler.getNetWorkType(), this.settings.getImeiStr());
   }

   @Override
   public void setNetAdapter(INetAdapter adapter) {
      this.netHandler.setNetAdapter(adapter);
   }

   @Override
   public DhwPackage getRecvPackage() {
      return this.netHandler.getRecvPackage();
   }

   /**
    * Waits at most three times. The package from the third wait is returned as it is, and a failed
    * reconnect returns the package in hand, which may be null.
    */
   @Override
   public DhwPackage waitingGetRecvPackageAndRetry() {
      DhwPackage dp = null;

      for(int retryCount = 0; retryCount < 3; ++retryCount) {
         dp = this.netHandler.blockingGetRecvPackage();
         // a missing or procedure package triggers a reconnect and another wait
         if(dp != null && dp.packageType != DhwPackageType.TYPE_PACKAGE_PROCEDUE || retryCount >= 2) {
            break;
         }

         if(this.subSyncWorkReConnect() != 0) {
            break;
         }
      }

      return dp;
   }

   /**
    * Does not block. A procedure package whose command is not 4099 triggers one reconnect; if the
    * reconnect succeeds, one more package is fetched and returned in its place.
    */
   @Override
   public DhwPackage getRecvPackageAndRetry() {
      DhwPackage dp = null;
      dp = this.netHandler.getRecvPackage();
      return dp != null && dp.packageType == DhwPackageType.TYPE_PACKAGE_PROCEDUE && dp.command != 4099 && this.subSyncWorkReConnect() == 0?this.netHandler.getRecvPackage():dp;
   }

   @Override
   public int connectNet() {
      return this.subSyncWorkConnect();
   }

   /**
    * Progress is converted and forwarded only while start is running, because progressStrategy is
    * null outside it.
    */
   @Override
   public void ProtocolProgress(int what, int arg1, int arg2, int arg3, Object obj) {
      if(this.progressStrategy != null) {
         PMessage msg = this.progressStrategy.convertProgressMessage(what, arg1, arg2, arg3, obj);
         this.notifyObsrv(msg);
      }

   }

   /**
    * Ignored when there is no net handler; otherwise the frequency is passed on unchanged.
    */
   @Override
   public void setGetStuffFrequency(int frequency) {
      Plog.v("DhwSyncEngine", "setGetStuffFrequency:" + frequency);
      if(this.netHandler != null) {
         this.netHandler.setGetStuffFrequency(frequency);
      }

   }
}
