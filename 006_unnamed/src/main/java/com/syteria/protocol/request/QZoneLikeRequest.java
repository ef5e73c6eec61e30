/*
 * Builds the "like" command request. The constructor fills an operation_like_req with the
 * logged-in user's uin plus the caller's keys, action and appid, and stores it as the request
 * body. The Parcel constructor and CREATOR restore an instance through the superclass.
 * getEventName later reads the appid back out of that body.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_like_req;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.utils.AppidConsts;
import com.syteria.business.datamodel.LoginData;

import java.util.Map;

import unnamed.QZoneLikeRequestCreator;

public class QZoneLikeRequest extends QZoneRequest {
    /**
     * The constructor copies its action argument into req.action without checking it against these
     * two values.
     */
    public static final int ACTION_LIKE = 0;
    public static final int ACTION_UNLIKE = 1;
    public static final String CMD_STRING = "like";
    public static final Parcelable.Creator<QZoneLikeRequest> CREATOR = new QZoneLikeRequestCreator();

    public QZoneLikeRequest(String curkey, String unikey, int action, int appid, Map<Integer, String> busi_param) {
        super(CMD_STRING, true);
        operation_like_req req = new operation_like_req();
        req.uin = LoginData.getInstance().getUin();
        req.action = action;
        req.appid = appid;
        req.curkey = curkey;
        req.unikey = unikey;
        req.busi_param = busi_param;
        this.request = req;
    }

    public QZoneLikeRequest(Parcel parcel) {
        super(parcel);
    }

    @Override
    public boolean isSyncRequest() {
        return true;
    }

    @Override
    public String getServiceName() {
        return getWnsCmd();
    }

    @Override
    public String getCmd() {
        return CMD_STRING;
    }

    @Override
    public String getEventName() {
        // The cast assumes request holds an operation_like_req, as the first constructor sets it;
        // the event name therefore follows the appid given at construction.
        return AppidConsts.getEventById(((operation_like_req) this.request).appid);
    }
}
