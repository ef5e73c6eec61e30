/*
 * Chooses at most one tip for contacts and reacts when it is tapped. getTipsInfo tests conditions
 * in a fixed priority: no backup recorded (type 1), no local contacts (type 2), duplicates (type
 * 3), and local contacts missing from the backup record (type 4). If none applies, it returns type
 * 0. onTipsClicked then clears the duplicate cache for type 3 or starts a backup for type 4.
 * fetchServerContactNum is a separate blocking query that waits on resultQueue for the callback
 * from TipsRecordCountObserver.
 */
package com.belnonor.logic;

import android.content.Context;

import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.model.ContactChangeCheckModel;
import com.belnonor.model.RepeatContactCheckModel;
import com.belnonor.util.MiuiJumpUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.belnonor.sdk.accesslayer.StatisticsFactory;
import com.tencent.qqpim.sdk.apps.GetRecordNumProcessor;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimSharedPrefrenceUtil;
import cooperation.qqpim.QQPimTipsInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.TipsRecordCountObserver;

public class TipsLogic {
    private BlockingQueue queue = new LinkedBlockingQueue();
    /**
     * Filled by the record-count callback through getResultQueue. fetchServerContactNum clears it
     * before each request so an earlier result is not read.
     */
    private BlockingQueue resultQueue = new LinkedBlockingQueue();

    // 供服务端联系人数量回调写入结果
    public static BlockingQueue getResultQueue(TipsLogic logic) {
        return logic.resultQueue;
    }

    public QQPimTipsInfo getTipsInfo(Context context, String uin, String openId) {
        QQPimTipsInfo info = new QQPimTipsInfo();

        // Any Throwable from these checks falls through to tipsType 0, meaning no tip.
        try {
            if (!isContactBackedUp(context, uin)) {
                info.tipsType = 1;
                info.tipsText = "\u5c1a\u672a\u5907\u4efd";
                info.tipsFlag = 1;
                return info;
            } else if (getLocalContactNum2(context) == 0) {
                info.tipsType = 2;
                info.tipsText = "\u8054\u7cfb\u4eba\u5f85\u6062\u590d";
                info.tipsFlag = 1;
                return info;
            } else {
                int repeatContactNum = getRepeatContactNum(context);
                if (repeatContactNum > 0) {
                    info.tipsType = 3;
                    // Example: 5 duplicates puts the number 5 in the text and in repeatNum. This
                    // is the only type whose tipsFlag is 0.
                    info.tipsText = "\u5408\u5e76" + repeatContactNum + "\u4e2a\u8054\u7cfb\u4eba";
                    info.tipsFlag = 0;
                    info.repeatNum = repeatContactNum;
                    return info;
                } else {
                    int changedContactNum = getContactChangeNum(context, uin);
                    if (changedContactNum > 0) {
                        info.tipsType = 4;
                        info.tipsText = changedContactNum + "\u4e2a\u8054\u7cfb\u4eba\u6709\u53d8\u66f4";
                        info.tipsFlag = 1;
                        return info;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached when every count is zero or a check threw.
        info.tipsType = 0;
        return info;
    }

    public void onTipsClicked(Context context, int tipsType) {
        if (QLog.isColorLevel())
            QLog.i(QQPimDefineList.LOG_TAG, 2, "BelnoNorTipsLogic.clickTips() tipsType " + tipsType);

        // Types other than 3 and 4 are only logged.
        if (tipsType == 3) {
            new RepeatContactCheckModel().clearRepeatContactCache();
        } else if (tipsType == 4) {
            new ContactChangeCheckModel().backupContacts(context, BelnoNorPluginManager.getInstance().getHostBridge().getAccount());
        }
    }

    public int fetchServerContactNum() {
        GetRecordNumProcessor proc = new GetRecordNumProcessor(new TipsRecordCountObserver(this));
        resultQueue.clear();
        proc.getRecordNumOfContact();
        try {
            // Blocks the calling thread for up to 3000 ms.
            Object obj = resultQueue.poll(3000, TimeUnit.MILLISECONDS);
            // Returns the server count only when the callback delivered 0. A timeout or any other
            // value returns -1.
            if (obj != null && ((Integer) obj).intValue() == 0) {
                return GetRecordNumProcessor.getServerContactNum();
            }
        } catch (InterruptedException e) {
            // Interruption yields 0 rather than -1.
            return 0;
        }
        return -1;
    }

    public int getLocalContactNum2(Context context) {
        int num = StatisticsFactory.getStatisticsUtil().getLocalContactNum(context);
        if (QLog.isColorLevel())
            QLog.i(QQPimDefineList.LOG_TAG, 2, "BelnoNorTipsLogic.getLocalContactNum() " + num);
        return num;
    }

    public boolean isContactBackedUp(Context context, String uin) {
        try {
            long time = QQPimSharedPrefrenceUtil.getLong(context, "BELNONOR_IS_BACKUP" + uin);
            if (QLog.isColorLevel())
                QLog.i(QQPimDefineList.LOG_TAG, 2, "BelnoNorTipsLogic.isContactHasBackup() " + time);
            // Any positive stored time counts as backed up.
            return time > 0L;
        } catch (Throwable e) {
        }
        // A Throwable from the preference read is treated as backed up, so getTipsInfo moves past
        // the type 1 tip.
        return true;
    }

    private int getRepeatContactNum(Context context) {
        int num = 0;
        // When this jump check returns true, duplicates are not counted and type 3 never shows.
        if (MiuiJumpUtil.isMiuiJumpEnabled(context)) {
            return 0;
        }
        num = new RepeatContactCheckModel().getRepeatContactNum(context);
        if (QLog.isColorLevel())
            QLog.i(QQPimDefineList.LOG_TAG, 2, "BelnoNorTipsLogic.getRepeatContactNum() repeatNum " + num);

        return num;
    }

    private int getContactChangeNum(Context context, String uin) {
        // Gives 0 when the account has no backup record, so type 4 cannot show before a first
        // backup.
        int changed = ContactChangeCheckModel.getChangedContactNum(context, uin);

        if (QLog.isColorLevel())
            QLog.i(QQPimDefineList.LOG_TAG, 2, "BelnoNorTipsLogic.isContactChange() " + changed);

        return changed;
    }
}
