package com.tencent.plato.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.plato.utils.PLog;

import java.io.File;
import java.io.IOException;

public class URLUtils {

    private static final String TAG = "URLUtils";

    public static final String FILE_BASE = "file://";
    public static final String ASSET_BASE = FILE_BASE + "/android_asset/";

    /**
     * 返回是否是 CSS url() 形式
     */
    public static boolean isCSSUrl(String url) {
        if(url == null) return false;
        return url.startsWith("url(") && url.endsWith(")");
    }

    /**
     * 返回路径是否是 asset 路径
     */
    public static boolean isAssetUrl(String url) {
        if(url == null) return false;
        return url.startsWith(ASSET_BASE);
    }


    /**
     * 返回是否是 http 路径
     */
    public static boolean isHttpUrl(String url) {
        // The length check keeps substring from throwing on strings shorter than the scheme.
        if(url == null || url.length() < "http://".length()) return false;
        return url.substring(0, 7).equalsIgnoreCase("http://");
    }

    /**
     * 返回是否是 https 路径
     */
    public static boolean isHttpsUrl(String url) {
        if(url == null || url.length() <= "http://".length()) return false;
        return url.substring(0, 8).equalsIgnoreCase("https://");
    }

    /**
     * 返回是否是网络路径
     */
    public static boolean isNetworkUrl(String url) {
        if(url == null || url.length() == 0) return false;

        return isHttpUrl(url) || isHttpsUrl(url);
    }

    /**
     * 返回路径是否是文件路径
     */
    public static boolean isFileUrl(String url) {
        if(url == null) return false;
        return url.startsWith(FILE_BASE) && !url.startsWith(ASSET_BASE);
    }

    /**
     * 过滤路径 ../
     */
    private static String filter(String url) {
        if(url == null || url.length() == 0) return null;
        // Removes every '../', so 'a/../b.png' becomes 'a/b.png'; empty input yields null.
        return url.replaceAll("\\.\\./", "");
    }

    /**
     * File 协议需解析绝对路径
     * @param root  根路径
     * @param path  路径
     */
    public static String solvePath(String root, String path) {
        String s = filter(path);
        if(s != null && !URLUtils.isNetworkUrl(s)) {
            if(!s.startsWith("/")) {
                try {
                    // Canonical forms resolve '.' segments and symbolic links, so the containment
                    // check compares real locations.
                    File base = new File(root, "").getCanonicalFile();
                    File target = new File(root, s).getCanonicalFile();
                    if (!isWithin(base, target)) {
                        PLog.e("setSrc error. path outside root: " + path);
                        return null;
                    }
                    s = target.getPath();
                } catch (IOException e) {
                    String errorMessage = "setSrc error." + Log.getStackTraceString(e);
                    PLog.e(errorMessage);
                }
            }
            s = URLUtils. FILE_BASE + s;
        }
        return s;
    }

    private static boolean isWithin(File base, File target) {
        // True when base is the target itself or any of its ancestors.
        for (File f = target; f != null; f = f.getParentFile()) {
            if (f.equals(base)) return true;
        }
        return false;
    }


    public static String parseUrl(String root, String v) {
        if (TextUtils.isEmpty(v) || TextUtils.isEmpty(v.trim()))
            return null;

        String res = null;
        String url = v.trim();
        if (!URLUtils.isCSSUrl(url)) {
            return null;
        }
        // Drops "url(" and the closing ")", then matching quotes around the address.
        url = url.substring(4, url.length()-1).trim();
        // url('img/a.png') and url("img/a.png") both reduce to img/a.png; a quote with no partner
        // is kept.
        if (url.length() >= 2 && ((url.startsWith("\"") && url.endsWith("\"")) || (url.startsWith("'") && url.endsWith("'")))) {
            url = url.substring(1, url.length()-1);
        }
        res = URLUtils.solvePath(root, url);
        return res;
    }
}
