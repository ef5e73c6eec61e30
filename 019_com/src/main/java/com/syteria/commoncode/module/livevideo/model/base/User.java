/*
 * Holds a live-video user profile as public fields and fills it from an EVBEBEX.User record. Every
 * field except vrank carries the @NeedParcel marker alongside the SmartParcelable interface.
 * Instances come from the no-argument constructor, the positional constructor, or an EVBEBEX.User
 * passed to userFromJce or to the matching constructor; the last two copy the same set of fields
 * and convert the logo picture through Picture.pictureFromJce. Any field a path does not set keeps
 * its initial value, such as gender -1 and a fresh LiveMedalInfo.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class User  implements SmartParcelable  {
    @NeedParcel
    public int age;

    @NeedParcel
    public int albumNum;

    @NeedParcel
    public String astro;

    @NeedParcel
    public int birthday;

    @NeedParcel
    public int collectNum;

    @NeedParcel
    public String desc;

    @NeedParcel
    public int enumType;

    @NeedParcel
    public int fansNum;

    @NeedParcel
    public int followNum;

    /**
     * Starts at -1 rather than 0, so a User built without input (no-argument constructor or a null
     * source) reports gender -1 while every other int reads 0.
     */
    @NeedParcel
    public int gender = -1;

    @NeedParcel
    public int isFollowed;

    @NeedParcel
    public int level;

    @NeedParcel
    public Picture logoPic;

    @NeedParcel
    public String nickname;

    @NeedParcel
    public String sourceInfo;

    @NeedParcel
    public int specialType;

    @NeedParcel
    public int showNum;

    @NeedParcel
    public int timestamp;

    @NeedParcel
    public String country;

    @NeedParcel
    public String logo;//头像Url

    @NeedParcel
    public String uid;//uin string

    @NeedParcel
    public String province;

    @NeedParcel
    public String city;

    @NeedParcel
    public int vipFlag;

    @NeedParcel
    public int vipLevel;

    @NeedParcel
    public int isAnnualVip;

    @NeedParcel
    public int isBrand;

    @NeedParcel
    public int anchorIdentity;

    @NeedParcel
    public int growLevel;

    /**
     * Initialized here; no constructor or converter in this class assigns it, so each User starts
     * with its own LiveMedalInfo instance.
     */
    @NeedParcel
    public LiveMedalInfo medalInfo = new LiveMedalInfo();

    public ArrayList<Integer> vrank;

    /**
     * Takes 28 values in an order that differs from the field declarations. growLevel, medalInfo
     * and vrank are not parameters, so growLevel stays 0, medalInfo keeps its default instance and
     * vrank stays null. Swapping two adjacent int arguments still compiles, so callers must match
     * this order exactly.
     */
    public User(String uid, String nickname, int timestamp, String logo, int gender, String desc, int albumNum, int showNum, int fansNum, int followNum, int isFollowed, int enumType, int level, Picture logoPic, String sourceInfo, int collectNum, int specialType, int age, int birthday, String astro, String country, String province, String city, int vipFlag, int vipLevel, int isAnnualVip, int isBrand, int anchorIdentity) {
        this.uid = uid;
        this.nickname = nickname;
        this.timestamp = timestamp;
        this.logo = logo;
        this.gender = gender;
        this.desc = desc;
        this.albumNum = albumNum;
        this.showNum = showNum;
        this.fansNum = fansNum;
        this.followNum = followNum;
        this.isFollowed = isFollowed;
        this.enumType = enumType;
        this.level = level;
        this.logoPic = logoPic;
        this.sourceInfo = sourceInfo;
        this.collectNum = collectNum;
        this.specialType = specialType;
        this.age = age;
        this.birthday = birthday;
        this.astro = astro;
        this.country = country;
        this.province = province;
        this.city = city;
        this.vipFlag = vipFlag;
        this.vipLevel = vipLevel;
        this.isAnnualVip = isAnnualVip;
        this.isBrand = isBrand;
        this.anchorIdentity = anchorIdentity;
    }

    /**
     * Leaves every field at its initializer: gender -1, medalInfo a new instance, other numbers 0
     * and other references null.
     */
    public User(){}

    /**
     * Never returns null: a null jUser yields the same defaults as the no-argument constructor.
     * Otherwise it copies the positional constructor's fields plus growLevel, taking values
     * directly except logoPic. Keep this field list in step with the EVBEBEX.User constructor,
     * which performs the same copy.
     */
    public static User userFromJce(EVBEBEX.User jUser){
        User newUser = new User();

        if(jUser != null){
            newUser.uid = jUser.uid;
            newUser.nickname = jUser.nickname;
            newUser.timestamp = jUser.timestamp;
            newUser.logo = jUser.logo;
            newUser.gender = jUser.gender;
            newUser.desc = jUser.desc;
            newUser.albumNum = jUser.albumNum;
            newUser.showNum = jUser.showNum;
            newUser.fansNum = jUser.fansNum;
            newUser.followNum = jUser.followNum;
            newUser.isFollowed = jUser.isFollowed;
            newUser.enumType = jUser.enumType;
            newUser.level = jUser.level;
            // The one nested value that is converted through Picture.pictureFromJce instead of
            // being assigned directly.
            newUser.logoPic = Picture.pictureFromJce(jUser.logoPic);
            newUser.sourceInfo = jUser.sourceInfo;
            newUser.collectNum = jUser.collectNum;
            newUser.specialType = jUser.specialType;
            newUser.age = jUser.age;
            newUser.birthday = jUser.birthday;
            newUser.astro = jUser.astro;
            newUser.country = jUser.country;
            newUser.province = jUser.province;
            newUser.city = jUser.city;
            newUser.vipFlag = jUser.vipFlag;
            newUser.vipLevel = jUser.vipLevel;
            newUser.isAnnualVip = jUser.isAnnualVip;
            newUser.isBrand = jUser.isBrand;
            newUser.anchorIdentity = jUser.anchorIdentity;
            newUser.growLevel = jUser.growLevel;
        }

        return newUser;

    }

    /**
     * Same copy as userFromJce, for callers that use new; a null jUser leaves every default in
     * place, including gender -1.
     */
    public User(EVBEBEX.User jUser) {
        if (jUser != null) {
            uid = jUser.uid;
            nickname = jUser.nickname;
            timestamp = jUser.timestamp;
            logo = jUser.logo;
            gender = jUser.gender;
            desc = jUser.desc;
            albumNum = jUser.albumNum;
            showNum = jUser.showNum;
            fansNum = jUser.fansNum;
            followNum = jUser.followNum;
            isFollowed = jUser.isFollowed;
            enumType = jUser.enumType;
            level = jUser.level;
            logoPic = Picture.pictureFromJce(jUser.logoPic);
            sourceInfo = jUser.sourceInfo;
            collectNum = jUser.collectNum;
            specialType = jUser.specialType;
            age = jUser.age;
            birthday = jUser.birthday;
            astro = jUser.astro;
            country = jUser.country;
            province = jUser.province;
            city = jUser.city;
            vipFlag = jUser.vipFlag;
            vipLevel = jUser.vipLevel;
            isAnnualVip = jUser.isAnnualVip;
            isBrand = jUser.isBrand;
            anchorIdentity = jUser.anchorIdentity;
            growLevel = jUser.growLevel;
        }
    }
}
