/*
 * Holds the image-quality codes, the network-type codes and a preference key for each network, and
 * reads or writes a quality choice for an account number through LocalConfig. A single instance,
 * created on the first request, keeps an application context that is used only to turn a quality
 * code into its display label. The static helpers pick a key from the network type and a default
 * quality from the network.
 */
package com.syteria.preference.image;

import android.content.Context;

import com.tencent.mobileqq.R;
import com.tencent.qzone.config.LocalConfig;

public class ImageSetting {

    public static final int QUALITY_NONE = -1;

    public static final int QUALITY_NORMAL = 0;

    public static final int QUALITY_BIG = 1;

    public static final int QUALITY_HD = 2;

    public static final int TYPE_2G = 2;
    public static final int TYPE_WIFI = 1;

    public static final int TYPE_3G = 3;
    public static final int TYPE_GLOBAL = -1;
    /**
     * Each key is the class's full name plus a suffix, so the global key and the three network
     * keys are distinct.
     */
    private static final String SETTING_QUALITY = ImageSetting.class.getName()
            + "_image_quality";

    private static final String SETTING_QUALITY_WIFI = ImageSetting.class
            .getName()
            + "_image_quality_wifi";
    private static final String SETTING_QUALITY_3G = ImageSetting.class
            .getName()
            + "_image_quality_3g";
    private static final String SETTING_QUALITY_2G = ImageSetting.class
            .getName()
            + "_image_quality_2g";
    private static ImageSetting sInstance;
    private Context appContext;

    private ImageSetting(Context context) {
        // The application context is kept when available, so the singleton does not hold on to an
        // activity; the passed context is the fallback when it is null.
        Context appContext = context.getApplicationContext();
        this.appContext = appContext != null ? appContext : context;
    }

    private static void setQuality(long uin, int quaility) {
        LocalConfig.putInt4Uin(ImageSetting.getSettingKey(TYPE_GLOBAL),
                quaility, uin);

    }

    private static int getQuality(long uin) {
        // The -1 default matches QUALITY_NONE.
        return LocalConfig.getInt4Uin(ImageSetting.getSettingKey(TYPE_GLOBAL),
                -1, uin);
    }


    private static void setQuality2(long uin, int quaility) {
        LocalConfig.putInt4Uin(ImageSetting.getSettingKey(TYPE_GLOBAL),
                quaility, uin);

    }

    private static int getQuality2(long uin) {
        return LocalConfig.getInt4Uin(ImageSetting.getSettingKey(TYPE_GLOBAL),
                -1, uin);
    }

    /**
     * Wi-Fi and 3G default to big images and 2G to normal; any other code, such as TYPE_GLOBAL,
     * also gets normal.
     */
    private static int getDefaultQualityForNetwork(int type) {
        switch (type) {
            case TYPE_WIFI:
                return QUALITY_BIG;
            case TYPE_2G:
                return QUALITY_NORMAL;
            case TYPE_3G:
                return QUALITY_BIG;
        }
        return QUALITY_NORMAL;
    }

    private String getQualityLabel(int whichone) {
        int nameid = 0;
        switch (whichone) {
            case QUALITY_NORMAL:
                nameid = R.string.image_quality_normal;
                break;
            case QUALITY_BIG:
                nameid = R.string.image_quality_big;
                break;
            case QUALITY_HD:
                nameid = R.string.image_quality_hd;
                break;
        }
        // Codes with no label, such as QUALITY_NONE, give null instead of a string.
        if (nameid == 0) return null;
        return this.appContext.getString(nameid);
    }

    /**
     * For example, TYPE_WIFI gives "com.syteria.preference.image.ImageSetting_image_quality_wifi".
     * Any unknown type gets the global key.
     */
    private static String getSettingKey(int networkType) {
        String key = null;
        switch (networkType) {
            case TYPE_2G:
                key = SETTING_QUALITY_2G;
                break;
            case TYPE_3G:
                key = SETTING_QUALITY_3G;
                break;
            case TYPE_WIFI:
                key = SETTING_QUALITY_WIFI;
                break;
            default:
                key = SETTING_QUALITY;
        }
        return key;
    }

    public static ImageSetting getInstance(Context context) {

        // Only the first call's context is used; once the instance exists, later contexts are
        // ignored.
        if (sInstance == null) {
            synchronized (ImageSetting.class) {
                if (sInstance == null) {
                    sInstance = new ImageSetting(context);
                }

            }
        }
        return sInstance;
    }
}
