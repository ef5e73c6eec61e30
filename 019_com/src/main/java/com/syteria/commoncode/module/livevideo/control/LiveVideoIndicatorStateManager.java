/*
 * Tracks three live-video health indicators (packet loss rate, codec frame rate and a rolling CPU
 * average) and turns them into a good or bad verdict for a role callback. The outer class reads
 * its thresholds from the "LiveSetting" config when constructed, holds the per-metric enable
 * switches and the CPU alert flags, and builds one inner indicator on the first computeIndicator
 * call. Each computeIndicator call feeds one sample of every enabled metric into that indicator
 * and copies back its states (0 neither, 1 good streak, 2 bad streak). It then calls valueBad with
 * a reason code or valueGood. The inner class reads mShouldShowCpuAlert, mHasShowedAlert and
 * mIndicatorCallback directly, so setter changes apply from the next sample.
 */
package com.syteria.commoncode.module.livevideo.control;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

/**
 * 根据指标返回护满足情况
 *
 */

public class LiveVideoIndicatorStateManager {

    /**
     * Read once when the class loads, so later changes to the debug setting do not affect logging
     * here.
     */
    private static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();
    private int mCoolDownTime;
    /**
     * Upper bound for the streak and sample counters; once a counter passes it, the counter is
     * folded back to a value that keeps the same state, so it cannot overflow on very long
     * sessions.
     */
    public static int countResetNumber = 2150000;
    private String mCurrentRoleName;
    LiveVideoRoleManager.IndicatorCallback mIndicatorCallback;
    /**
     * These three hold the last state copied from the indicator and keep it while their metric is
     * disabled, because only enabled metrics are recomputed.
     */
    int mLossRateState = 0;
    int mFpsState = 0;
    int mCpuState = 0;
    private boolean mShouldShowCpuAlert = false;
    private boolean mHasShowedAlert = false;
    private boolean mEnableChangeRoleByLossRate = false;
    private boolean mEnableChangeRoleByFps = false;
    private boolean mEnableChangeRoleByCpuOverload = false;
    LiveVideoIndicator mLiveVideoIndicator;
    boolean mIsHw;

    // other settings
    private float mBadLossrateTh;
    private float mBadLossrateThUDT;
    private int mBadLossrateCountTh;
    private int mLossrateRecoverCountTh;
    private int mBadCodecFpsTh;
    private int mBadCodecFpsCountTh;
    private int mCodecFpsRecoverCountTh;
    private int mCpuSize;
    private int mBadCpuConsumeTh;
    private int mGoodCpuConsumeTh;
    // //配置数据
    private int mCpuConsumeAlertTh;


    /**
     * The loss-rate thresholds are floats but are read through getIntConfig, so only whole-number
     * thresholds can be configured.
     */
    public LiveVideoIndicatorStateManager(boolean hasShowedAlert, boolean isHw) {
        mHasShowedAlert = hasShowedAlert;
        mIsHw = isHw;
        mBadLossrateTh = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting",
                "BadLossRateValue", 5);
        mBadLossrateThUDT = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting",
                "BadLossRateValueUDT", 1);
        mBadLossrateCountTh = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting",
                "BadLossRateValueCount", 3);
        mLossrateRecoverCountTh = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting",
                "LossRateRecoverValueCount", 2);
        mBadCodecFpsTh = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting",
                "BadFpsValue", 6);
        mBadCodecFpsCountTh = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting",
                "BadFpsValueCount", 3);
        mCodecFpsRecoverCountTh = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting",
                "FpsRecoverValueCount", 2);
        // Length of the CPU sample window; no CPU average exists until this many samples have
        // arrived.
        mCpuSize = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "CpuArraySize", 10);
        mBadCpuConsumeTh = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting",
                "CpuOverloadRoleDowngrade", 96);
        mGoodCpuConsumeTh = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting",
                "CpuOverloadRoleUpgrade", 75);
        mCpuConsumeAlertTh = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting",
                "CpuOverloadAlert", 90);
        if (DEBUG) {
            log("LiveVideoIndicatorStateManager initial");
        }
    }

    public static void log(String msg) {
        FLog.i("LiveVideoRoleManager", msg);
    }

    // 重置数据
    public void resetIndicatorData() {
        // The indicator is created lazily, so a reset before the first computeIndicator call does
        // nothing.
        if (null != mLiveVideoIndicator)
            mLiveVideoIndicator.resetData();
    }

    public void setIndicatorCallback(LiveVideoRoleManager.IndicatorCallback indicatorCallback) {
        mIndicatorCallback = indicatorCallback;
        if (DEBUG) {
            log("setIndicatorCallback");
        }
    }

    public void computeIndicator(String currentRoleName, int coolDown, float lossrate,
                                 float lossrateUDT, int codecFps, int cpu, float currentSendSpeed,
                                 float recommendSendSpeed) {
        mCurrentRoleName = currentRoleName;
        mCoolDownTime = coolDown;
        // Thresholds are copied into the indicator only here, so config values are fixed from the
        // first sample on.
        if (mLiveVideoIndicator == null) {
            mLiveVideoIndicator = new LiveVideoIndicator(mBadLossrateTh, mBadLossrateThUDT,
                    mBadLossrateCountTh, mLossrateRecoverCountTh, mBadCodecFpsTh,
                    mBadCodecFpsCountTh, mCodecFpsRecoverCountTh, mCpuSize, mBadCpuConsumeTh,
                    mGoodCpuConsumeTh, mCpuConsumeAlertTh);
        }
        if (mEnableChangeRoleByLossRate) {
            mLiveVideoIndicator.computeLossrate(lossrate,lossrateUDT);
            mLossRateState = mLiveVideoIndicator.getLossrateState();
        }

        if (mEnableChangeRoleByFps) {
            mLiveVideoIndicator.computeCodecFps(codecFps);
            mFpsState = mLiveVideoIndicator.getFpsState();
        }

        // With CPU role change off, CPU is sampled only to drive the one-time alert, and only
        // while the alert is wanted and has not been shown yet; CpuState is not updated in that
        // path.
        if (mEnableChangeRoleByCpuOverload) {
            mLiveVideoIndicator.computeCpuForChangeRole(cpu);
            mCpuState = mLiveVideoIndicator.getCpuState();
        } else if (!mHasShowedAlert && mShouldShowCpuAlert) {
            mLiveVideoIndicator.computeCpuForAlert(cpu);
        }

        if (DEBUG) {
        }

        if (mIndicatorCallback != null) {
            if (mEnableChangeRoleByLossRate || mEnableChangeRoleByFps
                    || mEnableChangeRoleByCpuOverload) {
                boolean lossBad = mEnableChangeRoleByLossRate && mLossRateState == 2;
                boolean fpsBad = mEnableChangeRoleByFps && mFpsState == 2;
                boolean cpuBad = mEnableChangeRoleByCpuOverload && mCpuState == 2;
                // Bad wins over good, and when several metrics are bad the reason follows a fixed
                // priority: loss 2, then fps 3, then CPU 1. For example, loss and CPU both bad
                // give reason 2.
                if (lossBad || fpsBad || cpuBad) {
                    int detailReason = 0;
                    if (lossBad)
                        detailReason = 2;
                    else if (fpsBad)
                        detailReason = 3;
                    else if (cpuBad)
                        detailReason = 1;

                    mIndicatorCallback.valueBad(detailReason);
                } else {
                    // Good is reported only when every enabled metric is in state 1; disabled
                    // metrics are ignored. If loss is enabled at 1 but fps is enabled at 0,
                    // neither callback fires for this sample.
                    if ((mLossRateState == 1 || !mEnableChangeRoleByLossRate)
                            && (mFpsState == 1 || !mEnableChangeRoleByFps)
                            && (mCpuState == 1 || !mEnableChangeRoleByCpuOverload))
                        mIndicatorCallback.valueGood();
                }
            }

        }
    }

    public void setShouldShowCpuAlert(boolean shouldShowCpuAlert) {
        mShouldShowCpuAlert = shouldShowCpuAlert;
    }

    public void setHasShowedAlert(boolean mHasShowAlert) {
        mHasShowedAlert = mHasShowAlert;
    }

    /**
     * The network switch controls the loss-rate metric.
     */
    public void enableChangeRoleByNetWork(boolean enableChangeRoleByNetWork) {
        mEnableChangeRoleByLossRate = enableChangeRoleByNetWork;
    }

    ;

    public void enableChangeRoleByFps(boolean enableChangeRoleByFps) {
        mEnableChangeRoleByFps = enableChangeRoleByFps;
    }

    ;

    public void enableChangeRoleByCpu(boolean enableChangeRoleByCpu) {
        mEnableChangeRoleByCpuOverload = enableChangeRoleByCpu;
    }

    ;

    /**
     * Inner, non-static class, so it can reach the outer alert flags and callback; it keeps all
     * streak counters and the CPU ring buffer between samples.
     */
    class LiveVideoIndicator {
        private float Lossrate;
        public int LossrateState;
        private int LossrateCount;
        private int LossRateRecoverCount;
        public int FpsState;
        private int CodecFps;

        private int CodecFpsCount;
        private int CodecFpsRecoverCount;

        int Cpu;
        private int CpuAverage;
        int[] CpuArr;
        public int CpuState;

        private float BadLossrateTh;
        private float BadLossrateThUDT;
        private int BadLossrateCountTh;
        private int LossrateRecoverCountTh;
        private int BadCodecFpsTh;
        private int BadCodecFpsCountTh;
        private int CodecFpsRecoverCountTh;
        private int CpuArrSize;
        private int BadCpuConsumeTh;
        private int GoodCpuConsumeTh;
        private int CpuConsumeAlertTh;
        private int currentCount;

        public LiveVideoIndicator(float badLossrateTh, float badLossrateThUDT,
                                  int badLossrateCountTh,
                                  int lossrateRecoverCountTh, int badCodecFpsTh,
                                  int badCodecFpsCountTh, int codecFpsRecoverCountTh, int cpuSize,
                                  int badCpuConsumeTh, int goodCpuConsumeTh, int cpuConsumeAlertTh) {
            BadLossrateTh = badLossrateTh;
            BadLossrateThUDT = badLossrateThUDT;
            BadLossrateCountTh = badLossrateCountTh;
            LossrateRecoverCountTh = lossrateRecoverCountTh;
            BadCodecFpsTh = badCodecFpsTh;
            BadCodecFpsCountTh = badCodecFpsCountTh;
            CodecFpsRecoverCountTh = codecFpsRecoverCountTh;
            CpuArrSize = cpuSize;
            BadCpuConsumeTh = badCpuConsumeTh;
            GoodCpuConsumeTh = goodCpuConsumeTh;
            CpuConsumeAlertTh = cpuConsumeAlertTh;
            CpuArr = new int[CpuArrSize];
            // -1 marks that the CPU window is not yet full; the CPU checks treat it as no data.
            CpuAverage = -1;
            if (mIsHw) {
            }
        }

        /**
         * A sample is bad if either the plain or the UDT rate reaches its threshold; each sample
         * zeroes the opposite counter, so both counts are consecutive streaks. With the defaults
         * 5, 1, 3 and 2, losses 6, 7, 8 give state 2 on the third sample, then one good sample
         * gives state 0 and a second gives state 1.
         */
        public void computeLossrate(float lossrate,float lossrateUDT) {
            Lossrate = lossrate;
            if (Lossrate >= BadLossrateTh || lossrateUDT>=BadLossrateThUDT) {
                LossrateCount++;
                LossRateRecoverCount = 0;
            } else {
                LossRateRecoverCount++;
                LossrateCount = 0;
            }

            // The bad streak is checked first, although only one of the two counters can be
            // non-zero after the update.
            if (LossrateCount >= BadLossrateCountTh) {
                // Folding to the threshold keeps the count at or above it, so the state stays 2.
                if (LossrateCount > countResetNumber) {
                    LossrateCount = BadLossrateCountTh;
                }
                LossrateState = 2;
            } else if (LossRateRecoverCount >= LossrateRecoverCountTh) {
                if (LossRateRecoverCount > countResetNumber) {
                    LossRateRecoverCount = LossrateRecoverCountTh;
                }
                LossrateState = 1;
            } else {
                LossrateState = 0;
            }
        }

        public void computeCodecFps(int codecFps) {
            CodecFps = codecFps;
            // A frame rate equal to the threshold counts as bad; with the default 6, a sample of 6
            // fps starts a bad streak.
            if (CodecFps <= BadCodecFpsTh) {
                CodecFpsCount++;
                CodecFpsRecoverCount = 0;
            } else {
                CodecFpsCount = 0;
                CodecFpsRecoverCount++;
            }

            if (CodecFpsCount >= BadCodecFpsCountTh) {
                if (CodecFpsCount > countResetNumber) {
                    CodecFpsCount = BadCodecFpsCountTh;
                }
                FpsState = 2;
            } else if (CodecFpsRecoverCount >= CodecFpsRecoverCountTh) {
                if (CodecFpsRecoverCount > countResetNumber) {
                    CodecFpsRecoverCount = CodecFpsRecoverCountTh;
                }
                FpsState = 1;
            } else {
                FpsState = 0;
            }
        }

        /**
         * Checks only mShouldShowCpuAlert; mHasShowedAlert is checked by computeIndicator before
         * calling. The alert fires again on every sample while the average stays at or above the
         * alert threshold, until the outer flags change.
         */
        public void computeCpuForAlert(int cpu) {
            computeCpu(cpu);
            if (CpuAverage >= CpuConsumeAlertTh) {
                if (mShouldShowCpuAlert) {
                    if (mIndicatorCallback != null) {
                        mIndicatorCallback.showBeautifyAlert();
                    }
                }
            }
        }

        public void computeCpuForChangeRole(int cpu) {
            computeCpu(cpu);

            // The alert branch comes first, so on a sample that fires the alert CpuState is left
            // at its previous value.
            if (CpuAverage >= CpuConsumeAlertTh && !mHasShowedAlert && mShouldShowCpuAlert
                    && mIndicatorCallback != null) {
                mIndicatorCallback.showBeautifyAlert();
            } else if (CpuAverage >= BadCpuConsumeTh) {
                CpuState = 2;
            } else if (CpuAverage >= 0 && CpuAverage <= GoodCpuConsumeTh) {
                CpuState = 1;
            } else {
                CpuState = 0;
            }

        }

        /**
         * Stores samples in a ring buffer indexed by currentCount modulo the window size and
         * averages the whole buffer once currentCount reaches that size. With size 10, the first
         * nine samples leave the average at -1 and the tenth produces the first average.
         */
        public void computeCpu(int cpu) {
            int currentIndex = currentCount % CpuArrSize;
            Cpu = cpu;
            CpuArr[currentIndex] = cpu;
            currentCount++;
            // The fold keeps currentCount at least the window size, so averaging goes on, and
            // keeps the same remainder, so the next slot written stays the same.
            if (currentCount > countResetNumber) {
                currentCount = currentCount % CpuArrSize;
                currentCount = currentCount + CpuArrSize;
            }
            if (currentCount >= CpuArrSize) {
                int sum = 0;
                for (int i : CpuArr) {
                    sum += i;
                }
                // Integer division truncates: a sum of 955 over 10 samples averages 95, just under
                // the default downgrade threshold of 96.
                CpuAverage = sum / CpuArrSize;
            } else
                CpuAverage = -1;
        }

        public int getLossrateState() {
            return LossrateState;
        }

        public int getFpsState() {
            return FpsState;
        }

        public int getCpuState() {
            return CpuState;
        }

        /**
         * Clears all streaks, states and CPU samples so the next window starts empty; thresholds
         * and window size are kept.
         */
        public void resetData() {
            LossrateCount = 0;
            LossRateRecoverCount = 0;

            CodecFpsCount = 0;
            CodecFpsRecoverCount = 0;

            CpuAverage = -1;
            currentCount = 0;
            for (int i = 0; i < CpuArrSize; i++) {
                CpuArr[i] = 0;
            }

            LossrateState = 0;
            FpsState = 0;
            CpuState = 0;

        }

    }
}
