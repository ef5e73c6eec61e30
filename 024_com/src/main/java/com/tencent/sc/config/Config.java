/*
 * Holds fixed URLs and builds WAP links that carry the session id from AccountInfo. init fills a
 * list that getURLByID reads using the URL_ constants as indexes, so init must run first.
 * appendWapUrlSid appends the sid and optional extra parameters to a URL.
 */
package com.tencent.sc.config;

import com.tencent.sc.app.AccountInfo;

import java.util.Vector;

public class Config {
    public static final String QQ_FRIEND_INFO_URL = "http://friendinfo.example/activeQQ/mqq/qqinfo_wap20.jsp?sid=";
    public static final String QQ_TROOP_INFO_URL = "http://friendinfo.example/activeQQ/mqq/groupInfoV2_wap20.jsp?sid=";
    public static final String QZONE_URL = "http://forward.example:8080/forward.jsp?bid=590&sid=";
    public static final byte URL_ABOUT = 0;
    public static final byte URL_REGISTER_QQ = 1;
    /**
     * Null until init runs; index 0 is the about page and index 1 the registration URL.
     */
    private static Vector urls;

    public static void init() {
        urls = new Vector();
        urls.add("file:///android_asset/about.html");
        urls.add("http://register.example/reg?loginurl=http%3A%2F%2Flogin.example%2Fs%3Faid%3DnLoginnew%26q_from%3D3GQQ");
    }

    public static String getURLByID(byte paramByte) {
        return (String) urls.elementAt(paramByte);
    }

    public static String appendWapUrlSid(String url, String addParams) {
        StringBuffer b = new StringBuffer().append(url.trim());
        String sid = "00";
        if ((AccountInfo.sid != null) && (AccountInfo.sid.length() > 0)) {
            sid = AccountInfo.sid;
        }
        // The '?' must sit after the first character; one at index 0 is treated as absent.
        if (url.indexOf('?') > 0) {
            if (url.endsWith("3g_sid=")) {
                b.append(sid);
            } else if (url.endsWith("sid=")) {
                b.append(sid);
            } else {
                b.append('&').append("sid=").append(sid);
            }
        } else {
            b.append('?').append("sid=").append(sid);
        }
        if (addParams != null) {
            String cs = addParams.trim();
            if (cs.length() > 0) {
                if (cs.charAt(0) != '&') {
                    b.append('&');
                }
                b.append(cs);
            }
        }
        return b.toString();
    }
}
