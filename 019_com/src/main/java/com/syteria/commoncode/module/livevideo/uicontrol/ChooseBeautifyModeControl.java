/*
 * Decides per device whether beautify features are limited, by matching the current device model
 * against lists of model names. A lazily created singleton stores the model string once, trimmed
 * and lower-cased. Each public check re-reads its list from the LiveVideoEnvPolicy config on every
 * call, keyed under "LiveSetting", with a built-in default string. It lower-cases the list, splits
 * it on ";" with parseList, logs it with printList, and reports whether any entry equals the model
 * exactly. An empty model makes every check return false without reading the config.
 */
package com.syteria.commoncode.module.livevideo.uicontrol;

import android.os.Build;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.util.ArrayList;
import java.util.Iterator;

public class ChooseBeautifyModeControl {
    /**
     * Same text as the default passed for "PituLimited" in getBlackList; the other three constants
     * likewise match the defaults in the three list getters below.
     */
    private static final String LOCAL_BLACK_LIST = "A31t; ALE-TL00; GT-N7100; H60-L03; HM 2A; HM NOTE 1LTE; HUAWEI G750-T01; HUAWEI HN3-U01; HUAWEI P7-L07; PLK-AL10; R7007; R7c; vivo X5L";
    private static final String LOCAL_WHITE_LIST = "OPPO R7sm;Nexus 6;Coolpad A8-930;vivo V3Max A;vivo X6D;SM-G9200;SM-G9308;SM-N9150;HUAWEI NXT-TL00;HUAWEI RIO-UL00;MI 5;ml metal;OPPO R9m;OPPO R7sPlus;SM801;vivo Xplay5A;ZTE B2015;LG-H818;LG-H868;LG-H968;Nexus 6P;m3 note;MX5;PRO 5;Redmi 3;MI MAX;HUAWEI MT7-CL00;Redmi Note 3;SM-G9350;EVA-AL10;Nexus 5;SM-A9000;X800;SM-N9200;HUAWEI NXT-AL10";
    private static final String LOCAL_DYNAMIC_BLACK_LIST = "vivo X6Plus A;NX513J;Redmi Note 3;MI 2S;vivo Xplay3S;m2 note;Lenovo K900;vivo X7L";
    private static final String LOCAL_SHARE_BUFFER_BLACK_LIST = "MI 3; MI PAD; pe-tl10; MI NOTE LTE";
    /**
     * Set once in the constructor; never null, because a null Build.MODEL becomes "".
     */
    private String mModelInLowerCase;
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile ChooseBeautifyModeControl mChooseBeautifyModeControl = null;

    private ChooseBeautifyModeControl() {
        // Trim and lower-case so the model compares equal to the lower-cased, trimmed list
        // entries. For example, " MI 3 " becomes "mi 3".
        this.mModelInLowerCase = Build.MODEL == null ? "" : Build.MODEL.trim().toLowerCase();
    }

    public static ChooseBeautifyModeControl getInstance() {
        if(mChooseBeautifyModeControl == null) {
            synchronized(ChooseBeautifyModeControl.class) {
                if(mChooseBeautifyModeControl == null) {
                    mChooseBeautifyModeControl = new ChooseBeautifyModeControl();
                }
            }
        }

        return mChooseBeautifyModeControl;
    }

    /**
     * Returns true when the model is in the "PituShareBufferBlackList" list. For example, model
     * "mi 3" with the default list gives ["mi 3", "mi pad", "pe-tl10", "mi note lte"], which
     * matches the first entry.
     */
    public boolean shouldModelCloseShareBuffer() {
        boolean result = false;
        log(String.format("current machine model:%s", new Object[]{this.mModelInLowerCase}));
        if(!TextUtils.isEmpty(this.mModelInLowerCase)) {
            ArrayList<String> blackList = this.getShareBufferBlackList();
            this.printList(blackList, "printBlackList");
            if(blackList != null && blackList.size() > 0) {
                Iterator<String> iterator = blackList.iterator();

                while(iterator.hasNext()) {
                    String item = iterator.next();
                    // Exact equality only, so "mi 3" does not match "mi 3w". Case and outer spaces
                    // are already removed on both sides.
                    if(TextUtils.equals(item, this.mModelInLowerCase)) {
                        result = true;
                        log(String.format("current machine model:%s, shouldModelCloseShareBuffer", new Object[]{this.mModelInLowerCase}));
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Checks the "PituLimited" list through checkIfLimitedBeautify.
     */
    public boolean isInFilterBlackList() {
        return this.checkIfLimitedBeautify();
    }

    /**
     * Writes at info level under the class name as tag; every check logs the model first, then the
     * parsed list.
     */
    public static void log(String msg) {
        FLog.i("ChooseBeautifyModeControl", msg);
    }

    public String getModelInLowerCase() {
        return this.mModelInLowerCase;
    }

    /**
     * Same loop as shouldModelCloseShareBuffer, but over getBlackList; the search stops at the
     * first match.
     */
    private boolean checkIfLimitedBeautify() {
        boolean result = false;
        log(String.format("current machine model:%s", new Object[]{this.mModelInLowerCase}));
        if(!TextUtils.isEmpty(this.mModelInLowerCase)) {
            ArrayList<String> blackList = this.getBlackList();
            this.printList(blackList, "printBlackList");
            if(blackList != null && blackList.size() > 0) {
                Iterator<String> iterator = blackList.iterator();

                while(iterator.hasNext()) {
                    String item = iterator.next();
                    if(TextUtils.equals(item, this.mModelInLowerCase)) {
                        result = true;
                        log(String.format("current machine model:%s, in black list", new Object[]{this.mModelInLowerCase}));
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Builds one log line. For logInfo "printBlackList" and list ["a", "b"], it logs
     * "printBlackList:size=2, start$$ a $#$ b $#$  $$end".
     */
    private void printList(ArrayList<String> pBlackList, String logInfo) {
        if(pBlackList != null && pBlackList.size() != 0) {
            StringBuilder tmpStr = new StringBuilder();
            tmpStr.append("start$$ ");
            Iterator<String> iterator = pBlackList.iterator();

            while(iterator.hasNext()) {
                String mode = iterator.next();
                tmpStr.append(mode).append(" $#$ ");
            }

            tmpStr.append(" $$end");
            // logInfo becomes part of the format string, so it must not contain "%"; every caller
            // passes a literal without one.
            log(String.format(logInfo + ":size=%s, %s", new Object[]{Integer.valueOf(pBlackList.size()), tmpStr.toString()}));
        } else {
            log(logInfo + ": null or empty");
        }

    }

    private ArrayList<String> getBlackList() {
        String blackList = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "PituLimited", "A31t; ALE-TL00; GT-N7100; H60-L03; HM 2A; HM NOTE 1LTE; HUAWEI G750-T01; HUAWEI HN3-U01; HUAWEI P7-L07; PLK-AL10; R7007; R7c; vivo X5L");
        // Turning null or empty config into "" keeps toLowerCase from failing; parseList then
        // returns an empty list and the check returns false.
        if(TextUtils.isEmpty(blackList)) {
            blackList = "";
        }

        // Lower-casing the whole string before splitting makes the match case-insensitive against
        // the lower-cased model.
        blackList = blackList.toLowerCase();
        ArrayList<String> result = this.parseList(blackList, ";");
        return result;
    }

    private ArrayList<String> getShareBufferBlackList() {
        String blackList = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "PituShareBufferBlackList", "MI 3; MI PAD; pe-tl10; MI NOTE LTE");
        if(TextUtils.isEmpty(blackList)) {
            blackList = "";
        }

        blackList = blackList.toLowerCase();
        ArrayList<String> result = this.parseList(blackList, ";");
        return result;
    }

    /**
     * Splits on the regex pattern, skips empty pieces and trims the rest. For example, "a; b;;c"
     * gives ["a", "b", "c"]. Never returns null.
     */
    private ArrayList<String> parseList(String csv, String pattern) {
        ArrayList<String> result = new ArrayList<String>();
        if(!TextUtils.isEmpty(csv)) {
            String[] values = csv.split(pattern);
            int count = values.length;

            for(int index = 0; index < count; ++index) {
                String item = values[index];
                // The emptiness test runs before trimming, so a piece of only spaces is kept as
                // "". It can never match, because the model is checked to be non-empty first.
                if(!TextUtils.isEmpty(item)) {
                    result.add(item.trim());
                }
            }
        }

        return result;
    }

    /**
     * Returns true when the model is in the "PituDynamicMaskLimited" list, whose default comes
     * from getWhiteList.
     */
    public boolean isInDynamicMaskWhiteList() {
        boolean result = false;
        log(String.format("current machine model:%s", new Object[]{this.mModelInLowerCase}));
        if(!TextUtils.isEmpty(this.mModelInLowerCase)) {
            ArrayList<String> whiteList = this.getWhiteList();
            this.printList(whiteList, "printWhiteList");
            if(whiteList != null && whiteList.size() > 0) {
                Iterator<String> iterator = whiteList.iterator();

                while(iterator.hasNext()) {
                    String item = iterator.next();
                    if(TextUtils.equals(item, this.mModelInLowerCase)) {
                        result = true;
                        log(String.format("current machine model:%s, in white list", new Object[]{this.mModelInLowerCase}));
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns true when the model is in the "PituDynamicMaskBlackList" list. This check and
     * isInDynamicMaskWhiteList are independent, so one model can satisfy both.
     */
    public boolean isInDynamicMaskBlackList() {
        boolean result = false;
        log(String.format("current machine model:%s", new Object[]{this.mModelInLowerCase}));
        if(!TextUtils.isEmpty(this.mModelInLowerCase)) {
            ArrayList<String> blackList = this.getDynamicMaskBlackList();
            this.printList(blackList, "printBlackList");
            if(blackList != null && blackList.size() > 0) {
                Iterator<String> iterator = blackList.iterator();

                while(iterator.hasNext()) {
                    String item = iterator.next();
                    if(TextUtils.equals(item, this.mModelInLowerCase)) {
                        result = true;
                        log(String.format("current machine model:%s, in black list", new Object[]{this.mModelInLowerCase}));
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Default entries use ";" without spaces, while the other defaults use "; "; trimming in
     * parseList makes both forms parse the same.
     */
    private ArrayList<String> getWhiteList() {
        String whiteList = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "PituDynamicMaskLimited", "OPPO R7sm;Nexus 6;Coolpad A8-930;vivo V3Max A;vivo X6D;SM-G9200;SM-G9308;SM-N9150;HUAWEI NXT-TL00;HUAWEI RIO-UL00;MI 5;ml metal;OPPO R9m;OPPO R7sPlus;SM801;vivo Xplay5A;ZTE B2015;LG-H818;LG-H868;LG-H968;Nexus 6P;m3 note;MX5;PRO 5;Redmi 3;MI MAX;HUAWEI MT7-CL00;Redmi Note 3;SM-G9350;EVA-AL10;Nexus 5;SM-A9000;X800;SM-N9200;HUAWEI NXT-AL10");
        if(TextUtils.isEmpty(whiteList)) {
            whiteList = "";
        }

        whiteList = whiteList.toLowerCase();
        ArrayList<String> result = this.parseList(whiteList, ";");
        return result;
    }

    /**
     * Read fresh from config on each call, so a config change takes effect on the next check
     * without recreating the singleton.
     */
    private ArrayList<String> getDynamicMaskBlackList() {
        String blackList = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "PituDynamicMaskBlackList", "vivo X6Plus A;NX513J;Redmi Note 3;MI 2S;vivo Xplay3S;m2 note;Lenovo K900;vivo X7L");
        if(TextUtils.isEmpty(blackList)) {
            blackList = "";
        }

        blackList = blackList.toLowerCase();
        ArrayList<String> result = this.parseList(blackList, ";");
        return result;
    }
}
