/*
 * Collects one ClientStatusReport about a sync run, shared through a lazily created static
 * instance. While the sync runs, callers push into it the start time, status and error code,
 * operation counts and operation type. getClientStatusReport then adds device make and model, the
 * recorded exception text and the elapsed seconds, and returns that same report object.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import PRILADOR.ClientOperateType;

import com.tencent.qqpim.sdk.stats.report.ExceptionHelper;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

public class ClientUploadModel {
   private ClientStatusReport statusReport;
   private long startTime;
   /**
    * Created on first use by getSingleInstance; DhwSyncEngine.start sets the start time here, so
    * every caller of getSingleInstance fills and reads this one report.
    */
   private static ClientUploadModel instance = null;

   public static ClientUploadModel getSingleInstance() {
      if(instance == null) {
         instance = new ClientUploadModel();
      }

      return instance;
   }

   public ClientUploadModel() {
      this.statusReport = null;
      this.startTime = 0L;
      this.statusReport = new ClientStatusReport();
   }

   private void setExceptionInfo() {
      String execptionStr = ExceptionHelper.getExceptionInfo();
      this.statusReport.setExceptionstr(execptionStr);
   }

   private void setMachineInfo() {
      this.statusReport.setManufactor(BelnoNorUtils.getManufaturer());
      this.statusReport.setModel(BelnoNorUtils.getModel());
   }

   private void setSyncTime() {
      long timeSpan = System.currentTimeMillis() - this.startTime;
      // Integer division drops the remainder, so 2500 ms gives 2 seconds. The value is then
      // narrowed to short, which wraps past 32767.
      this.statusReport.setTotalTime((short)((int)(timeSpan / 1000L)));
   }

   /**
    * Each call refreshes make, model, exception text and elapsed time, so the time is measured up
    * to this call. The returned object is the shared field, not a copy.
    */
   public ClientStatusReport getClientStatusReport() {
      this.setMachineInfo();
      this.setExceptionInfo();
      this.setSyncTime();
      return this.statusReport;
   }

   public void setCStat(int cstat, int errCode) {
      this.statusReport.setCstat(cstat);
      this.statusReport.setErrCode(errCode);
   }

   /**
    * A null detail leaves earlier counts in place. Each int count is narrowed to short.
    */
   public void setDataOpDetail(SyncOperateDetail opDetail) {
      if(opDetail != null) {
         this.statusReport.setAddCount((short)opDetail.getLocalAddNum());
         this.statusReport.setMdfCount((short)opDetail.getLocalMdfNum());
         this.statusReport.setDelCount((short)opDetail.getLocalDelNum());
         this.statusReport.setTotalCountBefore((short)opDetail.getLocalTotalNumBeforeSync());
         this.statusReport.setTotalCountAfter((short)opDetail.getLocalTotalNumAfterSync());
         this.statusReport.setTotalReadCount((short)opDetail.getLocalUploadNum());
      }

   }

   /**
    * Maps each enum constant to the ClientOperateType of the same name; null leaves the current
    * type unchanged.
    */
   public void setOptype(SYNC_OPERATE_TYPE opType) {
      if(opType == ClientUploadModel.SYNC_OPERATE_TYPE.FIRST_SYNC) {
         this.statusReport.setClientOperateType(ClientOperateType.FIRST_SYNC);
      } else if(opType == ClientUploadModel.SYNC_OPERATE_TYPE.MAIN_SYNC) {
         this.statusReport.setClientOperateType(ClientOperateType.MAIN_SYNC);
      } else if(opType == ClientUploadModel.SYNC_OPERATE_TYPE.TIME_MACHINE) {
         this.statusReport.setClientOperateType(ClientOperateType.TIME_MACHINE);
      } else if(opType == ClientUploadModel.SYNC_OPERATE_TYPE.RECYCLE) {
         this.statusReport.setClientOperateType(ClientOperateType.RECYCLE);
      }

   }

   public void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   public static enum SYNC_OPERATE_TYPE {
      FIRST_SYNC,
      MAIN_SYNC,
      TIME_MACHINE,
      RECYCLE;

      private SYNC_OPERATE_TYPE() {
      }
   }
}
