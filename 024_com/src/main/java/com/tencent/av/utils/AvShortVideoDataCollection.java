/*
 * Tracks one call session's use of effects, renders, emoticons, doodles, voice changes and
 * weak-network periods in a shared singleton, and sends these events as reports tagged with the
 * session's reportTag. initAvReport comes first: it resets the timers, stores the session
 * identifiers and sets inUse. finishReport later sends one closing summary per init. Timers hold
 * wall-clock milliseconds, with 0 meaning not running, and durations go out in whole seconds.
 * Every report is built through createReportData, so each carries the current session, scene and
 * source fields.
 */
package com.tencent.av.utils;

import android.annotation.TargetApi;
import android.text.TextUtils;

import com.tencent.av.funchat.MagicDataReport;
import com.tencent.av.gaudio.AVNotifyCenter;
import com.tencent.mobileqq.statistics.AVShortVideoReportController;
import com.tencent.qphone.base.util.QLog;

import java.math.BigDecimal;

public class AvShortVideoDataCollection {
    static final String TAG = "AvShortVideoDataCollection";
    /**
     * Lazily created by getInstance; every caller shares this one object's state.
     */
    private static AvShortVideoDataCollection instance = null;
    /**
     * Start time in ms of the current effect; 0 when no effect is being timed, which makes its
     * duration 0.
     */
    long effectUseTime = 0;
    String effectId = "";
    /**
     * Time in ms of the previous reportEffectiveRender call; 0 until the first call.
     */
    long lastRenderTime = 0;
    String effectRenderId = "";
    /**
     * Decimal text of the unsigned session id, set by initAvReport.
     */
    String sessionId = "";
    String reportTag = "";
    String peerId = "";
    String sceneCode = "";
    String sourceCode = "";
    String sourceTag = "";
    /**
     * Set by initAvReport and cleared by finishReport, so a summary is sent at most once per init.
     */
    boolean inUse = false;
    /**
     * Start in ms of the open weak-network period; 0 when none is open.
     */
    long glassBeginTime = 0;

    public static AvShortVideoDataCollection getInstance() {
        // Creation happens under the class lock, so concurrent first calls cannot build two
        // instances.
        synchronized (AvShortVideoDataCollection.class) {
            if (instance == null) {
                instance = new AvShortVideoDataCollection();
            }
        }
        return instance;
    }

    /** Reads the value as an unsigned 64-bit number. */
    public static final BigDecimal toUnsignedBigDecimal(long value) {
        try {
            if (value >= 0) {
                return new BigDecimal(value);
            }
            // Clearing the sign bit and adding Long.MAX_VALUE + 1 (2^63) restores the unsigned
            // value: -1 becomes 9223372036854775807 + 9223372036854775807 + 1 =
            // 18446744073709551615.
            return BigDecimal.valueOf(value & Long.MAX_VALUE).add(BigDecimal.valueOf(Long.MAX_VALUE)).add(BigDecimal.valueOf(1));
        } catch (Exception e) {
            return new BigDecimal(0);
        }
    }

    public void initAvReport(long sessionId, String peerId, String reportTag, String sceneCode, String sourceCode, String sourceTag) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, " AvShortVideoDataCollection doInitAvReport");
        }
        // Resets every per-session timer and id, so values left from an earlier session do not
        // enter this one's durations.
        this.inUse = true;
        this.effectUseTime = 0;
        this.effectId = "";
        this.lastRenderTime = 0;
        this.effectRenderId = "";
        this.sceneCode = sceneCode;
        this.sourceCode = sourceCode;
        this.sourceTag = sourceTag;
        this.sessionId = toUnsignedBigDecimal(sessionId).toString();
        this.reportTag = reportTag;
        this.peerId = peerId;
        this.glassBeginTime = 0;
        // Sends an opening report carrying only the session, scene and source fields.
        report(createReportData());
    }

    @TargetApi(9)
    public AVShortVideoReportController.ReportData createReportData() {
        AVShortVideoReportController.ReportData data = new AVShortVideoReportController.ReportData();
        if (this.sessionId.isEmpty()) {}
        data.sessionId = this.sessionId;
        data.sceneCode = String.valueOf(this.sceneCode);
        data.sourceCode = String.valueOf(this.sourceCode);
        data.sourceTag = String.valueOf(this.sourceTag);
        return data;
    }

    private final void report(AVShortVideoReportController.ReportData data) {
        AVShortVideoReportController.report(null, "dc01178", this.reportTag, data);
    }

    public void reportEffectiveRender(String renderId, String sceneCode, String sourceCode, String sourceTag) {
        long duration;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, " AvShortVideoDataCollection doReportEffectiveRender");
        }
        this.effectRenderId = renderId;
        this.sceneCode = sceneCode;
        this.sourceCode = sourceCode;
        this.sourceTag = sourceTag;
        // The first call only arms the timer, so it never reports.
        if (this.lastRenderTime != 0) {
            duration = (System.currentTimeMillis() - this.lastRenderTime) / 1000;
        } else {
            duration = 0;
        }
        // Gaps shorter than 5 s are dropped. For example, a previous call 7.9 s ago gives 7 after
        // integer division and is reported with the renderId just passed in.
        if (duration >= 5) {
            AVShortVideoReportController.ReportData data = createReportData();
            data.renderDuration = String.valueOf(duration);
            data.renderId = this.effectRenderId;
            report(data);
        }
        // Updated whether or not a report was sent, so each duration measures the gap since the
        // immediately preceding call.
        this.lastRenderTime = System.currentTimeMillis();
    }

    public void setUseEffect(String effectId, String sceneCode, String sourceCode, String sourceTag) {
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "setUseEffect, id new[" + effectId + "], old[" + this.effectId + "], nEffectUseTime[" + this.effectUseTime + "]");
        }
        // Nothing happens when both the new and the stored id are empty.
        if (!TextUtils.isEmpty(effectId) || !TextUtils.isEmpty(this.effectId)) {
            // The same non-empty id again keeps the running timer; any change first closes the old
            // effect with a report.
            if (TextUtils.isEmpty(this.effectId) || !this.effectId.equals(effectId)) {
                if (!TextUtils.isEmpty(this.effectId)) {
                    reportLastEffect(sceneCode, sourceCode, sourceTag);
                }
                // An empty new id is stored too, and its start time is recorded like any other.
                this.effectId = effectId;
                this.effectUseTime = System.currentTimeMillis();
            }
        }
    }

    void reportLastEffect(String sceneCode, String sourceCode, String sourceTag) {
        long duration;
        this.sceneCode = sceneCode;
        this.sourceCode = sourceCode;
        this.sourceTag = sourceTag;
        // The effect timer is read but not cleared here; setUseEffect restarts it right after.
        if (this.effectUseTime != 0) {
            duration = (System.currentTimeMillis() - this.effectUseTime) / 1000;
        } else {
            duration = 0;
        }
        AVShortVideoReportController.ReportData data = createReportData();
        data.opType = "1";
        data.objectId = this.effectId;
        // objectDuration stays unset under one second; for example, 900 ms divides to 0.
        if (duration > 0) {
            data.objectDuration = String.valueOf(duration);
        }
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "doReportLastEffect, id[" + this.effectId + "], object_duration[" + data.objectDuration + "], UseTime[" + this.effectUseTime + "], curTime[" + System.currentTimeMillis() + "]");
        }
        report(data);
    }

    public void reportEmo(String emoId, String sceneCode, String sourceCode, String sourceTag) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, " AvShortVideoDataCollection doReportEmo");
        }
        // Overwrites the stored scene and source fields, so later reports from other methods carry
        // them as well.
        this.sceneCode = sceneCode;
        this.sourceCode = sourceCode;
        this.sourceTag = sourceTag;
        AVShortVideoReportController.ReportData data = createReportData();
        data.opType = "3";
        data.objectId = emoId;
        report(data);
    }

    public void reportDoodle(String doodleKey, String doodleValue) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "doReportDoodle");
        }
        // Takes no scene or source arguments, so the report uses whatever an earlier call stored.
        AVShortVideoReportController.ReportData data = createReportData();
        data.opType = "4";
        data.doodleKey = doodleKey;
        data.doodleValue = doodleValue;
        report(data);
    }

    public void reportVoiceChange(int voiceType, long duration) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "doReportVoiceChange");
        }
        AVShortVideoReportController.ReportData data = createReportData();
        data.opType = "9";
        data.objectId = "" + voiceType;
        // The caller's duration goes out unchanged, unlike the seconds computed from timers
        // elsewhere.
        data.objectDuration = "" + duration;
        report(data);
    }

    public void beginWeakNetGlass() {
        // A second begin while a period is open keeps the earlier start time.
        if (this.glassBeginTime != 0) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "doWeakNetGlassBegin nGlassLastTime != 0");
                return;
            }
            return;
        }
        this.glassBeginTime = System.currentTimeMillis();
    }

    public void endWeakNetGlass() {
        long duration;
        if (this.glassBeginTime != 0) {
            duration = (System.currentTimeMillis() - this.glassBeginTime) / 1000;
        } else {
            duration = 0;
        }
        // Periods under one second are not reported.
        if (duration > 0) {
            AVShortVideoReportController.ReportData data = createReportData();
            data.opType = "99";
            data.objectDuration = String.valueOf(duration);
            report(data);
        }
        // Cleared in every case, so the next begin starts a new period.
        this.glassBeginTime = 0;
    }

    public void finishReport() {
        long effectDuration;
        long renderDuration;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "AvShortVideoDataCollection doFinishReport");
        }
        // Skipped when there was no initAvReport, or when a finish already ran since the last one.
        if (!this.inUse) {
            QLog.e(TAG, 1, "AvShortVideoDataCollection doFinishReport not in use cancel");
            return;
        }
        this.inUse = false;
        if (this.effectUseTime != 0) {
            effectDuration = (System.currentTimeMillis() - this.effectUseTime) / 1000;
        } else {
            effectDuration = 0;
        }
        AVShortVideoReportController.ReportData data = createReportData();
        data.opType = "1";
        // The effect id and duration are attached only when the effect ran at least one second.
        if (effectDuration > 0) {
            data.objectDuration = String.valueOf(effectDuration);
            data.objectId = this.effectId;
        }
        if (this.lastRenderTime != 0) {
            renderDuration = (System.currentTimeMillis() - this.lastRenderTime) / 1000;
        } else {
            renderDuration = 0;
        }
        // Uses the same 5 s threshold as reportEffectiveRender.
        if (renderDuration >= 5) {
            data.renderDuration = String.valueOf(renderDuration);
            data.renderId = this.effectRenderId;
        }
        int memberCount = AVNotifyCenter.getMemberCount(this.peerId);
        // memberFlag is "0" only for a count of exactly 0; memberCount clamps negative counts to
        // 0.
        data.memberFlag = memberCount == 0 ? "0" : "1";
        data.commonValue = AVShortVideoReportController.commonValue;
        data.memberCount = String.valueOf(memberCount <= 0 ? 0 : memberCount);
        report(data);
        // Only the timer is cleared; effectId stays set and is passed to MagicDataReport below.
        this.effectUseTime = 0;
        MagicDataReport.reportEffectEnd(this.effectId);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "AvShortVideoDataCollection doFinishReport End");
        }
    }
}
