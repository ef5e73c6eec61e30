/*
 * Sets up and applies in-process native patches to the VM runtime library on 32-bit ARM devices,
 * with Dalvik always eligible and ART only up to SDK 22 when enabled. canRunPatch runs three steps
 * in a fixed order, stopping at the first failure: load the patch native libraries, run the native
 * analyser to fill the hook, jumper and parameter point arrays, then compute runtime offsets and
 * patch at each hook point. One shared instance holds the library paths chosen at construction;
 * the runtime-detection cache and the enable flag are static.
 */
package com.tencent.mobileqq.grayversion;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.tencent.kingkong.PatchManager;
import com.tencent.qphone.base.util.QLog;

import java.util.Locale;

public class MiniDumpConfig {

    private static MiniDumpConfig instance;

    private static String vmVersion;

    /**
     * Cached together with vmVersion on the first isDalvik or isArt call, so both checks read the
     * same result.
     */
    private static boolean isVm2 = false;
    private static boolean dpcEnabled = false;
    /**
     * Set only in the constructor; it stays empty when the device is neither Dalvik nor ART.
     */
    private static String runtimeLibPath = "";
    protected Context appContext;
    protected int[] hookPoints = new int[0];

    protected String fixLibPath = "";
    protected String analyseLibPath = "";

    protected int[] jumperPoints = new int[0];

    protected String pendingPath = "";
    protected String patchesDir = "";

    protected int[] paramPoints = new int[0];

    @TargetApi(9)
    private MiniDumpConfig(Context context) {
        this.appContext = context;
        patchesDir = this.appContext.getFilesDir() + "/kingkong/patches";
        analyseLibPath = this.appContext.getApplicationInfo().nativeLibraryDir + "/libMiniDumpAnalyse.so";
        // When neither runtime matches, fixLibPath also stays empty, and canRunPatch returns false
        // without trying anything.
        if (isDalvik()) {
            runtimeLibPath = "/system/lib/libdvm.so";
            fixLibPath = this.appContext.getApplicationInfo().nativeLibraryDir + "/libMiniDumpFix.so";
        } else if (isArt()) {
            fixLibPath = this.appContext.getApplicationInfo().nativeLibraryDir + "/libMiniDumpFixART.so";
            runtimeLibPath = "/system/lib/libart.so";
        }
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static MiniDumpConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (MiniDumpConfig.class) {
                if (instance == null) {
                    instance = new MiniDumpConfig(context);
                }
            }
        }
        return instance;
    }

    public static native int[] nativeRunAnalyser(String str);

    /**
     * The flag is static, so it must be set before canRunPatch for the ART branch to be taken.
     */
    public void setDpcEnabled(boolean z) {
        dpcEnabled = z;
        if (QLog.isColorLevel()) {
            QLog.d("MemoryDumpHelper", 2, "minidump config dpc:" + z);
        }
    }

    public boolean canRunPatch() {
        boolean z = false;
        if (isDalvik()) {
            if (QLog.isColorLevel()) {
                QLog.d("MemoryDumpHelper", 2, "minidump run on dalvik");
            }
            if (loadPatchLibraries() && loadAnalysisPoints() && applyPatches()) {
                z = true;
            }
        } else if (dpcEnabled && isArt()) {
            if (QLog.isColorLevel()) {
                QLog.d("MemoryDumpHelper", 2, "dpc true, support art");
            }
            if (loadPatchLibraries() && loadAnalysisPoints() && applyPatches()) {
                z = true;
            }
        } else if (QLog.isColorLevel()) {
            QLog.d("MemoryDumpHelper", 2, "dpc flse or not support art");
        }
        return z;
    }

    private boolean loadPatchLibraries() {
        try {
            System.loadLibrary("PatchDispatcher");
            System.loadLibrary("kkfixerdriver");
            System.loadLibrary("NativePatchServer");
        } catch (Throwable th) {
            if (QLog.isColorLevel()) {
                QLog.d("MemoryDumpHelper", 2, "Load NativePatchServer : " + th);
            }
            return false;
        }
        if (QLog.isColorLevel()) {
            QLog.d("MemoryDumpHelper", 2, "Patch driver init OK!");
        }
        return true;
    }

    // The analyser returns three counts followed by the hook, jumper and parameter points in that order.
    private boolean loadAnalysisPoints() {
        int[] nativeRunAnalyser = nativeRunAnalyser(this.analyseLibPath);
        // The counts are not checked against the array length, so the result must hold at least 3
        // + the sum of the three counts entries.
        if (nativeRunAnalyser == null || nativeRunAnalyser.length < 3) {
            return false;
        }
        int i = nativeRunAnalyser[0];
        int i2 = nativeRunAnalyser[1];
        int i3 = nativeRunAnalyser[2];
        // Example: [2,1,1,a,b,c,d] gives hookPoints [a,b], jumperPoints [c] and paramPoints [d].
        this.hookPoints = new int[i];
        this.jumperPoints = new int[i2];
        this.paramPoints = new int[i3];
        for (int i4 = 0; i4 < i; i4++) {
            this.hookPoints[i4] = nativeRunAnalyser[i4 + 3];
        }
        for (int i5 = 0; i5 < i2; i5++) {
            this.jumperPoints[i5] = nativeRunAnalyser[i5 + 3 + i];
        }
        for (int i6 = 0; i6 < i3; i6++) {
            this.paramPoints[i6] = nativeRunAnalyser[i6 + 3 + i + i2];
        }
        return true;
    }

    private boolean applyPatches() {
        int length = this.hookPoints.length;
        int length2 = this.jumperPoints.length;
        int[] iArr = new int[length];
        int[] iArr2 = new int[length];
        // All offsets are computed and checked for -1 before any patch is made, so a failure here
        // leaves the runtime untouched.
        for (int i = 0; i < length; i++) {
            int nativeCalcGotHookPoint = PatchManager.nativeCalcGotHookPoint(runtimeLibPath);
            int nativeCalcJumperPoint = PatchManager.nativeCalcJumperPoint(runtimeLibPath);
            iArr[i] = PatchManager.nativeCalcParameter(2, runtimeLibPath, "", nativeCalcGotHookPoint);
            iArr2[i] = PatchManager.nativeCalcParameter(2, runtimeLibPath, "", nativeCalcJumperPoint);
            if (nativeCalcGotHookPoint == -1 || nativeCalcJumperPoint == -1 || iArr[i] == -1 || iArr2[i] == -1) {
                return false;
            }
        }
        // With no hook points, both loops are skipped and the method returns true without patching
        // anything.
        int i2 = 0;
        while (i2 < length) {
            // Each call gets the hook point, its jumper and hook parameters (note the argument
            // order) and the whole jumper point array with its length.
            if (PatchManager.nativeDoPatch(this.fixLibPath, runtimeLibPath, "", this.hookPoints[i2], iArr2[i2], iArr[i2], this.jumperPoints, length2, 1)) {
                if (!QLog.isColorLevel()) {
                    i2++;
                } else {
                    QLog.d("MemoryDumpHelper", 2, "Native do patch at " + Integer.toHexString(this.hookPoints[i2]) + " OK");
                    i2++;
                }
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d("MemoryDumpHelper", 2, "Native do patch failed");
                }
                // Patches already applied to earlier hook points are not undone here.
                return false;
            }
        }
        return true;
    }

    /**
     * Example: ABI "armeabi-v7a" with java.vm.version "1.6.0" counts as Dalvik. A version starting
     * with "2" counts as ART instead.
     */
    public boolean isDalvik() {
        boolean startsWith = Build.CPU_ABI.toLowerCase(Locale.US).startsWith("armeabi");
        if (vmVersion == null) {
            vmVersion = System.getProperty("java.vm.version");
            isVm2 = vmVersion != null && vmVersion.startsWith("2");
        }
        return !isVm2 && startsWith;
    }

    public boolean isArt() {
        boolean startsWith = Build.CPU_ABI.toLowerCase(Locale.US).startsWith("armeabi");
        if (vmVersion == null) {
            vmVersion = System.getProperty("java.vm.version");
            isVm2 = vmVersion != null && vmVersion.startsWith("2");
        }
        // Example: ABI "armeabi-v7a", vm version "2.1.0" and SDK 22 counts as ART. SDK 23 or a
        // non-armeabi ABI makes both checks false.
        return startsWith && isVm2 && Build.VERSION.SDK_INT <= 22;
    }
}
