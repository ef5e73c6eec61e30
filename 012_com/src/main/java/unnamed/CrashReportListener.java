/*
 * Adds diagnostics to the reports of the crash reporting library. getCrashExtraMessage builds a
 * text block with device, build, activity, class loader, timing and heap figures. onCrashSaving
 * clears heapDumpPending, and onCrashHandleEnd dumps the heap only while that flag is still set.
 * So whether a dump happens depends on the order in which the library calls these hooks. The
 * boolean hooks return true even when they fail.
 */
package unnamed;

import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.DeviceUtils;
import com.tencent.huanji.utils.HeapDumpUtil;
import com.tencent.huanji.utils.MemoryUtils;
import com.tencent.huanji.utils.TimeUtil;

public final class CrashReportListener implements CrashHandleListener {
    /**
     * Public and not set to true anywhere in this class. A heap dump happens only if it is true
     * when onCrashHandleEnd runs.
     */
    public boolean heapDumpPending;

    public CrashReportListener() {
    }

    @Override // com.tencent.feedback.eup.CrashHandleListener
    public void onCrashHandleStart(boolean z) {
    }

    @Override // com.tencent.feedback.eup.CrashHandleListener
    public boolean onCrashHandleEnd(boolean z) {
        // Any failure of the heap dump is swallowed and still returns true, so crash handling goes
        // on.
        try {
            if (this.heapDumpPending) {
                new HeapDumpUtil();
                HeapDumpUtil.dumpHeap();
            }
            return true;
        } catch (Throwable th) {
            return true;
        }
    }

    @Override // com.tencent.feedback.eup.CrashHandleListener
    public byte[] getCrashExtraData(boolean z, String str, String str2, String str3, int i, long j) {
        return null;
    }

    @Override // com.tencent.feedback.eup.CrashHandleListener
    public String getCrashExtraMessage(boolean z, String str, String str2, String str3, int i, long j) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("deviceInfo:").append(DeviceUtils.getDeviceInfo()).append("\n");
        stringBuffer.append("qua:").append(Global.getQua()).append("\n");
        // Holds the current activity's simple class name, or nothing if there is none, then a
        // comma and the activity history.
        StringBuilder sb = new StringBuilder();
        if (QHuanjiAppInterface.getCurrentBaseActivity() != null) {
            sb.append(QHuanjiAppInterface.getCurrentBaseActivity().getClass().getSimpleName());
        }
        sb.append(",");
        sb.append(QHuanjiAppInterface.getActivityHistory());
        stringBuffer.append("versionName:").append(Global.getAppVersionWithBuild() + "\n");
        StringBuffer stringBuffer2 = new StringBuffer();
        stringBuffer2.append(Global.getChannelId());
        stringBuffer2.append("--");
        stringBuffer2.append(sb.toString());
        // The class loader lookup is guarded, so an exception here still lets the rest of the
        // message be built.
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            if (contextClassLoader != null) {
                stringBuffer2.append("--");
                stringBuffer2.append(contextClassLoader.toString());
            }
        } catch (SecurityException e) {
        } catch (Exception e2) {
        }
        // Contact line example: channel id, "--", the activity text, then "--" and the class
        // loader only when one exists.
        stringBuffer.append("contact:").append(stringBuffer2.toString() + "\n");
        stringBuffer.append("uuid:").append(Global.getDexCrc() + "\n");
        // When launchTime is not positive, the line shows 0 instead of a formatted time.
        stringBuffer.append("appliationCreateTime:").append((QHuanjiAppInterface.launchTime > 0 ? TimeUtil.formatTime(Long.valueOf(QHuanjiAppInterface.launchTime)) : 0) + "\n");
        stringBuffer.append("crashTime:").append(TimeUtil.now() + "\n");
        // VM heap figures: the most the heap may grow to, what it holds now, and the free part of
        // that.
        String strA = MemoryUtils.formatSize(Runtime.getRuntime().maxMemory());
        String strA2 = MemoryUtils.formatSize(Runtime.getRuntime().totalMemory());
        String strA3 = MemoryUtils.formatSize(Runtime.getRuntime().freeMemory());
        stringBuffer.append("vmMemory:").append("maxMemory=" + strA + ", totalMemory=" + strA2 + ", freeMemory=" + strA3 + "\n");
        return stringBuffer.toString();
    }

    @Override // com.tencent.feedback.eup.CrashHandleListener
    public boolean onCrashSaving(boolean z, String str, String str2, String str3, int i, long j, String str4, String str5, String str6, String str7) {
        try {
            this.heapDumpPending = false;
            return true;
        } catch (Throwable th) {
            this.heapDumpPending = false;
            return true;
        }
    }
}
