/*
 * Decides whether this device may play back video, watch a live stream as a guest, or host one, by
 * comparing server settings read through LiveVideoEnvPolicy under the "LiveSetting" group with
 * local hardware facts. The guest and host checks return null when allowed, or a user-facing
 * message on the first failed rule. They test rules in a fixed order: blacklist, whitelist, CPU
 * architecture, SDK range, core count, CPU frequency and RAM. The nested Detector reads the
 * maximum CPU frequency and total RAM once, in its static initializer, and caches them for every
 * later check.
 */
package com.syteria.commoncode.module.livevideo.service;

import android.os.Build;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoEnv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.util.regex.Pattern;

/**
 * Stateless holder of static checks; each check reads config afresh on every call, so server
 * changes take effect on the next call without any reset.
 */
public class LiveVideoHardwareDetector {
    /**
     * Keys in the LiveSetting config group; the plain ones drive the host check and the Guest ones
     * drive the guest check.
     */
    public static final String KEY_GUEST_SDKDEF = "LiveVideoGuestSdkDef";// 系统版本配置
    public static final String KEY_SDKDEF = "LiveVideoSdkDef";// 系统版本配置
    public static final String KEY_WHITELIST = "LiveVideoWhiteList";
    public static final String KEY_GUEST_WHITELIST = "LiveVideoGuestWhiteList";
    public static final String KEY_BLACKLIST = "LiveVideoBlackList";
    public static final String KEY_GUEST_BLACKLIST = "LiveVideoGuestBlackList";
    public static final String KEY_MIN_CPU_FREQ = "LiveVideoMinCpuFreq";
    public static final String KEY_MIN_RAM = "LiveVideoMinRam";
    public static final String KEY_FEATURES_RAM_THRESHOLD = "LiveVideoFeaturesRamThreshold";
    public static final String KEY_MIN_UGC_CPU_NUMBER = "LiveVideoUgcCpuNumber";
    public static final String KEY_MIN_PGC_CPU_NUMBER = "LiveVideoPgcCpuNumber";
    public static final String KEY_GUEST_MIN_CPU_NUMBER = "LiveVideoGuestCpuNumber";
    public static final String KEY_GUEST_MIN_CPU_FREQ = "LiveVideoGuestMinCpuFreq";
    public static final String KEY_GUEST_MIN_RAM = "LiveVideoGuestMinRam";
    public static final String KEY_CPU_ARCH = "LiveVideoCpuArch";
    public static final String KEY_GUEST_CPU_ARCH = "LiveVideoGuestCpuArch";

    public static final String CONFIG_KEY = "LiveSetting";

    /**
     * SDK bounds used when the server gives no range; the host default is "14,23", so a device
     * above API 23 is refused unless config widens it.
     */
    public static final int DEFAULT_MIN_SDK = 14;
    public static final int DEFAULT_MAX_SDK = 23;
    /**
     * Integer.MIN_VALUE makes any local reading pass; both checks also use it as the default
     * minimum CPU frequency, so with no config the frequency rule never refuses.
     */
    public static final int DEFAULT_GUEST_MIN_RAM = Integer.MIN_VALUE;
    public static final int DEFAULT_MIN_RAM = 800;
    public static final int DEFAULT_GUEST_MIN_CPU_NUMBER = 1;
    public static final int DEFAULT_UGC_MIN_CPU_NUMBER = 2;
    public static final int DEFAULT_PGC_MIN_CPU_NUMBER = 4;
    public static final int DEFAULT_FEATURES_RAM_THRESHOLD = 1024;
    public static final int DEFAULT_GUEST_MIN_SDK = 14;
    public static final int DEFAULT_GUEST_MAX_SDK = Integer.MAX_VALUE;

    /**
     * Blacklist and whitelist trigger only on the exact value 1, so this -1 default means the
     * device is on neither list.
     */
    public static final int NO_CONFIG = -1;

    /**
     * Messages handed back to callers as the refusal reason; the guest and host hardware messages
     * match their version messages, so callers cannot tell those causes apart by text.
     */
    public static String ERROR_GUEST_SVR_BLACKLIST = "暂不能观看直播";
    public static String ERROR_GUEST_UNSUPPORTED_VERSION = "您的系统/手机暂不支持观看视频直播";
    public static String ERROR_GUEST_HARDWARE_LIMIT = "您的系统/手机暂不支持观看视频直播";

    public static String ERROR_SVR_BLACKLIST = "暂不能发起直播";
    public static String ERROR_UNSUPPORTED_VERSION = "您的系统/手机暂不支持发起视频直播";
    public static String ERROR_HARDWARE_LIMIT = "您的系统/手机暂不支持发起视频直播";

    public static String ERROR_PLAYBACK_NOT_SUPPORT = "您的系统/手机暂不支持直播回放";

    public static final String LOG_TAG = "LiveVideoHardwareDetector";

    /**
     * Gets the number of cores available in this device, across all
     * processors. Requires: Ability to peruse the filesystem at
     * "/sys/devices/system/cpu"
     *
     * @return The number of cores, or 1 if failed to get result
     */
    private static int getNumberOfCores() {
        // From API 17 the runtime count is used; older devices count sysfs CPU entries instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Runtime.getRuntime().availableProcessors();
        } else {
            return getNumCoresOldPhones();
        }
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or 1 if failed to get result
     */
    private static int getNumCoresOldPhones() {
        // If the directory cannot be listed, listFiles returns null and files.length throws; that
        // exception is caught and the method falls back to 1.
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // The full-name regex keeps entries such as cpu0 and cpu7 but rejects siblings like
            // cpufreq and cpuidle, so only numbered core entries are counted.
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Check if filename is "cpu", followed by a number
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            // Fall through to the default
        }

        // Return one when get exceptions
        return 1;
    }

    /**
     * 播放视频环境检测
     * @return
     */
    static public String checkPlayVideoPlatformCompatibility() {
        String retval = null;
        // Playback is refused when the player reports a platform below Ice Cream Sandwich or
        // hardware acceleration is closed; otherwise the method returns null.
        boolean delayRelease = BaseVideoManager.belowICE_CREAM || FeedVideoEnv.CLOSE_HARDWARE_ACCELERATED;
        if (delayRelease) {
            FLog.i(LOG_TAG, "video playback not supported");
            return ERROR_PLAYBACK_NOT_SUPPORT;
        }
        return retval;
    }

    /**
     * Guest counterpart of the host check; it has no separate API-level gate, and its defaults
     * (one core, no RAM or frequency floor) let almost any device through.
     */
    public static String checkGuestPlatformCompatibility() {
        String retval = null;
        // The blacklist is tested before the whitelist, so a device flagged on both is refused.
        int severBlackList = LiveVideoEnvPolicy.g().getIntConfig(CONFIG_KEY, KEY_GUEST_BLACKLIST, NO_CONFIG);
        if (severBlackList == 1) {
            FLog.i(LOG_TAG, "guest match severBlackList");
            return ERROR_GUEST_SVR_BLACKLIST;
        }

        int severWhiteList = LiveVideoEnvPolicy.g().getIntConfig(CONFIG_KEY, KEY_GUEST_WHITELIST, NO_CONFIG);
        // A whitelist hit returns at once and skips every hardware rule below.
        if (severWhiteList == 1) {
            FLog.i(LOG_TAG, "guest match severWhite");
            return null;
        }

        if (isCpuArchNotSupported(KEY_GUEST_CPU_ARCH)) {
            FLog.i(LOG_TAG, "guest cpu arch not supported");
            return ERROR_GUEST_HARDWARE_LIMIT;
        }

        // The default range is "14,2147483647", meaning any API 14 or later. For example, config
        // "16,22" on API 23 refuses the device.
        String sdkDef = LiveVideoEnvPolicy.g().getStringConfig(CONFIG_KEY, KEY_GUEST_SDKDEF, DEFAULT_GUEST_MIN_SDK + "," + DEFAULT_GUEST_MAX_SDK);
        if (sdkDef != null) {
            String[] sdkDefs = sdkDef.split(",");
            try {
                int minSdk = Integer.parseInt(sdkDefs[0]);
                int maxsdk = Integer.parseInt(sdkDefs[1]);
                if (Build.VERSION.SDK_INT < minSdk || Build.VERSION.SDK_INT > maxsdk) {
                    FLog.i(LOG_TAG, "guest sdk version restriction");
                    return ERROR_GUEST_UNSUPPORTED_VERSION;
                }
            } catch (NumberFormatException e) {
                FLog.i(LOG_TAG, PlayerUtils.getPrintableStackTrace(e));
            }
        }

        int serverCpuNumber = LiveVideoEnvPolicy.g().getIntConfig(CONFIG_KEY, KEY_GUEST_MIN_CPU_NUMBER, DEFAULT_GUEST_MIN_CPU_NUMBER);
        int localCpuNumber = getNumberOfCores();
        if (localCpuNumber < serverCpuNumber) {
            FLog.i(LOG_TAG, "guest cpu number restriction serverCpuNumber=" + serverCpuNumber + " localCpuNumber=" + localCpuNumber);
            return ERROR_GUEST_HARDWARE_LIMIT;
        }

        int serverCPUFreq = LiveVideoEnvPolicy.g().getIntConfig(CONFIG_KEY, KEY_GUEST_MIN_CPU_FREQ, DEFAULT_GUEST_MIN_RAM);
        // The value is in MHz; an unreadable frequency is cached as Integer.MAX_VALUE, so a device
        // whose speed cannot be read passes any configured floor.
        int localCpuFreq = Detector.getMaxCpuFreq();
        if (localCpuFreq < serverCPUFreq) {
            FLog.i(LOG_TAG, "guest cpu frequency restriction serverCPUFreq=" + serverCPUFreq + " localCpuFreq=" + localCpuFreq);
            return ERROR_GUEST_HARDWARE_LIMIT;
        }

        // The int config is widened to long; the local value is in MB, and an unreadable total is
        // Long.MAX_VALUE, which passes.
        long serverRam = LiveVideoEnvPolicy.g().getIntConfig(CONFIG_KEY, KEY_GUEST_MIN_RAM, DEFAULT_GUEST_MIN_RAM);
        FLog.i(LOG_TAG, "guest server Ram=" + serverRam);
        long localRam = Detector.getMaxRam();

        if (localRam < serverRam) {
            FLog.i(LOG_TAG, "guest ram restriction serverRam=" + serverRam + " localRam=" + localRam);
            return ERROR_GUEST_HARDWARE_LIMIT;
        }

        return retval;
    }

    /**
     * Host variant of the architecture rule, reading the host key.
     */
    private static boolean isCpuArchNotSupported() {
        return isCpuArchNotSupported(KEY_CPU_ARCH);
    }

    /**
     * Returns true when no configured architecture token appears inside any ABI the device
     * reports, and false when one matches. The server value defaults to "arm" and is split on
     * commas.
     */
    private static boolean isCpuArchNotSupported(String archKey) {
        String serverSupportedCpuArchs = LiveVideoEnvPolicy.g().getStringConfig(
                CONFIG_KEY, archKey, "arm");
        String[] serverSupportedCpuArchList = serverSupportedCpuArchs.split(",");

        String cpuAbi = "";
        String cpuAbi2 = "";
        String cpuSupportedAbis = "";
        boolean cpuArchNotSupported = false;
        String[] cpuSupportedAbiList = null;
        // Each Build field read is guarded, and a failure is treated as an empty ABI, which simply
        // matches nothing non-empty.
        try {
            cpuAbi = Build.CPU_ABI;
        } catch (Exception e) {
            cpuAbi = "";
        }
        try {
            cpuAbi2 = Build.CPU_ABI2;
        } catch (Exception e) {
            cpuAbi2 = "";
        }

        // Build.SUPPORTED_ABIS exists only from API 21, so older devices rely on CPU_ABI and
        // CPU_ABI2 alone.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                cpuSupportedAbiList = Build.SUPPORTED_ABIS;
            } catch (Exception e) {
                cpuSupportedAbiList = null;
            }
        }

        // The ABIs are joined with trailing commas so the single contains test below can search
        // them all at once.
        if (cpuSupportedAbiList != null) {
            for (String abi : cpuSupportedAbiList) {
                cpuSupportedAbis += abi + ",";
            }
        }

        FLog.i(LOG_TAG, "cpuAbi=" + cpuAbi + ", cpuAbi2=" + cpuAbi2 + ", cpuSupportedAbis=" + cpuSupportedAbis + ",serverSupportedCpuArchs=" + serverSupportedCpuArchs);

        boolean cpuArchMatched = false;
        for (String archStr : serverSupportedCpuArchList) {
            // This is a substring test on lowercased ABIs, while the config token is not
            // lowercased, so tokens must be written in lower case. For example, config "arm,x86"
            // with CPU_ABI "arm64-v8a" matches "arm", and the method returns false.
            if (cpuAbi.toLowerCase().contains(archStr) || cpuAbi2.toLowerCase().contains(archStr) || cpuSupportedAbis.toLowerCase().contains(archStr)) {
                cpuArchMatched = true;
                break;
            }
        }

        // an empty server list restricts nothing
        cpuArchNotSupported = serverSupportedCpuArchList.length > 0 && !cpuArchMatched;

        return cpuArchNotSupported;
    }

    public static boolean checkHostPlatformVersion() {
        // API 14 is Android 4.0, the floor the log message below refers to.
        return Build.VERSION.SDK_INT >= 14;
    }

    /**
     * 直播环境监测
     *
     * @return
     */
    static public String checkHostPlatformCompatibility(boolean isPgc) {
        if (!checkHostPlatformVersion()) {
            FLog.i(LOG_TAG, "系统版本低于4.0");
            return ERROR_UNSUPPORTED_VERSION;
        }

        int severBlackList = LiveVideoEnvPolicy.g().getIntConfig(CONFIG_KEY, KEY_BLACKLIST, NO_CONFIG);
        if (severBlackList == 1) {
            FLog.i(LOG_TAG, "match severBlackList");
            return ERROR_SVR_BLACKLIST;
        }

        int severWhiteList = LiveVideoEnvPolicy.g().getIntConfig(CONFIG_KEY, KEY_WHITELIST, NO_CONFIG);
        // A whitelist hit bypasses the architecture, SDK and hardware rules, but not the API 14
        // gate or the blacklist, which run first.
        if (severWhiteList == 1) {
            FLog.i(LOG_TAG, "match severWhite");
            return null;// 白名单优先
        }

        if (isCpuArchNotSupported()) {
            FLog.i(LOG_TAG, "cpu arch not supported");
            return ERROR_HARDWARE_LIMIT;
        }

        String sdkDef = LiveVideoEnvPolicy.g().getStringConfig(CONFIG_KEY, KEY_SDKDEF, DEFAULT_MIN_SDK + "," + DEFAULT_MAX_SDK);
        if (sdkDef != null) {
            String[] sdkDefs = sdkDef.split(",");
            try {
                int minSdk = Integer.parseInt(sdkDefs[0]);
                int maxsdk = Integer.parseInt(sdkDefs[1]);
                if (Build.VERSION.SDK_INT < minSdk || Build.VERSION.SDK_INT > maxsdk) {
                    FLog.i(LOG_TAG, "sdk version restriction");
                    return ERROR_UNSUPPORTED_VERSION;
                }
            } catch (NumberFormatException e) {
                FLog.i(LOG_TAG, PlayerUtils.getPrintableStackTrace(e));
            }
        }

        // The defaults are 4 cores for PGC and 2 for UGC. For example, a 2-core phone passes the
        // UGC rule but is refused for PGC unless config lowers that key.
        int serverCpuNumber = LiveVideoEnvPolicy.g().getIntConfig(CONFIG_KEY, isPgc ? KEY_MIN_PGC_CPU_NUMBER : KEY_MIN_UGC_CPU_NUMBER,
                isPgc ? DEFAULT_PGC_MIN_CPU_NUMBER : DEFAULT_UGC_MIN_CPU_NUMBER);

        int localCpuNumber = getNumberOfCores();
        if (localCpuNumber < serverCpuNumber) {
            FLog.i(LOG_TAG, "cpu number restriction serverCpuNumber=" + serverCpuNumber + " localCpuNumber=" + localCpuNumber);
            return ERROR_HARDWARE_LIMIT;
        }

        int serverCPUFreq = LiveVideoEnvPolicy.g().getIntConfig(CONFIG_KEY, KEY_MIN_CPU_FREQ, DEFAULT_GUEST_MIN_RAM);
        int localCpuFreq = Detector.getMaxCpuFreq();
        if (localCpuFreq < serverCPUFreq) {
            FLog.i(LOG_TAG, "cpu frequency restriction serverCPUFreq=" + serverCPUFreq + " localCpuFreq=" + localCpuFreq);
            return ERROR_HARDWARE_LIMIT;
        }

        long serverRam = LiveVideoEnvPolicy.g().getIntConfig(CONFIG_KEY, KEY_MIN_RAM, DEFAULT_MIN_RAM);
        FLog.i(LOG_TAG, "server Ram=" + serverRam);
        // Local RAM here comes from LiveVideoEnvPolicy rather than Detector, so this value may
        // differ from the one the guest check compares against.
        long localRam = LiveVideoEnvPolicy.g().getMaxRam();
        if (localRam < serverRam) {
            FLog.i(LOG_TAG, "ram restriction serverRam=" + serverRam + " localRam=" + localRam);
            // Only the RAM refusal sends a downgrade report before returning.
            LiveReporter.getInstance().reportDowngradeHandle(11002);
            return ERROR_HARDWARE_LIMIT;
        }

        return null;
    }

    /**
     * Caches hardware facts read once from sysfs and /proc; the getters only return cached fields
     * and never re-read the files.
     */
    public static class Detector {

        private final static String LOG_TAG = "LiveVideoHardwareDetector";

        /**
         * The initial MAX values are overwritten by the static block. Failure sentinels are also
         * MAX, so an unread value never blocks a threshold check.
         */
        private static int _MAX_CPU_FREQ = Integer.MAX_VALUE;
        private static long _TOTAL_RAM = Long.MAX_VALUE;

        static {
            // Runs when Detector is first used, for example on the first getMaxCpuFreq call from a
            // check, so that call also pays the cost of the file reads.
            _MAX_CPU_FREQ = initMaxCPU();
            _TOTAL_RAM = initRAM();
        }

        /**
         * get the system max cpu frequency
         *
         * @return MHZ
         */
        public static int getMaxCpuFreq() {
            return _MAX_CPU_FREQ;
        }

        /**
         * get the system total ram capacity
         *
         * @return MB
         */
        public static long getMaxRam() {
            return _TOTAL_RAM;
        }

        /**
         * get max cpu
         *
         * @return MHZ
         */
        private static int initMaxCPU() {
            // Takes the highest frequency across all cores and ignores unreadable ones. For
            // example, cpu0 at 1804 and cpu1 unreadable gives 1804; if no core yields a value, the
            // result becomes Integer.MAX_VALUE.
            int resu = 0;
            String strNode = null;
            int cpuTmp = 0;

            String[] cpuNodes = enumAllCpu();
            // enumAllCpu returns null when the directory cannot be listed; that leaves resu at 0,
            // which becomes MAX below.
            if (cpuNodes != null) {
                for (String cpu : cpuNodes) {
                    strNode = "/sys/devices/system/cpu/" + cpu + "/cpufreq/cpuinfo_max_freq";
                    cpuTmp = initCPU(strNode);

                    if (resu < cpuTmp && cpuTmp != Integer.MAX_VALUE) {
                        resu = cpuTmp;
                    }

                    FLog.d(LOG_TAG, "CPU: " + cpu + " is " + cpuTmp + "MHz");
                }
            }

            if (resu == 0) {
                resu = Integer.MAX_VALUE;
            }
            return resu;
        }

        /**
         * inner read data from indiced System File
         *
         * @return MHZ, or Integer.MAX_VALUE on failure
         */
        private static int initCPU(String strNode) {
            // Starts at the failure sentinel so any exception leaves MAX_VALUE in place.
            int resu = Integer.MAX_VALUE;
            Exception ex = null;
            FileReader fr = null;
            BufferedReader br = null;
            String text = null;

            try {
                fr = new FileReader(strNode);
                br = new BufferedReader(fr);

                text = br.readLine();

                if (text == null) {
                    // An empty file is turned into an exception so it takes the same logged
                    // failure path as a read error.
                    throw new NullPointerException("text is null");
                }

                // cpuinfo_max_freq holds kHz, and integer division yields MHz; for example,
                // 1804800 becomes 1804.
                resu = Integer.parseInt(text.trim()) / 1000;

            } catch (Exception e) {
                ex = e;

            } finally {
                // Both reader objects are passed to closeDataObject, which absorbs close errors,
                // so cleanup cannot throw out of the finally block.
                closeDataObject(fr);
                closeDataObject(br);
            }

            if (ex != null) {
                FLog.d(LOG_TAG, "Request CPU (" + strNode + ") Features Failed: " + ex.getMessage());
            }

            return resu;
        }

        private static String[] enumAllCpu() {
            File dir = new File("/sys/devices/system/cpu/");
            FilenameFilter cpuFilter = new FilenameFilter() {

                @Override
                public boolean accept(File dir, String filename) {
                    // Accepts names that start with "cpu" and end in a digit, such as cpu0 or
                    // cpu12, while rejecting cpufreq and cpuidle. This is a looser rule than the
                    // regex in getNumCoresOldPhones.
                    if (filename.startsWith("cpu") && Character.isDigit(filename.charAt(filename.length() - 1))) {
                        return true;
                    }
                    return false;
                }
            };

            return dir.list(cpuFilter);
        }

        /**
         * inner read data from indiced System File
         *
         * @return MB, or Long.MAX_VALUE on failure
         */
        private static long initRAM() {
            // Reads only the first line of /proc/meminfo and takes its second whitespace-separated
            // field as kB. For example, "MemTotal: 3867384 kB" becomes 3867384, which becomes 3776
            // MB after the division below.
            long resu = Long.MAX_VALUE;
            Exception ex = null;
            FileReader fr = null;
            BufferedReader br = null;
            String line = null;
            try {
                fr = new FileReader("/proc/meminfo");
                br = new BufferedReader(fr, 8192);

                line = br.readLine();

                if (line == null) {
                    throw new NullPointerException("line is null");
                }

                resu = Long.valueOf(line.split("\\s+")[1]);

            } catch (IOException e) {
                ex = e;
            } finally {
                closeDataObject(fr);
                closeDataObject(br);
            }

            // The division runs only when parsing replaced the sentinel, so a failed read stays
            // exactly Long.MAX_VALUE rather than a shrunken value.
            if (resu != Long.MAX_VALUE) {
                resu /= 1024;
            }
            else {
                if(ex != null) {
                    FLog.d(LOG_TAG, "Request RAM Features Failed: " + ex.getMessage());
                } else {
                    FLog.d(LOG_TAG, "Request RAM Features Failed: " + "ex is null");
                }
            }

            return resu;
        }

        /**
         * Closes any of the common stream, reader, writer or RandomAccessFile types and reports
         * success. It returns false for null, for unsupported types, or when close throws
         * IOException, which is swallowed.
         */
        public static boolean closeDataObject(Object object) {
            if (object != null) {
                try {
                    if (object instanceof InputStream) {
                        ((InputStream) object).close();
                    } else if (object instanceof OutputStream) {
                        ((OutputStream) object).close();
                    } else if (object instanceof Reader) {
                        ((Reader) object).close();
                    } else if (object instanceof Writer) {
                        ((Writer) object).close();
                    } else if (object instanceof RandomAccessFile) {
                        ((RandomAccessFile) object).close();
                    } else {
                        return false;
                    }
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
            return false;
        }

    } // end of class

}
