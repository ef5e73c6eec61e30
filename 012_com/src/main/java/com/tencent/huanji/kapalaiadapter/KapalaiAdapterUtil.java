/*
 * Asks a fixed table of nine IDualSimInfo adapters for two SIM strings, one for each of the first
 * two entries of the MobileIssueSettings slot arrays. The adapter and slot for each call are read
 * from those public static arrays at call time, so any change to them takes effect on the next
 * call. The getters differ in the lookup they use, primary or alt info, and in whether they use
 * one configured adapter or search the whole table.
 */
package com.tencent.huanji.kapalaiadapter;

import android.content.Context;

import com.tencent.huanji.kapalaiadapter.commonmethods.CommonDualSimInfo00;
import com.tencent.huanji.kapalaiadapter.commonmethods.CommonDualSimInfo01;
import com.tencent.huanji.kapalaiadapter.commonmethods.CommonDualSimInfo02;
import com.tencent.huanji.kapalaiadapter.commonmethods.CommonDualSimInfo03;
import com.tencent.huanji.kapalaiadapter.commonmethods.CommonDualSimInfo04;
import com.tencent.huanji.kapalaiadapter.commonmethods.CommonDualSimInfo05;
import com.tencent.huanji.kapalaiadapter.commonmethods.CommonDualSimInfo06;
import com.tencent.huanji.kapalaiadapter.commonmethods.CommonDualSimInfo07;
import com.tencent.huanji.kapalaiadapter.commonmethods.CommonDualSimInfo08;
import com.tencent.huanji.kapalaiadapter.commonmethods.IDualSimInfo;

public class KapalaiAdapterUtil {

    /**
     * The instance is built once, when KAUHolder is first initialised by this call.
     */
    public static KapalaiAdapterUtil getInstance() {
        return KAUHolder.INSTANCE;
    }

    /**
     * Position in this array is the adapter index stored in MobileIssueSettings, so reordering it
     * changes which adapter every configured index selects.
     */
    public static IDualSimInfo[] adapters = {
            new CommonDualSimInfo00(),
            new CommonDualSimInfo01(),
            new CommonDualSimInfo02(),
            new CommonDualSimInfo03(),
            new CommonDualSimInfo04(),
            new CommonDualSimInfo05(),
            new CommonDualSimInfo06(),
            new CommonDualSimInfo07(),
            new CommonDualSimInfo08()
    };

    /**
     * Entry i comes from adapter primaryAdapterIndexes[i] at slot primarySlots[i]; with the
     * defaults {0, 0} and {-1, 1}, adapter 0 is asked for slot -1 and then for slot 1.
     */
    public String[] getSimInfo(Context context) {
        String[] info = new String[2];
        int loop = info.length;
        for (int i = 0; i < loop; ++i) {
            info[i] = adapters[MobileIssueSettings.primaryAdapterIndexes[i]].getPrimaryInfo(MobileIssueSettings.primarySlots[i], context);
        }
        return info;
    }

    public String[] getSimInfoFromAny(Context context) {
        String [] info = new String[2];
        int loop = info.length;
        for(int i=0; i< loop; ++i ) {
            int adaLoop = adapters.length;
            for(int j=0; j<adaLoop; ++j ) {
                // If no adapter returns a non-empty string, info[i] keeps the last adapter's
                // value, which may be null or empty.
                info[i] = adapters[j].getPrimaryInfo(MobileIssueSettings.primarySlots[i], context);
                if(info[i] != null && info[i].length() != 0 ) {
                    break;
                }
            }
        }
        return info;
    }

    public String[] getSimInfoAlternate(Context context) {
        String info[] = new String[2];
        for (int i = 0; i < info.length; i++) {
            // Same shape as getSimInfo, but uses getAltInfo with the alt index and slot arrays.
            info[i] = adapters[MobileIssueSettings.altAdapterIndexes[i]].getAltInfo(MobileIssueSettings.altSlots[i], context);
        }
        return info;
    }

    public String[] getDistinctSimInfos(Context context) {
        String info[] = new String[2];
        //遍历所有卡槽,每个卡槽取第一个非空结果,最多收集两个不同的结果
        int total = 0;
        int aLen = MobileIssueSettings.allSlots.length;
        for ( int i = 0 ; i<aLen  && total < info.length ; ++i ) {
            int bLen = adapters.length;
            for( int j=0 ; j<bLen ; ++j ) {
               String tmpInfo = adapters[j].getAltInfo( MobileIssueSettings.allSlots[i] , context );
                // Only info[0] is compared, and equals(null) is false, so the first non-empty
                // value is always accepted; e.g. slots -1, 0, 1 yielding A, A, B give {A, B}, and
                // entries never filled stay null.
                if( tmpInfo != null && tmpInfo.length()!=0 && !( tmpInfo.equals( info[0] ) ) ) {
                    info[ total ] = tmpInfo;
                    ++total;
                    break;
                }
            }
        }
        return info;
    }

    public static class KAUHolder {
        public static final KapalaiAdapterUtil INSTANCE = new KapalaiAdapterUtil();
    }
}
