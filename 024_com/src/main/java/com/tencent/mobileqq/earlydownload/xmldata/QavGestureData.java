/*
 * Holds the download settings for a gesture native library and its model, and decides from them
 * whether the two must be fetched. Fields marked saveInSP are the stored string settings.
 * getEnableFlag combines loadState, the enable string and the checks in isSoReady and isModelReady
 * into an EnableFlag code, and isNeedDownload turns that code into a yes or no. After a resource
 * is installed, saveMd5 writes the zip MD5 under keys built from getSharedPreferencesName. These
 * are the same keys the readiness checks compare with the current MD5 fields, so saveMd5 must run
 * for a resource before that resource can count as ready.
 */
package com.tencent.mobileqq.earlydownload.xmldata;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.earlydownload.EarlyDataFactory;
import com.tencent.mobileqq.startup.step.UpdateAvSo;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public class QavGestureData extends XmlData {
    /**
     * getEnableFlag returns only EnableFlag_Enable, EnableFlag_Disable or EnableFlag_NeedUpdata;
     * EnableFlag_None and EnableFlag_Querying are never produced in this class.
     */
    public static final int EnableFlag_Disable = 2;
    public static final int EnableFlag_Enable = 1;
    public static final int EnableFlag_NeedUpdata = 11;
    public static final int EnableFlag_None = 0;
    public static final int EnableFlag_Querying = 12;
    /**
     * Bit masks for the second argument of saveMd5: Res_So is bit 1 and Res_Model is bit 2, so
     * Res_All (3) selects both.
     */
    public static final int Res_All = 3;
    public static final int Res_Model = 2;
    public static final int Res_None = 0;
    public static final int Res_So = 1;
    /**
     * Compared with the exact string "true". Once data has loaded, any other value, including
     * empty, makes getEnableFlag return Disable.
     */
    @saveInSP(save = true, load = true)
    public String enable = "";
    /**
     * Appended directly to getSoDir() to form the path isSoReady checks, so it must be relative to
     * that directory.
     */
    @saveInSP(save = true, load = true)
    public String so_fullname = "";
    /**
     * saveMd5 uses it as the suffix of the version key in the so_sp preferences.
     */
    @saveInSP(save = true, load = true)
    public String so_name = "";
    /**
     * Only its emptiness is read here, as part of the not-yet-loaded test in getEnableFlag.
     */
    @saveInSP(save = true, load = true)
    public String MD5_so = "";
    /**
     * Appended directly to getSoDir(), not to getModelPath(), to form the path isModelReady
     * checks.
     */
    @saveInSP(save = true, load = true)
    public String model_fullname = "";
    @saveInSP(save = true, load = true)
    public String url_zip_so = "";
    @saveInSP(save = true, load = true)
    public String MD5_zip_so = "";
    @saveInSP(save = true, load = true)
    public String url_zip_model = "";
    @saveInSP(save = true, load = true)
    public String MD5_zip_model = "";
    @saveInSP(save = true, load = true)
    public String url_zip_all = "";
    @saveInSP(save = true, load = true)
    public String MD5_zip_all = "";

    public QavGestureData() {
    }

    /**
     * The result is passed into the static helpers below; getEnableFlag treats a null argument as
     * needing an update.
     */
    public static QavGestureData get() {
        return (QavGestureData) EarlyDataFactory.getData(QavGestureData.class);
    }

    public static boolean isNeedDownload(QavGestureData qavGestureData) {
        return getEnableFlag(qavGestureData) == 11;
    }

    public static int getEnableFlag(QavGestureData qavGestureData) {
        if (qavGestureData == null) {
            return 11;
        }
        // A loadState of 0 together with an empty MD5_so is taken to mean the settings have not
        // loaded yet, so the result is NeedUpdata rather than Disable.
        if (qavGestureData.loadState == 0 && TextUtils.isEmpty(qavGestureData.MD5_so)) {
            if (QLog.isDevelopLevel()) {
                QLog.d("QavGesture", 4, String.format("getEnableFlag, loadState is none, soData= %s", qavGestureData));
            }
            return 11;
        } else if ("true".equals(qavGestureData.enable)) {
            // Both files must pass their MD5 and existence checks. For example, a ready library
            // with a missing model file still gives 11.
            int i = (isSoReady(qavGestureData) && isModelReady(qavGestureData)) ? 1 : 11;
            return i;
        } else {
            return 2;
        }
    }

    /**
     * i is a Res_ mask: 3 writes both the _so and _model keys, and 2 writes only _model. The
     * writes use commit, so they finish before the method returns.
     */
    public static void saveMd5(QavGestureData qavGestureData, int i) {
        SharedPreferences sharedPreferences = BaseApplicationImpl.sApplication.getSharedPreferences("mobileQQ", 4);
        if ((i & 1) == 1) {
            String str2 = qavGestureData.getSharedPreferencesName() + "_so";
            String str3 = qavGestureData.MD5_zip_so;
            sharedPreferences.edit().putString(str2, str3).commit();
            // Recording the library also writes its version entry in so_sp.
            saveSPForloadNativeLibrary(qavGestureData.so_name);
        }
        if ((i & 2) == 2) {
            String str4 = qavGestureData.getSharedPreferencesName() + "_model";
            String str5 = qavGestureData.MD5_zip_model;
            sharedPreferences.edit().putString(str4, str5).commit();
        }
    }

    /**
     * Writes an integer parsed from a constant string under key_so_version_ plus the name; if
     * parsing fails, 0 is written instead.
     */
    public static void saveSPForloadNativeLibrary(String str) {
        int i;
        try {
            i = Integer.valueOf("299563").intValue();
        } catch (NumberFormatException e) {
            i = 0;
        }
        BaseApplicationImpl.sApplication.getSharedPreferences("so_sp", 4).edit().putInt("key_so_version_" + str, i).commit();
    }

    /**
     * Ready means three things: the stored _model MD5 is non-empty, it equals MD5_zip_model, and
     * the file exists. If newer settings change MD5_zip_model, this returns false even though the
     * old file is still present.
     */
    public static boolean isModelReady(QavGestureData qavGestureData) {
        String str = qavGestureData.getSharedPreferencesName() + "_model";
        String str2 = qavGestureData.MD5_zip_model;
        String fileName = getSoDir() + qavGestureData.model_fullname;
        String string = BaseApplicationImpl.sApplication.getSharedPreferences("mobileQQ", 4).getString(str, null);
        if (TextUtils.isEmpty(string) || !string.equals(str2)) {
            if (QLog.isDevelopLevel()) {
                QLog.d("QavGesture", 4, String.format("isModelReady, sp_md5[%s], xmlMd5[%s]", string, str2));
            }
            return false;
        } else if (FileUtils.fileExists(fileName)) {
            return true;
        } else {
            if (QLog.isDevelopLevel()) {
                QLog.d("QavGesture", 4, String.format("isModelReady, file no exist,  fileName[%s]", fileName));
                return false;
            }
            return false;
        }
    }

    /**
     * Uses the same rule as isModelReady, with the _so key, MD5_zip_so and so_fullname.
     */
    public static boolean isSoReady(QavGestureData qavGestureData) {
        String str = qavGestureData.getSharedPreferencesName() + "_so";
        String str2 = qavGestureData.MD5_zip_so;
        String fileName = getSoDir() + qavGestureData.so_fullname;
        String string = BaseApplicationImpl.sApplication.getSharedPreferences("mobileQQ", 4).getString(str, null);
        if (TextUtils.isEmpty(string) || !string.equals(str2)) {
            if (QLog.isDevelopLevel()) {
                QLog.d("QavGesture", 4, String.format("isSoReady, sp_md5[%s], xmlMd5[%s]", string, str2));
            }
            return false;
        } else if (FileUtils.fileExists(fileName)) {
            return true;
        } else {
            if (QLog.isDevelopLevel()) {
                QLog.d("QavGesture", 4, String.format("isSoReady, file no exist,  fileName[%s]", fileName));
                return false;
            }
            return false;
        }
    }

    /**
     * Ends with a separator so a file name can be appended directly.
     */
    public static String getModelPath() {
        return getSoDir() + "model" + File.separator;
    }

    public static String getSoDir() {
        return UpdateAvSo.getAvSoDir();
    }

    @Override // com.tencent.mobileqq.earlydownload.xmldata.XmlData
    public String getSharedPreferencesName() {
        return "early_qq.android.qavgesture";
    }

    @Override // com.tencent.mobileqq.earlydownload.xmldata.XmlData
    public String getStrResName() {
        return "qq.android.qavgesture";
    }
}
