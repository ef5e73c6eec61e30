/*
 * Holds the parameters of a group-creation request read from a URL query, plus a group record
 * attached later, and carries them between components as a Parcelable. The static predicates
 * classify a URL by whether it contains a fixed path or address fragment. parse uses
 * isCreateGroupUrl as its gate, then reads named query keys through URLUtil into the public
 * fields. The activity calls parse, later calls setTroopInfo once the group exists, and reads
 * getTroopInfo and getMembers after that.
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
     * Rebuilds instances from a parcel; it has to read values in the same order and of the same
     * types that writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new TroopSeedInfoCreator();
    public int authFlags;
    public String description;
    public int flags;
    public int groupCode;
    public String groupName;
    public String location;
    /**
     * Filled only when the query has an m key; otherwise it stays null, which getMembers turns
     * into an empty list.
     */
    public String[] members;
    public int memberCount;
    public int memberFlags;
    public int privacyFlags;
    public int tagNumber;
    /**
     * Neither parse nor writeToParcel touches this; it is present only after setTroopInfo.
     */
    private TroopInfo troopInfo;
    public int troopType;
    public int version;

    /**
     * Ignores its argument and builds an empty instance, giving outside code a way to create one
     * while the no-argument constructor stays private.
     */
    public TroopSeedActivity$TroopSeedInfo(ShareSheetDismissListener marker)
    {
        this();
    }

    private TroopSeedActivity$TroopSeedInfo()
    {
    }

    /**
     * Returns false for null; otherwise returns true when the marker appears anywhere in the
     * string, in the path or the query alike. The other predicates below follow the same pattern
     * with their own marker.
     */
    public static boolean isCreateGroupUrl(String paramString)
    {
        boolean bool = true;
        if ((paramString == null) || (!paramString.contains("/create_group?")))  {
            bool = false;
        }
        return bool;
    }

    public static boolean isDoneUrl(String paramString)
    {
        boolean bool = true;
        if ((paramString == null) || (!paramString.contains("/done")))  {
            bool = false;
        }
        return bool;
    }

    public static boolean isInviteMemberUrl(String paramString)
    {
        boolean bool = true;
        if ((paramString == null) || (!paramString.contains("/invite_member?")))  {
            bool = false;
        }
        return bool;
    }

    public static boolean isModifyLocationUrl(String paramString)
    {
        boolean bool = true;
        if ((paramString == null) || (!paramString.contains("/modify_group_location?")))  {
            bool = false;
        }
        return bool;
    }

    public static boolean isQunCopyUrl(String paramString)
    {
        boolean bool = true;
        if ((paramString == null) || (!paramString.contains("/qun_copy?"))) {
            bool = false;
        }
        return bool;
    }

    public static boolean isShareQzoneUrl(String paramString)
    {
        boolean bool = true;
        if ((paramString == null) || (!paramString.contains("/share_to_qzone?"))) {
            bool = false;
        }
        return bool;
    }

    public static boolean isWeiboFailUrl(String paramString)
    {
        boolean bool = true;
        if ((paramString == null) || (!paramString.contains("service.weibo.com/share/mfail.php?"))) {
            bool = false;
        }
        return bool;
    }

    public static boolean isWeiboShareUrl(String paramString)
    {
        boolean bool = true;
        if ((paramString == null) || (!paramString.contains("service.weibo.com/share/mobile.php?"))) {
            bool = false;
        }
        return bool;
    }

    public static boolean isWeiboSuccessUrl(String paramString)
    {
        boolean bool = true;
        if ((paramString == null) || (!paramString.contains("service.weibo.com/share/msuccess.php?"))) {
            bool = false;
        }
        return bool;
    }

    /**
     * Returns null unless the URL passes isCreateGroupUrl. It also returns null when any step of
     * reading the query throws, so a caller sees either a fully read object or nothing.
     */
    public static TroopSeedActivity$TroopSeedInfo parse(String paramString)
    {

        TroopSeedActivity$TroopSeedInfo info = null;
        if (isCreateGroupUrl(paramString))
        {
            info = new TroopSeedActivity$TroopSeedInfo();
            try {
                Map localMap = URLUtil.parseQuery(paramString);
                info.groupName = URLUtil.getArgument(localMap, "gn");
                // Numeric keys fall back to a default when absent: v defaults to 1, and every
                // other numeric key defaults to 0.
                info.groupCode = URLUtil.getIntArgument(localMap, "gc", 0);
                info.description = URLUtil.getArgumentOrDefault(localMap, "d", "");
                info.troopType = URLUtil.getIntArgument(localMap, "t", 0);
                info.tagNumber = URLUtil.getIntArgument(localMap, "tn", 0);
                info.version = URLUtil.getIntArgument(localMap, "v", 1);
                info.memberCount = URLUtil.getIntArgument(localMap, "mn", 0);
                String membersStr = (String)localMap.get("m");
                if (membersStr != null) {
                    // Splits on a literal vertical bar, escaped because split takes a regex, so
                    // m=a|b|c gives three entries; memberCount is read separately and is not
                    // compared with this length.
                    info.members = membersStr.split("\\|");
                }
                info.memberFlags = URLUtil.getIntArgument(localMap, "mf", 0);
                info.privacyFlags = URLUtil.getIntArgument(localMap, "pf", 0);
                info.authFlags = URLUtil.getIntArgument(localMap, "af", 0);
                info.flags = URLUtil.getIntArgument(localMap, "f", 0);
                info.location = URLUtil.getArgument(localMap, "location");
            } catch (Exception localException) {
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
     * Returns a fresh list on each call, so changes to it leave the members array untouched; null
     * members give an empty list.
     */
    public ArrayList getMembers()
    {
        ArrayList localArrayList = new ArrayList();
        if (this.members != null)
        {
            String[] arrayOfString = this.members;
            int i = arrayOfString.length;
            for (int j = 0; ; j++)
            {
                if (j >= i) {
                    break;
                }
                String str = arrayOfString[j];
                localArrayList.add(str);
            }
        }
        return localArrayList;
    }

    public TroopInfo getTroopInfo()
    {
        return this.troopInfo;
    }

    public void setTroopInfo(TroopInfo paramTroopInfo) {
        this.troopInfo = paramTroopInfo;
    }

    /**
     * Writes eleven values; members, memberCount and troopInfo are not written to the parcel.
     */
    @Override
    public void writeToParcel(Parcel paramParcel, int flags) {
        paramParcel.writeString(this.groupName);
        paramParcel.writeInt(this.groupCode);
        paramParcel.writeString(this.description);
        paramParcel.writeInt(this.troopType);
        paramParcel.writeInt(this.tagNumber);
        paramParcel.writeInt(this.version);
        paramParcel.writeInt(this.memberFlags);
        paramParcel.writeInt(this.privacyFlags);
        paramParcel.writeInt(this.authFlags);
        paramParcel.writeInt(this.flags);
        paramParcel.writeString(this.location);
    }
}
