/*
 * Maps small integer indices to fully qualified class names in five fixed tables: login models,
 * sync processors, data access objects, vCard handlers and network adapters. Callers can then load
 * an implementation by reflection from a number. Each getter does a plain array lookup, and for an
 * index outside its table it logs the exception and returns null instead of throwing. Positions
 * matter, because reordering an entry changes the class that an index resolves to.
 */
package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 类名管理器
 *
 */
public class ClassNameTable {

    /**
     * 登录类
     */
    private static final String[] LOGIN_CLASS_NAMES = {
        "com.tencent.belnonor.sdk.apps.account.qq.QQLoginModel",
        "com.tencent.belnonor.sdk.apps.account.mobile.MobileLoginModel",
        "com.tencent.belnonor.sdk.apps.account.thirdparty.ThirdPartyLoginModel",
        "com.tencent.belnonor.sdk.apps.account.thirdparty.VKeyLoginModel",
        "com.tencent.belnonor.sdk.apps.account.qq.QQLoginModelA2",
        "com.tencent.belnonor.sdk.apps.account.qq.QQLoginModelVkey",
        "com.tencent.belnonor.sdk.apps.account.qq.QQLoginModelThridPartyA2"
    };

    /**
     * 同步处理类
     */
    private static final String[] SYNC_CLASS_NAMES = {
        "com.tencent.belnonor.sdk.sync.datasync.dhw.DhwSyncProcessor",
        "com.tencent.belnonor.sdk.sync.datasync.tcc.TccSyncProcessor"
    };

    /**
     * 数据获取
     */
    private static final String[] DAO_CLASS_NAMES = {
        "com.tencent.belnonor.sdk.sync.contact.SYSContactDao",
        "com.tencent.belnonor.sdk.sync.sms.SYSSmsDao",
        "com.tencent.belnonor.sdk.sync.calllog.SYSCallLogDao"
    };

    /**
     * VCARD数据
     */
    private static final String[] VCARD_CLASS_NAMES = {
        "com.tencent.belnonor.sdk.defines.VCard4Contact",
        "com.tencent.belnonor.sdk.defines.VCard4SMS",
        "com.tencent.belnonor.sdk.defines.VCard4CallLog"
    };

    /**
     * NETADAPTER类名
     */
    private static final String[] NET_ADAPTER_CLASS_NAMES = {
        "com.tencent.belnonor.sdk.libs.netengine.DhwNetAdapter"
    };

    /**
     * @param index 登录POS
     * @return 登录类
     */
    public static String getLoginClassName2(final int index) {
        // Stays null unless the lookup succeeds, so null is the out-of-range result.
        String className = null;
        try {
            // Valid indices run from 0 to 6 in ClassIndex order, so index 4 gives the
            // QQLoginModelA2 name. A bad index throws ArrayIndexOutOfBoundsException, a subclass
            // of IndexOutOfBoundsException, and the catch handles it.
            className = LOGIN_CLASS_NAMES[index];
        } catch (IndexOutOfBoundsException e) {
            // The log tag is "ClassDefiner" and the message drops the trailing 2 from the method
            // name, so search the logs for those.
            Plog.e("ClassDefiner", "getLoginClassName()" + e.toString());
        }
        return className;
    }

    /**
     * @param index 同步POS
     * @return 同步类
     */
    public static String getSyncClassName2(final int index) {
        String className = null;
        try {
            // Only indices 0 and 1 exist; any other index falls to the catch and yields null.
            className = SYNC_CLASS_NAMES[index];
        } catch (IndexOutOfBoundsException e) {
            Plog.e("ClassDefiner", "getSyncClassName()" + e.toString());
        }
        return className;
    }

    /**
     * @param index 数据获取POS
     * @return 数据类名
     */
    public static String getDaoClassName2(final int index) {
        String className = null;
        try {
            // Three entries at indices 0 to 2, for contact, SMS and call log in that order.
            className = DAO_CLASS_NAMES[index];
        } catch (IndexOutOfBoundsException e) {
            Plog.e("ClassDefiner", "getDaoClassName()" + e.toString());
        }
        return className;
    }

    /**
     * @param index VCARD下标
     * @return VCARD类
     */
    public static String getVCardClassName2(final int index) {
        String className = null;
        try {
            // Three entries at indices 0 to 2, for contact, SMS and call-log handlers.
            // BaseVCard.getVCard reaches this through VCardClassIndex values, and an index out of
            // range makes it return null.
            className = VCARD_CLASS_NAMES[index];
        } catch (IndexOutOfBoundsException e) {
            Plog.e("ClassDefiner", "getVCardClassName()" + e.toString());
        }
        return className;
    }

    /**
     * @param index NETADAPTER类下标
     * @return NETADAPTER类名
     */
    public static String getNetAdapterClassName2(final int index) {
        String className = null;
        try {
            // Only index 0 is valid; every other index logs and returns null.
            className = NET_ADAPTER_CLASS_NAMES[index];
        } catch (IndexOutOfBoundsException e) {
            Plog.e("ClassDefiner", "getNetAdapterClassName()" + e.toString());
        }
        return className;
    }

}
