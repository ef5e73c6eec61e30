/*
 * Exposes the package-private StatisticsUtil through the public IStatisticsUtil interface,
 * forwarding each call unchanged to the matching static method. The remote getters return totals
 * stored by an earlier successful collectRemoteSyncCheck, so that call must come first for them to
 * be non-zero. The two remote collectors take uin and the flag in different orders, as the
 * interface defines them.
 */
package com.tencent.belnonor.sdk.tccsync.statistics;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.statistics.IStatisticsUtil;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeResult;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeStruct;

import java.util.concurrent.atomic.AtomicInteger;

public class StatisticsUtilAdapter implements IStatisticsUtil {

    @Override
    public void checkContactAggregationNeeded() {
        StatisticsUtil.checkContactAggregationNeeded();
    }

    @Override
    public boolean collectRemoteSyncCheck(boolean needCheck, String uin,
            String loginKey) {
        return StatisticsUtil.collectRemoteSyncCheck2(needCheck, uin, loginKey);
    }

    @Override
    public DataChangeResult collectRemoteSyncDataChange(String uin,
            boolean needCheck, String loginKey) {
        return StatisticsUtil.collectRemoteSyncDataChange2(uin, needCheck, loginKey);
    }

    @Override
    public int getLocalCalllogNum(Context cxt) {
        return StatisticsUtil.getLocalCalllogNum2(cxt);
    }

    @Override
    public int getLocalContactNum(Context cxt) {
        return StatisticsUtil.getLocalContactNum3(cxt);
    }

    @Override
    public int getLocalSmsNum(Context cxt) {
        return StatisticsUtil.getLocalSmsNum2(cxt);
    }

    @Override
    public int getRemoteCalllogNum() {
        return StatisticsUtil.getRemoteCalllogTotal();
    }

    @Override
    public int getRemoteContactNum() {
        return StatisticsUtil.getRemoteContactTotal();
    }

    @Override
    public int getRemoteSmsNum() {
        return StatisticsUtil.getRemoteSmsTotal();
    }

    @Override
    public boolean isContactPermissionDeny() {
        return StatisticsUtil.isContactPermissionDeny();
    }

    @Override
    public DataChangeStruct syncCollectLocalDataChange(int dataType,
            String mapFilePath) {
        return StatisticsUtil.collectLocalDataChange(dataType, mapFilePath);
    }

    @Override
    public DataChangeStruct syncCollectLocalDataChange(int dataType,
            String mapFilePath, boolean collectDetailIds) {
        return StatisticsUtil.collectLocalDataChange(dataType, mapFilePath, collectDetailIds);
    }

    @Override
    public boolean syncGetLocalAddAndDel(int dataType, String mapFilePath,
            AtomicInteger addCount, AtomicInteger delCount) {
        return StatisticsUtil.collectLocalAddAndDel(dataType, mapFilePath,
                addCount, delCount);
    }

}
