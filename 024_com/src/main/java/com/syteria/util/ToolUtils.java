/*
 * Static Android helpers with no shared state. They show and hide the soft keyboard for a view,
 * parse a long with -1 on failure, sort the active network into a small integer code, build a
 * portrait image URL whose size is snapped to one of four buckets, create a directory when it is
 * absent, and build a home-screen Intent. generatePortraitUrl(long) delegates to the
 * three-argument form with the middle size and no request id.
 */
package com.syteria.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.Locale;

public class ToolUtils {
    public static final short PORTRAIT_SMALL_SIZE = 30;

    public static final short PORTRAIT_MIDD_SIZE = 50;

    public static final short PORTRAIT_FULL_SIZE = 100;

    public static final short PORTRAIT_EXLARGE_SIZE = 640;

    /**
     * Unlike hideSoftKeyBroad this has no null check, so a null context throws; SHOW_IMPLICIT
     * requests the keyboard without forcing it.
     */
    public static void showSoftKeyBroad(Context context, View edittext) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyBroad(Context context, View edit) {
        if (context != null && edit != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * Returns -1 for null, empty or non-numeric text and for values outside long range, so a
     * genuine "-1" cannot be told apart from a failure.
     */
    public static long parseLong(String value) {
        long ret = 0;
        try {
            ret = Long.parseLong(value);
        } catch (Exception e) {
            ret = -1;
            e.printStackTrace();
        }
        return ret;
    }

    // 0: not connected, 1: wifi, 2: 2G, 3: 3G, 4: USB
    public static int getNetType(ConnectivityManager connectivityManager) {
        int nType = 0;
        NetworkInfo activeNet = connectivityManager.getActiveNetworkInfo();
        if (activeNet != null) {
            NetworkInfo mobileNet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State mobileState = null;
            NetworkInfo.State wifiState = null;
            if (mobileNet != null) {
                mobileState = mobileNet.getState();
            }
            if (wifiNet != null) {
                wifiState = wifiNet.getState();
            }
            // Wi-Fi is checked first, so when Wi-Fi and mobile are both connected the result is 1.
            if (wifiState == NetworkInfo.State.CONNECTED) {
                return 1;
            }

            if (mobileState == NetworkInfo.State.CONNECTED) {
                // The subtype is matched upper-cased with Locale.US; if the subtype name is null
                // the result stays 0 even though mobile is connected.
                final String mobileType = activeNet.getSubtypeName() == null ? null
                        : activeNet.getSubtypeName().toUpperCase(Locale.US);
                if (mobileType != null) {
                    // SCDMA is in the 3G list, which is tested before the 2G CDMA test, so
                    // "TD-SCDMA" gives 3. A subtype matching neither list, such as "LTE", also
                    // gives 3, while "edge" upper-cases to "EDGE" and gives 2.
                    boolean is3G = mobileType.indexOf("HSPDA") >= 0 || mobileType.indexOf("EVDO") >= 0
                            || mobileType.indexOf("SCDMA") >= 0;
                    if (is3G) {
                        nType = 3;
                    } else {
                        boolean is2G = mobileType.indexOf("EDGE") >= 0 || mobileType.indexOf("GPRS") >= 0
                                || mobileType.indexOf("CDMA") >= 0;
                        nType = !is2G ? 3 : 2;
                    }
                }
            } else {
                // Reached when the active network is neither connected Wi-Fi nor connected mobile;
                // only a connected network named exactly USBNET gives 4, and anything else leaves
                // 0.
                String typeName = activeNet.getTypeName();
                if (typeName.equals("USBNET") && activeNet.getState() == NetworkInfo.State.CONNECTED) {
                    nType = 4;
                }
            }
        }
        return nType;
    }

    public static String generatePortraitUrl(long uin) {
        return generatePortraitUrl(uin, PORTRAIT_MIDD_SIZE, null);
    }

    /**
     * mass is snapped up to a bucket: 30 or less gives 30, 31 to 50 gives 50, 51 to 100 gives 100,
     * and anything above 100 gives 640. For example, 64 becomes 100.
     */
    public static String generatePortraitUrl(long uin, short mass, String requestId) {
        StringBuilder builder = new StringBuilder();
        short picSize = 30;
        if (mass > PORTRAIT_SMALL_SIZE) {
            if (mass <= PORTRAIT_MIDD_SIZE) {
                picSize = 50;
            } else if (mass <= PORTRAIT_FULL_SIZE) {
                picSize = 100;
            } else {
                picSize = PORTRAIT_EXLARGE_SIZE;
            }

        }

        if (requestId == null || requestId.length() == 0) {
            // The host number is uin % 4 + 1, which spreads users over four hosts; uin 10001 gives
            // 2, and a negative uin gives a remainder of zero or below. A non-empty requestId is
            // added as the query after "?".
            builder.append("http://qlogo").append((uin % 4) + 1).append(".store.qq.com/qzone/").append(uin)
                    .append("/").append(uin).append("/").append(picSize);
        } else {
            builder.append("http://qlogo").append((uin % 4) + 1).append(".store.qq.com/qzone/").append(uin)
                    .append("/").append(uin).append("/").append(picSize).append("?").append(requestId);
        }

        return builder.toString();
    }

    /**
     * mkdirs also creates missing parents and its result is ignored; an existing path is left
     * alone even if it is a plain file.
     */
    public static void checkFileDir(String dir) {
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    public static Intent launchHome() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the intent be started from a non-Activity context; the caller still has to
        // start it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return i;
    }

}
