/*
 * Maps the gift part of a JceCellData record onto a flat Parcelable with four icon addresses and
 * the gift's name, type, id, description and background id. create returns null when the record or
 * its gift part is missing; otherwise it picks the icon addresses out of the gifturl map by
 * numeric key and copies the text fields as they are. writeToParcel then writes the nine strings
 * in a fixed order that the reading CREATOR has to follow.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.JceCellData;

import java.util.Map;
import java.util.Set;

import unnamed.CellGiftInfoCreator;

// 存放礼物信息
public class CellGiftInfo implements Parcelable {

    // 礼物图标地址（gifturl中key为1）
    public String giftUrl1;
    // 礼物图标地址（gifturl中key为2）
    public String giftUrl2;
    // 礼物图标地址（gifturl中key为3）
    public String giftUrl3;
    // 礼物图标地址（gifturl中key为4）
    public String giftUrl4;
    // 礼物名
    public String giftName;
    // 礼物类型
    public String giftType;
    // 礼物id
    public String giftId;
    // 礼物描述
    public String giftDesc;
    // 赠送背景
    public String giftBackId;

    public static final Creator<CellGiftInfo> CREATOR = new CellGiftInfoCreator();


    public static CellGiftInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.gift == null) {
            return null;
        }

        CellGiftInfo cellGiftInfo = new CellGiftInfo();

        // With no gifturl map all four icon addresses stay null; the text fields below are copied
        // either way.
        if (jceCellData.gift.gifturl != null) {
            Set<Map.Entry<Integer, String>> gifturl = jceCellData.gift.gifturl.entrySet();
            for (Map.Entry<Integer, String> entry : gifturl) {
                // The Integer key is unboxed for the switch, so a null key would throw a
                // NullPointerException.
                switch (entry.getKey()) {
                    // Only keys 1 to 4 are used: the map {1:"a", 7:"b"} sets giftUrl1 to "a" and
                    // leaves the other three null, since key 7 falls to default.
                    case 1:
                        cellGiftInfo.giftUrl1 = entry.getValue();
                        break;
                    case 2:
                        cellGiftInfo.giftUrl2 = entry.getValue();
                        break;
                    case 3:
                        cellGiftInfo.giftUrl3 = entry.getValue();
                        break;
                    case 4:
                        cellGiftInfo.giftUrl4 = entry.getValue();
                        break;
                    default:
                        break;
                }
            }
        }

        cellGiftInfo.giftBackId = jceCellData.gift.giftbackid;
        cellGiftInfo.giftDesc = jceCellData.gift.giftdesc;
        cellGiftInfo.giftId = jceCellData.gift.giftid;
        cellGiftInfo.giftName = jceCellData.gift.giftname;
        cellGiftInfo.giftType = jceCellData.gift.gifttype;
        return cellGiftInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Written purely by position; CREATOR must read these nine strings in the same order, url1
        // through url4 first.
        parcel.writeString(giftUrl1);
        parcel.writeString(giftUrl2);
        parcel.writeString(giftUrl3);
        parcel.writeString(giftUrl4);
        parcel.writeString(giftName);
        parcel.writeString(giftType);
        parcel.writeString(giftId);
        parcel.writeString(giftDesc);
        parcel.writeString(giftBackId);

    }

}
