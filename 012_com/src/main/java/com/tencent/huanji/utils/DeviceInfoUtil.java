/*
 * Reads hardware facts from Linux proc and sysfs text files, and ROM version details from the MIUI
 * and Flyme helpers. Each reader opens one file, parses only its first line, and falls back to
 * null, 0 or 1 when the file is missing or unreadable, so callers must treat those values as
 * unknown. The methods share no state and can be called in any order.
 */
package com.tencent.huanji.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import unnamed.CpuDirFilter;

public class DeviceInfoUtil {
    // Returns the value part of the first line of /proc/cpuinfo.
    public static String readCpuInfoValue() {
        String str = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                // The limit of 2 splits only at the first colon followed by whitespace, so later
                // colons stay in the value; for example "Processor\t: AArch64 rev 4" yields
                // "AArch64 rev 4".
                str = readLine.split(":\\s+", 2)[1];
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed whether or not parsing succeeded; a failed close is only
            // logged and leaves str unchanged.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    /**
     * Reads cpu0's maximum frequency as an int in whatever unit the sysfs file uses; other cores
     * are not consulted, and the result is 0 when the file is absent or empty.
     */
    public static int getCpuMaxFreq() {
        int freq = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            bufferedReader = new BufferedReader(fileReader);
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                freq = Integer.parseInt(readLine.trim());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return freq;
    }

    /**
     * Works like getCpuMaxFreq but reads cpuinfo_min_freq; only I/O errors are caught here, so a
     * non-numeric first line throws NumberFormatException to the caller after the readers close.
     */
    public static int getCpuMinFreq() {
        int freq = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
            bufferedReader = new BufferedReader(fileReader);
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                freq = Integer.parseInt(readLine.trim());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return freq;
    }

    // Parses the first line of /proc/meminfo (total memory in kB) and returns it in MB.
    public static long getTotalMemory() {
        long j = 0;
        BufferedReader bufferedReader = null;
        try {
            // Closing this BufferedReader in finally also closes the FileReader it wraps.
            bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 80);
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                return j;
            }
            // The text between the two located characters is trimmed, parsed as an int and
            // integer-divided by 1024; for example, a parsed 3881644 becomes 3790. If a marker is
            // missing, substring or parseInt throws and the catch leaves j at 0.
            j = (long) (Integer.parseInt(readLine.substring(readLine.indexOf(58) + 1, readLine.indexOf(107)).trim()) / 1024);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return j;
    }

    /**
     * Counts the sysfs cpu entries that CpuDirFilter accepts. It starts at 1, so a null listing or
     * an exception still reports one CPU, while an empty listing gives 0.
     */
    public static int getCpuCount() {
        int count = 1;
        try {
            File[] listFiles = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter());
            if (listFiles != null) {
                count = listFiles.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * MIUI is checked before Flyme, and the first match supplies the array; any other ROM gets two
     * empty strings.
     */
    public static String[] getRomVersionInfo() {
        String[] versionInfo = {"", ""};
        if (MIUIUtils.isMiui()) {
            versionInfo = MIUIUtils.getMiuiVersionInfo();
        } else if (FlymeUtils.isFlyme()) {
            versionInfo = FlymeUtils.getVersionInfo();
        }
        return versionInfo;
    }
}
