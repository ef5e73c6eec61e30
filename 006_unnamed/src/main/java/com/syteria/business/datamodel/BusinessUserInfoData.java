package com.syteria.business.datamodel;

import NS_MOBILE_MAIN_PAGE.mobile_main_page_rsp;
import NS_MOBILE_MAIN_PAGE.s_profile;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Parcel;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.tencent.mobileqq.utils.SecurityUtile;

import java.util.ArrayList;

import unnamed.BusinessUserInfoDataDbCreator;

/**
 * The owner of a zone home as the home screen shows it: name, gender, the counts, how the viewer
 * may enter (accessType, spaceRight and the access questions), and the viewer's relation to the
 * owner (friend state, follow, special care, blacklist, refused, shielded). It is cached per
 * account in a row of the encrypted uin and the parcelled data (BusinessUserInfoDataDbCreator).
 */
public class BusinessUserInfoData extends DbCacheData {
    public static final DbCacheData$DbCreator<BusinessUserInfoData> DB_CREATOR = new BusinessUserInfoDataDbCreator();

    public long uin;
    public String mNickName;
    public int gender;
    public int accessType;
    public int spaceRight;
    public ArrayList<String> answers;
    /** Texts of the confirm dialogs, by action ("0" blacklist, "1" and "2" shield). */
    public Bundle confirmTexts = new Bundle();
    public int friendState;
    public boolean followed;
    public boolean specialCare;
    public boolean inBlacklist;
    public boolean refuseWatch;
    public boolean shielded;
    public boolean shieldFlag;
    public boolean authorized;
    public boolean invited;
    public boolean cleared;
    public boolean canSwitchSpace;
    public boolean spaceOpen;
    public int friendCount;
    public int followingCount;
    public int followerCount;
    public int visitorCount;
    /** The owner's remark, the own home's visit counter and its extra count: s_profile carries none of them. */
    public String mRemark;
    public boolean needIncrement;
    public int counter;
    public int counterExtra;

    /** The owner a home page's profile names; a null profile gives an empty one. */
    public BusinessUserInfoData(s_profile profile) {
        if (profile == null) {
            return;
        }
        this.uin = profile.uin;
        this.mNickName = profile.nickname;
        this.gender = profile.gender;
        this.accessType = profile.access_type;
        this.spaceRight = profile.space_right;
        this.answers = profile.questions;
        this.friendState = profile.friend_state;
        this.followed = profile.is_followed == 1;
        this.specialCare = profile.is_special_care == 1;
        this.inBlacklist = profile.in_blacklist == 1;
        this.refuseWatch = profile.refuse_watch == 1;
        this.shieldFlag = profile.shield_flag == 1;
        this.friendCount = profile.friend_num;
        this.followingCount = profile.following_num;
        this.followerCount = profile.follower_num;
        this.visitorCount = profile.visitor_num;
    }

    public static BusinessUserInfoData createFrom(mobile_main_page_rsp rsp) {
        return new BusinessUserInfoData(rsp == null ? null : rsp.profile);
    }

    /** The uin as the cache row keeps it. */
    public static String encryptUin(long uin) {
        return SecurityUtile.encode(String.valueOf(uin));
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put("uin", encryptUin(this.uin));
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel);
        values.put("data", parcel.marshall());
        parcel.recycle();
    }

    public void writeToParcel(Parcel dest) {
        dest.writeLong(this.uin);
        dest.writeString(this.mNickName);
        dest.writeInt(this.gender);
        dest.writeInt(this.accessType);
        dest.writeInt(this.spaceRight);
        dest.writeStringList(this.answers);
        dest.writeBundle(this.confirmTexts);
        dest.writeInt(this.friendState);
        dest.writeBooleanArray(new boolean[] { this.followed, this.specialCare, this.inBlacklist, this.refuseWatch,
                this.shielded, this.shieldFlag, this.authorized, this.invited, this.cleared, this.canSwitchSpace, this.spaceOpen });
        dest.writeInt(this.friendCount);
        dest.writeInt(this.followingCount);
        dest.writeInt(this.followerCount);
        dest.writeInt(this.visitorCount);
    }

    /** Reads back what writeToParcel wrote, in the same order. */
    public void readFromParcel(Parcel in) {
        this.uin = in.readLong();
        this.mNickName = in.readString();
        this.gender = in.readInt();
        this.accessType = in.readInt();
        this.spaceRight = in.readInt();
        this.answers = in.createStringArrayList();
        this.confirmTexts = in.readBundle(getClass().getClassLoader());
        this.friendState = in.readInt();
        boolean[] flags = new boolean[11];
        in.readBooleanArray(flags);
        this.followed = flags[0];
        this.specialCare = flags[1];
        this.inBlacklist = flags[2];
        this.refuseWatch = flags[3];
        this.shielded = flags[4];
        this.shieldFlag = flags[5];
        this.authorized = flags[6];
        this.invited = flags[7];
        this.cleared = flags[8];
        this.canSwitchSpace = flags[9];
        this.spaceOpen = flags[10];
        this.friendCount = in.readInt();
        this.followingCount = in.readInt();
        this.followerCount = in.readInt();
        this.visitorCount = in.readInt();
    }
}
