/*
 * Builds the "qunAddComment" request, which adds a comment to an item in a group. The sender is
 * the logged-in user and the owner is hostUin. The caller's key is kept as extraInfo outside the
 * body, and CREATOR with the Parcel constructor restores instances through the superclass.
 */
package com.syteria.protocol.request;

import NS_MOBILE_QUN.qun_add_comment_req;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.LoginData;
import com.syteria.util.NickUtil;

import unnamed.QZoneQunAddCommentRequestCreator;

public class QZoneQunAddCommentRequest extends QZoneRequest {
    private static final String CMD_STRING = "qunAddComment";
    public static final Parcelable.Creator<QZoneQunAddCommentRequest> CREATOR = new QZoneQunAddCommentRequestCreator();

    public QZoneQunAddCommentRequest(long hostUin, String qunId, String srcId, String content, String albumId, boolean isPhotoComment, String key) {
        super(CMD_STRING, true);
        this.extraInfo = key;
        qun_add_comment_req req = new qun_add_comment_req();
        req.qunid = qunId;
        req.uin = LoginData.getInstance().getUin();
        req.ownuin = hostUin;
        req.srcid = srcId;
        // The content is not sent as typed: NickUtil.replaceName2Uin converts it first.
        req.content = NickUtil.replaceName2Uin(content);
        // Photo comments send comment_type 2 and all others send 1; for example, isPhotoComment
        // false gives 1.
        req.comment_type = isPhotoComment ? 2 : 1;
        // A null albumId is replaced by an empty string, so this field is never null in the body.
        req.albumId = albumId == null ? "" : albumId;
        this.request = req;
    }

    public QZoneQunAddCommentRequest(Parcel parcel) {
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
}
