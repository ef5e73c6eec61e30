/*
 * Keeps per-account state for the card wallet screens in the "qqcard" SharedPreferences file: up
 * to five search strings, plus one integer version for each of three type codes, all under keys
 * that end in the account's uin. Each save method and its read method build the same key strings,
 * so a value is only found again when both get the same uin and type code. The other helpers map
 * an integer type or status to a drawable, derive a string from the uin, and pass a wallet-pay
 * event to ReportController.
 */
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

public class QQCardHelper
{
    /**
     * The methods below write these prefixes and limits as literals rather than using the
     * constants, so changing a constant alone does not move the stored keys.
     */
    public static final int CARD_TYPE_COUNT = 3;
    public static final String CARD_VERSION_PREFIX = "qqcard_card_version_";
    public static final String COUPON_VERSION_PREFIX = "qqcard_coupon_version_";
    public static final int MAX_SEARCH_RECORDS = 5;
    public static final String PREFS_NAME = "qqcard";
    public static final String SEARCH_RECORD_NUMBER_PREFIX = "qqcard_search_record_number_";
    public static final String SEARCH_RECORD_PREFIX = "qqcard_search_record_";
    public static final String TICKET_VERSION_PREFIX = "qqcard_ticket_version_";

    public static String getCornerMenuKey(String uin)
    {
        // Built from a fixed prefix plus the uin and passed through MD5.toMD5, so each account
        // gets its own string.
        return MD5.toMD5("qqcard_corner_menu_" + uin);
    }

    public static Drawable getCardIcon(Context context, int cardType)
    {
        Drawable icon;
        // Codes 1 to 3 each pick a distinct drawable, and any other value, including 0 or a
        // negative, falls back to the default icon.
        switch (cardType)
        {
        case 1:
            icon = context.getResources().getDrawable(R.drawable.unipay_pic_log);
            break;
        case 2:
            icon = context.getResources().getDrawable(R.drawable.unipay_pic_btnthinroundbg_high_land);
            break;
        case 3:
            icon = context.getResources().getDrawable(R.drawable.unipay_pic_arrowr_high);
            break;
        default:
            icon = context.getResources().getDrawable(R.drawable.qqcard_default_icon);
            break;
        }
        return icon;
    }

    public static Drawable getCardStatusIcon(Context context, int status)
    {
        Drawable icon;
        // Same scheme as getCardIcon: any status outside 1 to 3 gets the default icon.
        switch (status)
        {
        case 1:
            icon = context.getResources().getDrawable(R.drawable.unipay_inputbg_normal_high);
            break;
        case 2:
            icon = context.getResources().getDrawable(R.drawable.unipay_pic_actbg_port);
            break;
        case 3:
            icon = context.getResources().getDrawable(R.drawable.unipay_pic_actbg);
            break;
        default:
            icon = context.getResources().getDrawable(R.drawable.qqcard_default_icon);
            break;
        }
        return icon;
    }

    public static List getSearchRecords(Context context, String uin)
    {
        SharedPreferences prefs = context.getSharedPreferences("qqcard", 0);
        ArrayList records = new ArrayList();
        int recordCount = prefs.getInt("qqcard_search_record_number_" + uin, 0);
        // Reads at most five slots even if the stored count is larger, and a missing slot comes
        // back as an empty string; a count of 3 reads slots 0, 1 and 2.
        for (int j = 0; (j < 5) && (j < recordCount); j++)
            records.add(prefs.getString("qqcard_search_record_" + uin + "_" + j, ""));
        // For a count of 3 the list comes out as slot 2, slot 1, slot 0, so saving this list back
        // unchanged stores it in reversed slot order.
        Collections.reverse(records);
        return records;
    }

    // Type codes: 1 = coupon, 2 = card, 3 = ticket.
    public static int getVersion(Context context, String uin, int cardType)
    {
        // -1 stands both for a version never saved and for an unknown type code, so callers cannot
        // tell the two apart.
        int version = -1;
        SharedPreferences prefs = context.getSharedPreferences("qqcard", 0);
        switch (cardType)
        {
        case 1:
            version = prefs.getInt("qqcard_coupon_version_" + uin, -1);
            break;
        case 2:
            version = prefs.getInt("qqcard_card_version_" + uin, -1);
            break;
        case 3:
            version = prefs.getInt("qqcard_ticket_version_" + uin, -1);
            break;
        default:
            break;
        }
        return version;
    }

    public static HashMap getVersions(Context context, String uin)
    {
        SharedPreferences prefs = context.getSharedPreferences("qqcard", 0);
        HashMap versions = new HashMap();
        // Map keys 1 to 3 match the type codes of getVersion, and each value defaults to -1 when
        // nothing was saved.
        versions.put(Integer.valueOf(3), Integer.valueOf(prefs.getInt("qqcard_ticket_version_" + uin, -1)));
        versions.put(Integer.valueOf(2), Integer.valueOf(prefs.getInt("qqcard_card_version_" + uin, -1)));
        versions.put(Integer.valueOf(1), Integer.valueOf(prefs.getInt("qqcard_coupon_version_" + uin, -1)));
        return versions;
    }

    public static void reportWalletPay(String toUin, String actionName, int count)
    {
        // Only toUin, actionName and count vary between calls; every other argument is fixed.
        ReportController.b(null, "P_CliOper", "Vip_pay_mywallet", toUin, "wallet", actionName, 1, count, "", "", "", "");
    }

    public static void saveSearchRecords(Context context, String uin, List records)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("qqcard", 0).edit();
        // Only the first five entries are written, but the stored count is the full size, so a
        // list of 7 stores a count of 7 while reading still stops at five. Slots left over from an
        // earlier, longer save stay in place and are skipped on reading because of the count.
        for (int i = 0; (i < 5) && (i < records.size()); i++)
            editor.putString("qqcard_search_record_" + uin + "_" + i, (String)records.get(i));
        editor.putInt("qqcard_search_record_number_" + uin, records.size());
        // commit writes synchronously, and its boolean result is ignored here.
        editor.commit();
    }

    public static void saveVersion(Context context, String uin, int cardType, int version)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("qqcard", 0).edit();
        // An unknown type code writes nothing, but the empty edit is still committed.
        switch (cardType)
        {
        case 1:
            editor.putInt("qqcard_coupon_version_" + uin, version);
            break;
        case 2:
            editor.putInt("qqcard_card_version_" + uin, version);
            break;
        case 3:
            editor.putInt("qqcard_ticket_version_" + uin, version);
            break;
        default:
            break;
        }
        editor.commit();
    }

    public static void saveVersions(Context context, String uin, int ticketVersion, int cardVersion, int couponVersion)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("qqcard", 0).edit();
        // All three versions go through one editor and one commit, unlike three saveVersion calls,
        // which commit separately.
        editor.putInt("qqcard_ticket_version_" + uin, ticketVersion);
        editor.putInt("qqcard_card_version_" + uin, cardVersion);
        editor.putInt("qqcard_coupon_version_" + uin, couponVersion);
        editor.commit();
    }
}
