/*
 * Holds a stranger's profile (tiny id, nickname, age, gender, constellation, profession, marital
 * status, VIP text) and converts it to and from JSON, a protobuf StrangerInfo message and an
 * Android Parcel. The JSON and proto factories return null instead of throwing when input is null
 * or required data is missing. The Parcel constructor and writeToParcel must read and write the
 * eight fields in the same order.
 */
package com.tencent.mobileqq.freshnews;

import android.os.Parcel;
import android.os.Parcelable;

import appoint.define.appoint_define$StrangerInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StrangerCreator;

public class FreshNewsStranger implements Parcelable {
    public long tinyId;
    public String nickname;
    public int age;
    /**
     * Gender, constellation and vipInfo start at 0 or empty so that fromJson and fromProto leave
     * usable values when those fields are absent.
     */
    public int gender = 0;
    public String constellation = "";
    public int profession;
    public int maritalStatus;
    public String vipInfo = "";

    public FreshNewsStranger() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value.
     */
    public FreshNewsStranger(Parcel parcel) {
        tinyId = parcel.readLong();
        nickname = parcel.readString();
        age = parcel.readInt();
        gender = parcel.readInt();
        constellation = parcel.readString();
        profession = parcel.readInt();
        maritalStatus = parcel.readInt();
        vipInfo = parcel.readString();
    }

    /**
     * 生成Json对象
     * @return JSONObject
     */
    public static JSONObject toJson(FreshNewsStranger stranger) {
        JSONObject jsonStranger = null;
        if (stranger != null) {
            // Returns null for a null stranger. If a put throws, the exception is printed and the
            // partly filled object is still returned.
            jsonStranger = new JSONObject();
            try {
                jsonStranger.put("tinyid", stranger.tinyId);
                // With org.json, putting a null value removes the key. A null nickname is then
                // left out, and fromJson on that output leaves nickname null.
                jsonStranger.put("nickname", stranger.nickname);
                jsonStranger.put("age", stranger.age);
                jsonStranger.put("gender", stranger.gender);
                jsonStranger.put("constellation", stranger.constellation);
                jsonStranger.put("profession", stranger.profession);
                jsonStranger.put("maritalstatus", stranger.maritalStatus);
                jsonStranger.put("vip", stranger.vipInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonStranger;
    }

    /**
     * 从Json对象生成聊天对象
     * @param jsonStranger Json对象
     * @return Stranger
     */
    public static FreshNewsStranger fromJson(JSONObject jsonStranger) {
        FreshNewsStranger stranger = null;
        if (jsonStranger != null) {
            stranger = new FreshNewsStranger();
            try {
                // tinyid, age and gender are required. If any is missing, the whole
                // result is null. A missing nickname stays null.
                stranger.tinyId = jsonStranger.getLong("tinyid");
                stranger.nickname = jsonStranger.optString("nickname", null);
                stranger.age = jsonStranger.getInt("age");
                stranger.gender = jsonStranger.getInt("gender");
                // The remaining four fields are optional and share one try. The first missing key
                // skips the rest. For example, if only "profession" is absent, constellation is
                // read but profession, maritalStatus and vipInfo keep their defaults.
                try {
                    stranger.constellation = jsonStranger.getString("constellation");
                    stranger.profession = jsonStranger.getInt("profession");
                    stranger.maritalStatus = jsonStranger.getInt("maritalstatus");
                    stranger.vipInfo = jsonStranger.getString("vip");
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // 如果出错置为空
                stranger = null;
            }
        }

        return stranger;
    }

    public static FreshNewsStranger fromProto(appoint_define$StrangerInfo proto) {
        FreshNewsStranger stranger = null;
        // A zero tiny id, whether set or unset, yields null. Otherwise each field is copied only
        // when has() reports it set, so unset fields keep their Java defaults.
        if (proto != null && proto.uint64_tinyid.get() != 0) {
            stranger = new FreshNewsStranger();
            if (proto.uint64_tinyid.has()) {
                stranger.tinyId = proto.uint64_tinyid.get();
            }

            if (proto.uint32_age.has()) {
                stranger.age = proto.uint32_age.get();
            }
            if (proto.uint32_gender.has()) {
                stranger.gender = proto.uint32_gender.get();
            }
            if (proto.bytes_nickname.has()) {
                // The nickname arrives as bytes and is decoded as UTF-8.
                stranger.nickname = proto.bytes_nickname.get().toStringUtf8();
            }
            if (proto.str_constellation.has()) {
                stranger.constellation = proto.str_constellation.get();
            }
            if (proto.uint32_profession.has()) {
                stranger.profession = proto.uint32_profession.get();
            }
            if (proto.uint32_marriage.has()) {
                stranger.maritalStatus = proto.uint32_marriage.get();
            }
            if (proto.str_vipinfo.has()) {
                stranger.vipInfo = proto.str_vipinfo.get();
            }
        }

        return stranger;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tinyId);
        dest.writeString(nickname);
        dest.writeInt(age);
        dest.writeInt(gender);
        dest.writeString(constellation);
        dest.writeInt(profession);
        dest.writeInt(maritalStatus);
        dest.writeString(vipInfo);
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects, so this field
     * must keep that exact name.
     */
    public static final Parcelable.Creator CREATOR =
            new StrangerCreator();
}
