/*
 * Builds data access objects for sync by turning a data type into a DAO class name and calling
 * that class's static getIDao(Context) by reflection. The enum overload first maps the adapter
 * type to a single-bit code, then passes it to the int overload. The int overload resolves only
 * the contact, SMS and call log codes. It returns null for every other code or when reflection
 * fails.
 */
package com.tencent.belnonor.sdk.commonfoundation;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.defines.ClassNameTable;
import com.tencent.belnonor.sdk.defines.DaoClassIndex;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.ReflectUtil;
import com.tencent.tccsync.ITccSyncDbAdapter;

/**
 * 数据Dao工厂类
 */
public class DataDaoFactory {
    private static final String TAG = "DataDaoFactory";

    /**
     * Dao类型转换
     */
    private static int convertAdapterType(ITccSyncDbAdapter.DbAdapterType adapterType) {
        // Any adapter type not listed below keeps this starting value 1, which is the same code as
        // CONTACT; a null adapterType throws NullPointerException at the switch.
        int result = 1;
        // Each case yields a distinct power of two, matching the codes the int overload of
        // getDataDao expects.
        switch (adapterType) {
            case CONTACT:
                result = 0x1;
                break;
            case EVENT:
                result = 0x2;
                break;
            case SMS:
                result = 0x4;
                break;
            case MMS:
                result = 0x8;
                break;
            case CALLLOG:
                result = 0x10;
                break;
            case TODO:
                result = 0x40;
                break;
            case NOTE:
                result = 0x80;
                break;
            case TNOTE:
                result = 0x100;
                break;
            case SECSMS:
                result = 0x200;
                break;
            case BWLIST:
                result = 0x400;
                break;
        }
        return result;
    }

    /**
     * 获取数据Dao
     */
    public static IDao getDataDao(int dataType, Context context) {

        IDao iDao = null;
        Plog.i(TAG, "getDataDao, dataType=" + dataType + " context=null :" + (context == null));

        String daoClassName = null;

        // Only 1 (contact), 4 (SMS) and 16 (call log) select a class; for example EVENT converts
        // to 2, matches no case and leaves daoClassName null.
        switch (dataType) {

            case 1:
                daoClassName = ClassNameTable.getDaoClassName2(DaoClassIndex.E_CLASS_INDEX_SYSContactDao
                        .getIndex());
                break;
            case 4:
                daoClassName = ClassNameTable.getDaoClassName2(DaoClassIndex.E_CLASS_INDEX_SYSSmsDao.getIndex());
                break;
            case 16:
                daoClassName = ClassNameTable.getDaoClassName2(DaoClassIndex.E_CLASS_INDEX_SYSCallLogDao.getIndex());
                break;
        }

        // A null name skips reflection, so unsupported types return null without an error log.
        if (daoClassName != null) {

            Plog.i(TAG, "getDataDao, className=" + daoClassName);

            try {
                // The target class needs a static getIDao taking exactly a Context; any exception
                // from the lookup, the call or the cast is logged and swallowed, leaving iDao
                // null.
                iDao = (IDao) ReflectUtil.invokeStaticMethod(daoClassName, "getIDao",
                        new Object[]{context}, new Class[]{Context.class});
            } catch (Exception e) {
                Plog.e(TAG, "getDataDao e=" + e.toString());
            }

        }

        return iDao;
    }

    /**
     * 获取数据Dao
     */
    public static IDao getDataDao(ITccSyncDbAdapter.DbAdapterType dbDataType, Context context) {
        // For example SMS converts to 0x4, which reaches the SMS DAO case.
        return getDataDao(convertAdapterType(dbDataType), context);
    }

}
