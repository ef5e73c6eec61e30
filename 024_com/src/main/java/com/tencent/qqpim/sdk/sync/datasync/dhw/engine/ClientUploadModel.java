/*
 * Builds one ClientStatusReport that describes a sync run, ready for upload. Callers record the
 * start time, result, per-item counts and operation kind through the setters.
 * getClientStatusReport then fills in device manufacturer and model, the log text from LogFacade
 * and the elapsed seconds, and returns the report. All values live in one report held per
 * instance, usually the lazily created shared one, so values from earlier calls stay until they
 * are overwritten.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import PRILADOR.OperateTypeCodes;

import com.tencent.qqpim.sdk.facade.LogFacade;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

/**
 * 客户端上报消息体封装
 *
 */
public class ClientUploadModel {
    private static ClientUploadModel singleInstance;// 单例模式

    public ClientUploadModel() {
        statusReport = new ClientStatusReport();
    }
    
    public static ClientUploadModel getSingleInstance() {
        // Created on the first call; later calls return the same object, so every caller writes
        // into one report.
        if (singleInstance == null) {
            singleInstance = new ClientUploadModel();
        }

        return singleInstance;
    }

    private ClientStatusReport statusReport = null;
    private long startTime = 0;

    private void setExceptionInfo() {
        // 获取日志详情 字符串表示
        String exceptionInfo = LogFacade.getTag();
        statusReport.setExceptionstr(exceptionInfo);
    }

    private void setMachineInfo() {
        statusReport.setManufactor(BelnoNorUtils.getManufaturer());
        statusReport.setModel(BelnoNorUtils.getModel());
    }

    private void setSyncTime() {
        long cur = System.currentTimeMillis();
        long total = cur - startTime;
        // Integer division by 1000 drops the remainder, so a start 2500 ms ago gives 2 seconds. If
        // setStartTime was never called, startTime is 0 and the total spans the whole clock value.
        statusReport.setTotalTime((short) (total / 1000)); // 毫秒转秒
    }

    /**
     * 获取客户端上报报文
     */
    public ClientStatusReport getClientStatusReport() {
        // Each call refreshes the machine, log and time fields on the same report object and
        // returns that object itself.
        setMachineInfo();
        setExceptionInfo();
        setSyncTime();

        return statusReport;
    }

    /**
     * 设置同步结果
     */
    public void setCStat(int cstat, int errCode) {
        statusReport.setCstat(cstat);
        statusReport.setErrCode(errCode);
    }

    /**
     * 设置同步各项数据
     */
    public void setDataOpDetail(SyncOperateDetail detail) {
        // A null detail keeps the counts from an earlier call; each count is narrowed to short
        // before it is stored.
        if (detail != null) {
            statusReport.setAddCount((short) detail.getLocalAddNum());
            statusReport.setMdfCount((short) detail.getLocalMdfNum());
            statusReport.setDelCount((short) detail.getLocalDelNum());
            statusReport.setTotalCountBefore((short) (detail.getLocalTotalNumBeforeSync()));// 同步前
            statusReport.setTotalCountAfter((short) (detail.getLocalTotalNumAfterSync()));// 同步后
            statusReport.setTotalReadCount((short) (detail.getLocalUploadNum()));
        }
    }

    /**
     * 设置同步类型
     */
    public void setOptype(ClientUploadModel$SYNC_OPERATE_TYPE type) {
        // A null type matches no branch and keeps the operation code set earlier.
        if (type == ClientUploadModel$SYNC_OPERATE_TYPE.FIRST_SYNC)
            statusReport.setClientOperateType(OperateTypeCodes.FIRST_SYNC);
        else if (type == ClientUploadModel$SYNC_OPERATE_TYPE.MAIN_SYNC) {
            statusReport.setClientOperateType(OperateTypeCodes.MAIN_SYNC);
        } else if (type == ClientUploadModel$SYNC_OPERATE_TYPE.TIME_MACHINE) {
            statusReport.setClientOperateType(OperateTypeCodes.TIME_MACHINE);
        } else if (type == ClientUploadModel$SYNC_OPERATE_TYPE.RECYCLE) {
            statusReport.setClientOperateType(OperateTypeCodes.RECYCLE);
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
