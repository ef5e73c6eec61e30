/*
 * Builds the gift-sending request: the constructor wraps one s_send_gift_item in a
 * send_common_gift_req under the sendgift command, and the Parcel constructor with CREATOR lets
 * the request cross a Parcel.
 */
package com.syteria.protocol.request.gift;

import NS_MOBILE_TEMPLATE_GIFT.s_send_gift_item;
import NS_MOBILE_TEMPLATE_GIFT.send_common_gift_req;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.protocol.request.QZoneRequest;

import unnamed.GiftCommonSendRequestCreator;

public class QzoneGiftCommonSendRequest extends QZoneRequest {

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<QzoneGiftCommonSendRequest> CREATOR = new GiftCommonSendRequestCreator();

    private static final String CMD_STRING = "sendgift";

    public QzoneGiftCommonSendRequest(s_send_gift_item gift) {

        super(CMD_STRING);

        request = new send_common_gift_req(gift);

    }

    @Override
    public String getCmdName() {
        return CMD_STRING;
    }

    @Override
    public String getCacheKey() {
        return getBaseCacheKey();
    }

    /**
     * The class declares no instance fields, so this constructor reads nothing beyond what the
     * base constructor reads.
     */
    public QzoneGiftCommonSendRequest(final Parcel in) {
        super(in);
    }
}
