/*
 * Builds a parcelable snapshot of a feed item's common metadata from the comm block of a
 * JceCellData, so Android can pass it between components. create copies the ids and display
 * fields, converts the publish time to milliseconds, and resolves the key fallbacks before
 * encrypting the keys through SecurityUtil. writeToParcel flattens the fields in a fixed order,
 * and the CREATOR must read them back in that same order.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syteria.business.datamodel.tools.JceCellData;
import com.syteria.component.util.SecurityUtil;

import unnamed.CellFeedCommInfoCreator;

public class CellFeedCommInfo implements Parcelable {
    // 业务id
    public int appId;
    // 子业务id
    public int subId;
    // 来历
    public String refer;
    // 发布时间(毫秒)
    public long time;
    // feed展现方式
    public int actionType;
    // 点击后的访问的url
    public String actionUrl;
    // feed类型
    public int originalType;
    // 操作位
    public int operateMask;

    // 加密的feedsKey
    public String encryptedFeedsKey;
    // 客户端key，为空时取feedsKey
    public String clientKey;
    // 加密的ugckey
    public String encryptedUgcKey;

    // 原创的赞的key
    public String orgLikeKey;

    // 赞的key
    public String curLikeKey;
    // feeds类型
    public int feedsType;
    // feeds属性位
    public int feedsAttr;
    // 动态ID
    public String feedsKey;
    // Local state of a placeholder feed; QzoneAppListService resets it to 0 once its content is in.
    public int state;



    public static final Creator<CellFeedCommInfo> CREATOR = new CellFeedCommInfoCreator();

    /**
     * Returns null when the cell or its comm block is missing, so callers must check the result
     * before using it.
     */
    public static CellFeedCommInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.comm == null) {
            return null;
        }

        CellFeedCommInfo cellFeedCommInfo = new CellFeedCommInfo();
        cellFeedCommInfo.appId = jceCellData.comm.appid;
        cellFeedCommInfo.subId = jceCellData.comm.subid;
        cellFeedCommInfo.refer = jceCellData.comm.refer;
        // The server time is in seconds; multiplying by 1000L does the math in long, so 1,600
        // becomes 1,600,000 ms.
        cellFeedCommInfo.time = jceCellData.comm.time * 1000L;
        cellFeedCommInfo.actionType = jceCellData.comm.actiontype;
        cellFeedCommInfo.actionUrl = jceCellData.comm.actionurl;
        cellFeedCommInfo.originalType = jceCellData.comm.originaltype;
        cellFeedCommInfo.operateMask = jceCellData.comm.operatemask;
        String feedsKey = jceCellData.comm.feedskey;
        String ugcKey = jceCellData.comm.ugckey;
        // An empty feedskey falls back to ugckey, and this resolved value feeds both the clientKey
        // fallback and encryptedFeedsKey.
        if (TextUtils.isEmpty(feedsKey)) {
            feedsKey = ugcKey;
        }
        cellFeedCommInfo.clientKey = jceCellData.comm.clientkey;
        if (TextUtils.isEmpty(cellFeedCommInfo.clientKey)) {
            cellFeedCommInfo.clientKey = feedsKey;
        }

        cellFeedCommInfo.encryptedFeedsKey = SecurityUtil.encrypt(feedsKey);
        cellFeedCommInfo.encryptedUgcKey = SecurityUtil.encrypt(ugcKey);

        cellFeedCommInfo.orgLikeKey = jceCellData.comm.orglikekey;
        cellFeedCommInfo.curLikeKey = jceCellData.comm.curlikekey;



        cellFeedCommInfo.feedsType = jceCellData.comm.feedstype;
        cellFeedCommInfo.feedsAttr = jceCellData.comm.feedsattr;
        // Unlike encryptedFeedsKey, this keeps the raw server feedskey, which can stay empty even
        // when ugckey was used as the fallback above.
        cellFeedCommInfo.feedsKey = jceCellData.comm.feedskey;


        return cellFeedCommInfo;
    }

    /**
     * Tests only the lowest bit, so feedsAttr 5 gives true and 4 gives false.
     */
    public boolean isFeedsAttrSet() {
        return (feedsAttr & 1) != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // This write order is the wire format, so adding or moving a field needs the same change
        // in the CREATOR's read order.
        parcel.writeInt(appId);
        parcel.writeInt(subId);
        parcel.writeString(refer);
        parcel.writeLong(time);
        parcel.writeInt(actionType);
        parcel.writeString(actionUrl);
        parcel.writeInt(originalType);
        parcel.writeInt(operateMask);
        parcel.writeString(encryptedFeedsKey);
        parcel.writeString(clientKey);
        parcel.writeString(encryptedUgcKey);
        parcel.writeString(orgLikeKey);
        parcel.writeString(curLikeKey);
        parcel.writeInt(feedsType);
        parcel.writeInt(feedsAttr);
        parcel.writeString(feedsKey);
    }
}
