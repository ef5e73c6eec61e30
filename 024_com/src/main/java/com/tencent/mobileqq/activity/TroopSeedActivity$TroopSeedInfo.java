/*
 * Turns a create-group action URL from the group-seed web page into a Parcelable bundle of group
 * settings, and offers null-safe substring tests that sort URLs by the action path they contain.
 * parse builds an instance only when isCreateGroupUrl matches, reads each query argument through
 * URLUtil, and returns null if any step throws. The TroopInfo is never set by parse; callers
 * attach it later through setTroopInfo. writeToParcel writes eleven fields in a fixed order and
 * leaves out members, memberCount and the TroopInfo.
 */
package com.tencent.mobileqq.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.util.URLUtil;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ShareSheetDismissListener;
import unnamed.TroopSeedInfoCreator;

public class TroopSeedActivity$TroopSeedInfo
        implements Parcelable
{
    private static final String CREATE_GROUP_PATH = "/create_group?";
    private static final String DONE_PATH = "/done";
    private static final String INVITE_MEMBER_PATH = "/invite_member?";
    private static final String MODIFY_LOCATION_PATH = "/modify_group_location?";
    private static final String QUN_COPY_PATH = "/qun_copy?";
    private static final String SHARE_QZONE_PATH = "/share_to_qzone?";
    private static final String WEIBO_FAIL_PREFIX = "service.weibo.com/share/mfail.php?";
    private static final String WEIBO_SHARE_PREFIX = "service.weibo.com/share/mobile.php?";
    private static final String WEIBO_SUCCESS_PREFIX = "service.weibo.com/share/msuccess.php?";

    /**
     * Rebuilds instances from a Parcel, so it must read the fields in the exact order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new TroopSeedInfoCreator();
    public int authFlags;
    public String description;
    public int flags;
    public int groupCode;
    public String groupName;
    public String location;
    public String[] members;
    public int memberCount;
    public int memberFlags;
    public int privacyFlags;
    public int tagNumber;
    private TroopInfo troopInfo;
    public int troopType;
    public int version;

    /**
     * Public entry to the private constructor; the listener argument is ignored and only lets code
     * outside this class create an instance.
     */
    public TroopSeedActivity$TroopSeedInfo(ShareSheetDismissListener marker)
    {
        this();
    }

    private TroopSeedActivity$TroopSeedInfo()
    {
    }

    public static boolean isCreateGroupUrl(String url)
    {
        boolean matches = true;
        if ((url == null) || (!url.contains("/create_group?")))  {
            matches = false;
        }
        return matches;
    }

    public static boolean isDoneUrl(String url)
    {
        boolean matches = true;
        if ((url == null) || (!url.contains("/done")))  {
            matches = false;
        }
        return matches;
    }

    public static boolean isInviteMemberUrl(String url)
    {
        boolean matches = true;
        if ((url == null) || (!url.contains("/invite_member?")))  {
            matches = false;
        }
        return matches;
    }

    public static boolean isModifyLocationUrl(String url)
    {
        boolean matches = true;
        if ((url == null) || (!url.contains("/modify_group_location?")))  {
            matches = false;
        }
        return matches;
    }

    public static boolean isQunCopyUrl(String url)
    {
        boolean matches = true;
        if ((url == null) || (!url.contains("/qun_copy?"))) {
            matches = false;
        }
        return matches;
    }

    public static boolean isShareQzoneUrl(String url)
    {
        boolean matches = true;
        if ((url == null) || (!url.contains("/share_to_qzone?"))) {
            matches = false;
        }
        return matches;
    }

    public static boolean isWeiboFailUrl(String url)
    {
        boolean matches = true;
        if ((url == null) || (!url.contains("service.weibo.com/share/mfail.php?"))) {
            matches = false;
        }
        return matches;
    }

    public static boolean isWeiboShareUrl(String url)
    {
        boolean matches = true;
        if ((url == null) || (!url.contains("service.weibo.com/share/mobile.php?"))) {
            matches = false;
        }
        return matches;
    }

    public static boolean isWeiboSuccessUrl(String url)
    {
        boolean matches = true;
        if ((url == null) || (!url.contains("service.weibo.com/share/msuccess.php?"))) {
            matches = false;
        }
        return matches;
    }

    /**
     * Returns null for any URL without "/create_group?" and also when reading the query throws, so
     * callers must expect null.
     */
    public static TroopSeedActivity$TroopSeedInfo parse(String url)
    {

        TroopSeedActivity$TroopSeedInfo info = null;
        if (isCreateGroupUrl(url))
        {
            info = new TroopSeedActivity$TroopSeedInfo();
            try {
                Map query = URLUtil.parseQuery(url);
                info.groupName = URLUtil.getArgument(query, "gn");
                info.groupCode = URLUtil.getIntArgument(query, "gc", 0);
                info.description = URLUtil.getArgumentOrDefault(query, "d", "");
                info.troopType = URLUtil.getIntArgument(query, "t", 0);
                info.tagNumber = URLUtil.getIntArgument(query, "tn", 0);
                // Version defaults to 1, while every other numeric argument defaults to 0.
                info.version = URLUtil.getIntArgument(query, "v", 1);
                info.memberCount = URLUtil.getIntArgument(query, "mn", 0);
                String membersStr = (String)query.get("m");
                if (membersStr != null) {
                    // The pattern escapes the pipe because split takes a regex, so "a|b|c" gives
                    // ["a","b","c"]; with no "m" argument, members stays null.
                    info.members = membersStr.split("\\|");
                }
                info.memberFlags = URLUtil.getIntArgument(query, "mf", 0);
                info.privacyFlags = URLUtil.getIntArgument(query, "pf", 0);
                info.authFlags = URLUtil.getIntArgument(query, "af", 0);
                info.flags = URLUtil.getIntArgument(query, "f", 0);
                info.location = URLUtil.getArgument(query, "location");
            } catch (Exception e) {
                // Any failure throws away the partly filled instance rather than returning
                // incomplete settings.
                info = null;
            }
        }
        return info;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Always returns a new list, which is empty when members is null, so callers never need a null
     * check.
     */
    public ArrayList getMembers()
    {
        ArrayList memberList = new ArrayList();
        if (this.members != null)
        {
            String[] memberArray = this.members;
            int length = memberArray.length;
            for (int j = 0; ; j++)
            {
                if (j >= length) {
                    break;
                }
                String member = memberArray[j];
                memberList.add(member);
            }
        }
        return memberList;
    }

    public TroopInfo getTroopInfo()
    {
        return this.troopInfo;
    }

    public void setTroopInfo(TroopInfo troopInfo) {
        this.troopInfo = troopInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel is read back in write order; adding or reordering a field here means changing the
        // creator to match.
        dest.writeString(this.groupName);
        dest.writeInt(this.groupCode);
        dest.writeString(this.description);
        dest.writeInt(this.troopType);
        dest.writeInt(this.tagNumber);
        dest.writeInt(this.version);
        dest.writeInt(this.memberFlags);
        dest.writeInt(this.privacyFlags);
        dest.writeInt(this.authFlags);
        dest.writeInt(this.flags);
        dest.writeString(this.location);
    }
}
