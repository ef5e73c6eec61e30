/*
 * Serializable value object for a step-count red-packet campaign. It holds step and check-in
 * totals, splash and tip texts, a red-packet timeout that defaults to 2500, and per-day
 * statistics. isBackTipsDataValid checks whether the day statistics are complete, and toString
 * dumps every field for logging.
 */
package com.tencent.mobileqq.apollo.redPacket.eve;

import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

import java.io.Serializable;

public class EveRedPacketConfig implements Serializable{
    /**
     * 累计步数
     */
    public long mRunNumber;

    /**
     * 累计打卡次数
     */
    public int mRunCount;

    /**
     * 引导页点击开始的按钮文案
     */
    public String mSplashBeginBt;
    /**
     * 引导页点击结束的按钮文案
     */
    public String mSplashEndBt;
    /**
     * 引导页结束tips的标题
     */
    public String mSplashEndTipsTitle;
    /**
     * 引导页结束tips文案1
     */
    public String mSplashEndTips1;
    /**
     * 引导页结束tips文案2
     */
    public String mSplashEndTips2;
    /**
     * 领取红包超时时间
     */
    public int mGotRedPacketTimeout = 2500;

    /**
     * These texts are carried as they are; no check in this class reads them.
     */
    public String mFirstBeginTipsTitle;
    public String mFirstBeginTips1Text;
    public String mFirstBeginTips2Text;

    /**
     * These six day-statistics fields are validated together by isBackTipsDataValid.
     */
    public String mRunDayRank;
    public int mRunDayNumber;
    public int mAverageDayRunNumber;
    public int mAverageDayNumberRank;
    public String mMaxDayStr;
    public int mMaxDayNumber;

    public EveRedPacketConfig() {
    }

    /**
     * Returns true only when both strings are non-empty and all four counters are positive; for
     * example mRunDayNumber = 0 alone makes it false. A failure is logged at error level with the
     * full field dump.
     */
    public boolean isBackTipsDataValid() {
        boolean isValid = true;

        if (TextUtils.isEmpty(mRunDayRank)
                || mRunDayNumber <= 0
                || mAverageDayRunNumber <= 0
                || mAverageDayNumberRank <= 0
                || TextUtils.isEmpty(mMaxDayStr)
                || mMaxDayNumber <= 0) {
            isValid = false;
        }

        if (!isValid) {
            QLog.e("qqsport_redPacket_EveRedPacketConfig", 1, "isBackTipsDataValid false:", this.toString());
        }
        return isValid;
    }

    @Override
    public String toString() {
        // A null string field is appended as the text "null". mRunDayRank is the one string
        // written without quotes.
        final StringBuffer sb = new StringBuffer("EveRedPacketConfig{");
        sb.append("mRunNumber=").append(mRunNumber);
        sb.append(", mRunCount=").append(mRunCount);
        sb.append(", mSplashBeginBt='").append(mSplashBeginBt).append('\'');
        sb.append(", mSplashEndBt='").append(mSplashEndBt).append('\'');
        sb.append(", mSplashEndTipsTitle='").append(mSplashEndTipsTitle).append('\'');
        sb.append(", mSplashEndTips1='").append(mSplashEndTips1).append('\'');
        sb.append(", mSplashEndTips2='").append(mSplashEndTips2).append('\'');
        sb.append(", mGotRedPacketTimeout=").append(mGotRedPacketTimeout);
        sb.append(", mFirstBeginTipsTitle='").append(mFirstBeginTipsTitle).append('\'');
        sb.append(", mFirstBeginTips1Text='").append(mFirstBeginTips1Text).append('\'');
        sb.append(", mFirstBeginTips2Text='").append(mFirstBeginTips2Text).append('\'');
        sb.append(", mRunDayRank=").append(mRunDayRank);
        sb.append(", mRunDayNumber=").append(mRunDayNumber);
        sb.append(", mAverageDayRunNumber=").append(mAverageDayRunNumber);
        sb.append(", mAverageDayNumberRank=").append(mAverageDayNumberRank);
        sb.append(", mMaxDayStr='").append(mMaxDayStr).append('\'');
        sb.append(", mMaxDayNumber=").append(mMaxDayNumber);
        sb.append('}');
        return sb.toString();
    }
}
