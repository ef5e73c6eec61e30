/*
 * Holds process-wide static switches, adapter index arrays and SIM slot arrays with generic
 * defaults, then tunes them once per process for the running device. When the class is first used,
 * the static block lowercases the manufacturer and model strings and calls the one
 * MobileModelConfig method for the first manufacturer it matches. That method gets the model
 * string and may change these fields. A manufacturer that matches no branch keeps every default.
 */
package com.tencent.huanji.kapalaiadapter;

import android.os.Build;

import java.util.Locale;

public class MobileIssueSettings {
    public static boolean firstEnabled = true;
    public static boolean secondEnabled = true;
    public static boolean thirdEnabled = true;
    public static boolean fourthEnabled = true;

    /**
     * Two-element arrays, both zero by default. Callers that write their elements change the
     * values that every alias of the same array sees.
     */
    public static int[] primaryAdapterIndexes = {0, 0};
    public static boolean fifthEnabled = true;
    public static int[] altAdapterIndexes = {0, 0};

    public static int[] primarySlots = {-1, 1};
    public static int[] altSlots = {-1, 1};
    public static int[] allSlots = {-1, 0, 1, 2};

    /**
     * Per-model overrides that MobileModelConfig writes: the option arrays are the adapter index and
     * slot arrays above (values 0 to 8 are adapter positions), so an override changes what
     * KapalaiAdapterUtil reads. A cleared useDefault flag records that its options were overridden.
     */
    public static int[] primaryOptions = primaryAdapterIndexes;
    /**
     * These fields start as the same array objects as the fields they copy. Writing an element
     * through either name changes both, while assigning a new array to an option field leaves the
     * original field as it was.
     */
    public static int[] secondaryOptions = altAdapterIndexes;
    public static int[] extraOptions = altSlots;
    public static boolean useDefaultPrimaryOptions = true;
    public static boolean useDefaultSecondaryOptions = true;
    public static boolean standardFlowSupported = true;
    public static boolean extendedFlowSupported = true;
    public static boolean defaultFlowSupported = true;

    /**
     * When set, DeviceUtils reads the SIM ids through the compat path instead of the adapters.
     */
    public static boolean useCompatSimApi = false;

    static {
        // This block comes after every field initializer in the source, so the config methods see
        // the defaults and their writes are not later replaced by them. Locale.ROOT keeps the
        // lowercasing the same whatever the device locale is.
        String mmodel = Build.MODEL.toLowerCase(Locale.ROOT);
        String mmanufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        // Each test is a substring match, so only the first branch that matches runs. For example,
        // a manufacturer of "HTC Corporation" becomes "htc corporation" and reaches
        // applyHtcConfig.
        if (mmanufacturer.indexOf("htc") >= 0) {
            MobileModelConfig.getInstance().applyHtcConfig(mmodel);
        } else if (mmanufacturer.indexOf("samsung") >= 0 ||
                mmanufacturer.indexOf("samsng") >= 0) {
            MobileModelConfig.getInstance().applySamsungConfig(mmodel);
        } else if (mmanufacturer.indexOf("motorola") >= 0) {
            MobileModelConfig.getInstance().applyMotorolaConfig(mmodel);
        } else if (mmanufacturer.indexOf("huawei") >= 0) {
            MobileModelConfig.getInstance().applyHuaweiConfig(mmodel);
        } else if (mmanufacturer.indexOf("hisense") >= 0) {
            MobileModelConfig.getInstance().applyHisenseConfig(mmodel);
        } else if (mmanufacturer.indexOf("xiaomi") >= 0) {
            MobileModelConfig.getInstance().applyXiaomiConfig(mmodel);
        } else if (mmanufacturer.indexOf("zte") >= 0) {
            MobileModelConfig.getInstance().applyZteConfig(mmodel);
        } else if (mmanufacturer.indexOf("meizu") >= 0) {
            MobileModelConfig.getInstance().applyMeizuConfig(mmodel);
        } else if (mmanufacturer.indexOf("alps") >= 0) {
            MobileModelConfig.getInstance().applyAlpsConfig(mmodel);
        } else if (mmanufacturer.indexOf("oppo") >= 0) {
            MobileModelConfig.getInstance().applyOppoConfig(mmodel);
        } else if (mmanufacturer.indexOf("k-touch") >= 0) {
            MobileModelConfig.getInstance().applyKTouchConfig(mmodel);
        } else if (mmanufacturer.indexOf("yulong") >= 0) {
            MobileModelConfig.getInstance().applyYulongConfig(mmodel);
        } else if (mmanufacturer.indexOf("coolpad") >= 0) {
            MobileModelConfig.getInstance().applyCoolpadConfig(mmodel);
        } else if (mmanufacturer.indexOf("lenovo") >= 0) {
            MobileModelConfig.getInstance().applyLenovoConfig(mmodel);
        } else if (mmanufacturer.indexOf("bbk") >= 0) {
            MobileModelConfig.getInstance().applyBbkConfig(mmodel);
        } else if (mmanufacturer.indexOf("gionee") >= 0) {
            MobileModelConfig.getInstance().applyGioneeConfig(mmodel);
        } else if (mmanufacturer.indexOf("sony ericsson") >= 0) {
            // If nothing matches, no config method is called and every field keeps its default.
            MobileModelConfig.getInstance().applySonyConfig(mmodel);
        }
    }
}
