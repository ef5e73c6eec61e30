/*
 * Maps the nine switch-phone transfer category paths to integer flags and back, as two lookup
 * tables kept in step by hand. Each flag is a distinct power of two, so each occupies its own bit.
 * Both methods handle only a single flag or path at a time.
 */
package com.tencent.huanji.switchphone;

import android.text.TextUtils;

public class SwitchPhoneContants {
    /**
     * Returns 0 for null, empty or unrecognised paths. Matching is exact and case-sensitive, so
     * "switchphone/SMS" also gives 0.
     */
    public static int getTypeFlag(String path) {
        int flag = 0;
        if (!TextUtils.isEmpty(path)) {
            if (path.equals("switchphone/apk")) {
                flag = 16;
            } else if (path.equals("switchphone/contacts")) {
                flag = 1;
            } else if (path.equals("switchphone/calllog")) {
                flag = 1024;
            } else if (path.equals("switchphone/browserMask")) {
                flag = 512;
            } else if (path.equals("switchphone/sms")) {
                flag = 2;
            } else if (path.equals("switchphone/music")) {
                flag = 128;
            } else if (path.equals("switchphone/video")) {
                flag = 2048;
            } else if (path.equals("switchphone/picture")) {
                flag = 32;
            } else if (path.equals("switchphone/setting")) {
                flag = 4096;
            }
        }
        return flag;
    }

    /**
     * Inverse of getTypeFlag, so getTypeName(getTypeFlag("switchphone/sms")) gives back
     * "switchphone/sms". A combined value such as 3 (contacts plus sms) matches no case and yields
     * the empty string.
     */
    public static String getTypeName(int type) {
        String name = "";
        switch (type) {
            case 1:
                name = "switchphone/contacts";
                break;
            case 2:
                name = "switchphone/sms";
                break;
            case 16:
                name = "switchphone/apk";
                break;
            case 32:
                name = "switchphone/picture";
                break;
            case 128:
                name = "switchphone/music";
                break;
            case 512:
                name = "switchphone/browserMask";
                break;
            case 1024:
                name = "switchphone/calllog";
                break;
            case 2048:
                name = "switchphone/video";
                break;
            case 4096:
                name = "switchphone/setting";
                break;
            default:
                break;
        }
        return name;
    }
}
