/*
 * Maps a device model string onto per-brand enum constants and, for the models listed, switches
 * off default behaviours by clearing static flags in MobileIssueSettings, sometimes also setting
 * dual-SIM fields in DualSimManager. Each brand method first normalizes the model name with
 * toEnumConstantName, then looks it up in that brand's enum with valueOf and switches on the
 * result. An unknown model or a null name throws inside the try block and is swallowed, so nothing
 * changes. Flags are only ever set to false here, so calling several brand methods adds up the
 * overrides and never restores a default.
 */
package com.tencent.mobileqq.utils.kapalaiadapter;

public class MoblieModelConfig implements IMoblieModelConfig {
    /**
     * Created lazily by getInstance; the private constructor leaves that method as the only way to
     * get an instance.
     */
    private static MoblieModelConfig mInstance = null;

    private MoblieModelConfig() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops a second thread that passed the outer check from creating a second
     * instance.
     */
    public static MoblieModelConfig getInstance() {
        if (mInstance == null) {
            synchronized (MoblieModelConfig.class) {
                if (mInstance == null) {
                    mInstance = new MoblieModelConfig();
                }
            }
        }
        return mInstance;
    }

    /**
     * For example, "GT-S5830" becomes "_GT_S5830", which matches the torch case below and clears
     * that flag.
     */
    public void applySamsungModel(String str) {
        try {
            // valueOf throws IllegalArgumentException when no constant has the normalized name;
            // the empty catch below then leaves every setting as it was.
            switch (IMoblieModelConfig.SAMSUNG.valueOf(toEnumConstantName(str))) {
                case _SCH_I739:
                    MobileIssueSettings.isDefaultSupportedFlashModesSuccess = false;
                    return;
                case _SCH_I779:
                    MobileIssueSettings.isDefaultScreenBrightnessSuccess = false;
                    return;
                case _GT_I9103:
                    MobileIssueSettings.isDefaultBitmapConfig = false;
                    return;
                case _GT_S5830:
                    MobileIssueSettings.isDefaultSupported_FLASH_MODE_TORCH_Success = false;
                    return;
                case _GT_S5830I:
                    MobileIssueSettings.isDefaultSupported_FLASH_MODE_TORCH_Success = false;
                    return;
                // This model changes two values: it clears the SMS flag and sets dualSimType to 3,
                // and the two are always applied together.
                case _SCH_N719:
                    MobileIssueSettings.isDefaultSmsSuccess = false;
                    DualSimManager.dualSimType = 3;
                    return;
                // Enum constants that have no case here are recognized models that need no
                // override.
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    public void applyHtcModel(String str) {
        try {
            switch (IMoblieModelConfig.HTC.valueOf(toEnumConstantName(str))) {
                case _HTC_T328W:
                    MobileIssueSettings.isDefaultSmsSuccess = false;
                    DualSimManager.dualSimType = 5;
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    public void applyMotorolaModel(String str) {
        try {
            switch (IMoblieModelConfig.MOTOROLA.valueOf(toEnumConstantName(str))) {
                // Clears both the phone and SMS defaults, sets dualSimType to 2 and sets the call
                // extra key to "subscription" for this one model.
                case _MOT_XT788:
                    MobileIssueSettings.isDefaultPhoneSuccess = false;
                    MobileIssueSettings.isDefaultSmsSuccess = false;
                    DualSimManager.dualSimType = 2;
                    DualSimManager.callExtraKey = "subscription";
                    return;
                case _MB525:
                    MobileIssueSettings.isEditTextFocusSuccess = false;
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    public void applyHuaweiModel(String str) {
        try {
            switch (IMoblieModelConfig.HUAWEI.valueOf(toEnumConstantName(str))) {
                case _HUAWEI_C8812:
                    MobileIssueSettings.isEditTextFocusSuccess = false;
                    return;
                case _HUAWEI_C8813:
                    MobileIssueSettings.isEditTextFocusSuccess = false;
                    return;
                case _HUAWEI_U8825D:
                    MobileIssueSettings.isEditTextFocusSuccess = false;
                    return;
                case _HUAWEI_C8812E:
                    MobileIssueSettings.isEditTextFocusSuccess = false;
                    return;
                case _HUAWEI_G520_0000:
                    MobileIssueSettings.isEditTextFocusSuccess = false;
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    public void applyZteModel(String str) {
        try {
            switch (IMoblieModelConfig.ZTE.valueOf(toEnumConstantName(str))) {
                case _ZTE_T_U960S:
                    MobileIssueSettings.isSupportFlashAutoFocus = false;
                    return;
                case _ZTE_V889D:
                    MobileIssueSettings.isDefaultSmsSuccess = false;
                    DualSimManager.dualSimType = 2;
                    return;
                case _ZTE_U_V880:
                    MobileIssueSettings.isEditTextFocusSuccess = false;
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    public void applyHisenseModel(String str) {
        try {
            // The looked-up constant is discarded, so a match and a miss both leave all settings
            // unchanged.
            IMoblieModelConfig.HISENSE.valueOf(toEnumConstantName(str));
        } catch (Exception e) {
        }
    }

    public void applyXiaomiModel(String str) {
        try {
            // As with the method above, only the lookup runs and any exception is dropped; no
            // setting is changed.
            IMoblieModelConfig.XIAOMI.valueOf(toEnumConstantName(str));
        } catch (Exception e) {
        }
    }

    public void applyMeizuModel(String str) {
        try {
            // The three constants below share one effect: each clears the notification icon flag.
            switch (IMoblieModelConfig.MEIZU.valueOf(toEnumConstantName(str))) {
                case _M351:
                    MobileIssueSettings.isDefaultNotificationIconSuccess = false;
                    return;
                case _M032:
                    MobileIssueSettings.isDefaultNotificationIconSuccess = false;
                    return;
                case _M040:
                    MobileIssueSettings.isDefaultNotificationIconSuccess = false;
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    public void applyAlpsModel(String str) {
        try {
            switch (IMoblieModelConfig.ALPS.valueOf(toEnumConstantName(str))) {
                case _U701:
                    MobileIssueSettings.isDefaultActivityWindowType = false;
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    public void applyKTouchModel(String str) {
        try {
            switch (IMoblieModelConfig.K_TOUCH.valueOf(toEnumConstantName(str))) {
                case _T580:
                    MobileIssueSettings.isDefaultgetNumberOfCamerasSuccess = false;
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    public void applyYulongModel(String str) {
        try {
            // Constants here such as _8022 start with a digit after the underscore, because the
            // leading "_" that toEnumConstantName adds makes such names valid identifiers.
            switch (IMoblieModelConfig.YULONG.valueOf(toEnumConstantName(str))) {
                case _8022:
                    MobileIssueSettings.isDefaultgetNumberOfCamerasSuccess = false;
                    return;
                case _8150D:
                    MobileIssueSettings.isDefaultSupportedFlashModesSuccess = false;
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    public void applyLenovoModel(String str) {
        try {
            switch (IMoblieModelConfig.LENOVO.valueOf(toEnumConstantName(str))) {
                case _LENOVO_A278T:
                    MobileIssueSettings.isDefaultgetNumberOfCamerasSuccess = false;
                    return;
                case _LENOVO_P700:
                    MobileIssueSettings.isDefaultSupportedFlashModesSuccess = false;
                    return;
                case _LENOVO_A750:
                    MobileIssueSettings.isDefaultSupportedFlashModesSuccess = false;
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    public void applyOtherPhoneModel(String str) {
        try {
            // This method performs the lookup only and changes nothing, whether or not the name
            // matches.
            IMoblieModelConfig.OTHERPHONE.valueOf(toEnumConstantName(str));
        } catch (Exception e) {
        }
    }

    // Turns a model name such as "GT-S5830" into its enum constant form "_GT_S5830".
    private String toEnumConstantName(String str) {
        // Replaces each hyphen and whitespace character with "_", upper-cases the result and
        // prefixes "_". For example, "sch i739" becomes "_SCH_I739". A null str throws
        // NullPointerException here, which each caller's catch swallows.
        return new StringBuffer("_").append(str.replaceAll("[-\\s]", "_").toUpperCase()).toString();
    }
}
