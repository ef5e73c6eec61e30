/*
 * Reports whether the device looks rooted and stores the answer under "checkRoot" in CardPrefs.
 * checkRoot tries three checks in order and stops at the first hit. First it looks for test-keys
 * in the build tags, then for a RootCommand run that prints any output, then for a fixed su path
 * that exists and shows an execute or setuid bit in ls -l. The last two checks start shell
 * processes through Runtime.exec and block the calling thread while reading their output.
 */
package com.tool.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public final class RootUtil {

    private static String TAG = "RootUtil";

    /**
     * Exec command and get back the result.
     * 
     * @param rootCommand
     * @return result
     */
    private static ArrayList runCommand(final RootCommand rootCommand) {
        Process process = null;
        BufferedWriter br = null;
        BufferedReader bfr = null;
        ArrayList content = new ArrayList();
        try {
            // If this exec or the stream setup throws, the method returns null instead of a list.
            process = Runtime.getRuntime().exec(rootCommand.args);
            br = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
            bfr = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                // Reads stdout until end of stream; a read error returns the lines gathered so
                // far, and the finally block still closes both streams and destroys the process.
                for (String line = null; (line = bfr.readLine()) != null;) {
                    content.add(line);
                }
            } catch (Exception e) {
                return content;
            }

        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
            try {
                if (bfr != null) {
                    bfr.close();
                }
            } catch (IOException e) {
            }
            if (process != null) {
                process.destroy();
            }
        }
        // An empty list means the command ran but printed nothing, and hasOutput treats that the
        // same as null.
        return content;
    }

    private static boolean hasOutput(final ArrayList content) {
        return content != null && !content.isEmpty();
    }

    /**
     * Checks that the build tags contains test-keys; also runs su, whose result does not change the answer.
     */
    private static boolean checkTagsAndSu() {

        String tags = android.os.Build.TAGS;

        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        Process process = null;
        DataOutputStream os = null;

        try {
            // su is started, told to exit, and waited on; every path out of this block returns
            // false.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("exit\n");
            os.flush();
            int exitValue = process.waitFor();
            if (exitValue == 0) {
                return false;
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 判断手机是否root
     * 
     * @param prefs
     * @return true root
     */
    public static boolean checkRoot(final CardPrefs prefs) {
        // The cheap tags check runs first, and the path scan, which may spawn one ls per path,
        // runs only when both earlier checks miss.
        if (RootUtil.checkTagsAndSu()) {
            Log2.info(TAG, "checkRootMethod1"); // test-keys
        } else if (hasOutput(runCommand(RootCommand.check_su_binary))) {
            Log2.info(TAG, "checkRootMethod3"); // which su 可执行
        } else if (checkKnownSuPaths()) {
            Log2.info(TAG, "checkRootMethod2"); // 已知路径
        } else {
            // The negative result is stored too, so a true value saved by an earlier call is
            // overwritten.
            CardPrefs.putBoolean("checkRoot", false);
            return false;
        }
        CardPrefs.putBoolean("checkRoot", true);
        return true;
    }

    /**
     * 存在且具有可执行权限
     */
    private static boolean hasSuPermission(final String paramString) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + paramString);
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = localBufferedReader.readLine();
            // In ls -l mode strings, index 3 is the owner execute slot. "-rwsr-xr-x" has 's' there
            // and "-rwxr-xr-x" has 'x', so both pass. "-rw-r--r--" has '-' and fails. Only the
            // first output line is examined.
            return (line != null) && (line.length() >= 4) && ((line.charAt(3) == 's') || (line.charAt(3) == 'x'));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return false;
    }

    /**
     * 根据路径判断权限
     */
    private static boolean checkKnownSuPaths() {
        try {
            String[] strArrayPath = { "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                    "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su" };
            for (int i = 0; i < strArrayPath.length; i++) {
                String curPath = strArrayPath[i];
                // exists() is checked first so ls only runs for files that are present; the first
                // match ends the scan.
                if ((new File(curPath).exists()) && (hasSuPermission(curPath))) {
                    Log2.info(TAG, "path=" + curPath);
                    return true;
                }
            }
        } catch (Exception localException) {
            return false;
        }
        return false;
    }

}
