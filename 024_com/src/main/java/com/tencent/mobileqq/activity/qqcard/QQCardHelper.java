package com.tencent.mobileqq.activity.qqcard;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.MD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Helpers for the "qqcard" SharedPreferences file. Every key is suffixed with the account string
 * passed in, so each account keeps its own values.
 */
public class QQCardHelper
{
    public static final int CARD_TYPE_COUNT = 3;
    public static final String CARD_VERSION_PREFIX = "qqcard_card_version_";
    public static final String COUPON_VERSION_PREFIX = "qqcard_coupon_version_";
    public static final int MAX_SEARCH_RECORDS = 5;
    public static final String PREFS_NAME = "qqcard";
    public static final String SEARCH_RECORD_NUMBER_PREFIX = "qqcard_search_record_number_";
    public static final String SEARCH_RECORD_PREFIX = "qqcard_search_record_";
    public static final String TICKET_VERSION_PREFIX = "qqcard_ticket_version_";

    public static String getCornerMenuKey(String paramString)
    {
        // The key is the MD5 of a fixed prefix plus the argument, so the same argument always
        // gives the same key.
        return MD5.toMD5("qqcard_corner_menu_" + paramString);
    }

    public static Drawable getCardIcon(Context paramContext, int paramInt)
    {
        Drawable localDrawable;
        switch (paramInt)
        {
        case 1:
            localDrawable = paramContext.getResources().getDrawable(R.drawable.unipay_pic_log);
            break;
        case 2:
            localDrawable = paramContext.getResources().getDrawable(R.drawable.unipay_pic_btnthinroundbg_high_land);
            break;
        case 3:
            localDrawable = paramContext.getResources().getDrawable(R.drawable.unipay_pic_arrowr_high);
            break;
        default:
            // Any type other than 1, 2 or 3 gets this fallback drawable.
            localDrawable = paramContext.getResources().getDrawable(R.drawable.qqcard_default_icon);
            break;
        }
        return localDrawable;
    }

    public static Drawable getCardStatusIcon(Context paramContext, int paramInt)
    {
        Drawable localDrawable;
        switch (paramInt)
        {
        case 1:
            localDrawable = paramContext.getResources().getDrawable(R.drawable.unipay_inputbg_normal_high);
            break;
        case 2:
            localDrawable = paramContext.getResources().getDrawable(R.drawable.unipay_pic_actbg_port);
            break;
        case 3:
            localDrawable = paramContext.getResources().getDrawable(R.drawable.unipay_pic_actbg);
            break;
        default:
            // Any status other than 1, 2 or 3 gets the same fallback drawable as getCardIcon.
            localDrawable = paramContext.getResources().getDrawable(R.drawable.qqcard_default_icon);
            break;
        }
        return localDrawable;
    }

    public static List getSearchRecords(Context paramContext, String paramString)
    {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("qqcard", 0);
        ArrayList localArrayList = new ArrayList();
        int i = localSharedPreferences.getInt("qqcard_search_record_number_" + paramString, 0);
        // Reads at most 5 records even when the stored count is larger. A missing slot yields "".
        for (int j = 0; (j < 5) && (j < i); j++)
            localArrayList.add(localSharedPreferences.getString("qqcard_search_record_" + paramString + "_" + j, ""));
        // Reversal puts the highest slot first. Saving [a, b, c] returns [c, b, a].
        Collections.reverse(localArrayList);
        return localArrayList;
    }

    // Type codes: 1 = coupon, 2 = card, 3 = ticket.
    public static int getVersion(Context paramContext, String paramString, int paramInt)
    {
        // -1 means no stored version or an unknown type code.
        int version = -1;
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("qqcard", 0);
        switch (paramInt)
        {
        case 1:
            version = localSharedPreferences.getInt("qqcard_coupon_version_" + paramString, -1);
            break;
        case 2:
            version = localSharedPreferences.getInt("qqcard_card_version_" + paramString, -1);
            break;
        case 3:
            version = localSharedPreferences.getInt("qqcard_ticket_version_" + paramString, -1);
            break;
        default:
            break;
        }
        return version;
    }

    public static HashMap getVersions(Context paramContext, String paramString)
    {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("qqcard", 0);
        HashMap localHashMap = new HashMap();
        // Map keys use the same codes as getVersion: 3 ticket, 2 card, 1 coupon.
        localHashMap.put(Integer.valueOf(3), Integer.valueOf(localSharedPreferences.getInt("qqcard_ticket_version_" + paramString, -1)));
        localHashMap.put(Integer.valueOf(2), Integer.valueOf(localSharedPreferences.getInt("qqcard_card_version_" + paramString, -1)));
        localHashMap.put(Integer.valueOf(1), Integer.valueOf(localSharedPreferences.getInt("qqcard_coupon_version_" + paramString, -1)));
        return localHashMap;
    }

    public static void reportWalletPay(String paramString1, String paramString2, int paramInt)
    {
        ReportController.b(null, "P_CliOper", "Vip_pay_mywallet", paramString1, "wallet", paramString2, 1, paramInt, "", "", "", "");
    }

    public static void saveSearchRecords(Context paramContext, String paramString, List paramList)
    {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("qqcard", 0).edit();
        for (int i = 0; (i < 5) && (i < paramList.size()); i++)
            localEditor.putString("qqcard_search_record_" + paramString + "_" + i, (String)paramList.get(i));
        // The count stored is the full list size, even past 5. Slots beyond the new size from an
        // earlier longer save are not removed, but the count hides them.
        localEditor.putInt("qqcard_search_record_number_" + paramString, paramList.size());
        // commit writes synchronously, so this blocks the calling thread on disk.
        localEditor.commit();
    }

    public static void saveVersion(Context paramContext, String paramString, int paramInt1, int paramInt2)
    {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("qqcard", 0).edit();
        switch (paramInt1)
        {
        case 1:
            localEditor.putInt("qqcard_coupon_version_" + paramString, paramInt2);
            break;
        case 2:
            localEditor.putInt("qqcard_card_version_" + paramString, paramInt2);
            break;
        case 3:
            localEditor.putInt("qqcard_ticket_version_" + paramString, paramInt2);
            break;
        default:
            break;
        }
        // An unknown type still commits, but the editor has no changes.
        localEditor.commit();
    }

    /**
     * The argument order is ticket, card, coupon, which is the reverse of the type codes 1 =
     * coupon, 2 = card, 3 = ticket.
     */
    public static void saveVersions(Context paramContext, String paramString, int paramInt1, int paramInt2, int paramInt3)
    {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("qqcard", 0).edit();
        localEditor.putInt("qqcard_ticket_version_" + paramString, paramInt1);
        localEditor.putInt("qqcard_card_version_" + paramString, paramInt2);
        localEditor.putInt("qqcard_coupon_version_" + paramString, paramInt3);
        localEditor.commit();
    }
}
