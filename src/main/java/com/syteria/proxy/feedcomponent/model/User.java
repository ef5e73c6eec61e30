package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * A user named in a feed or a comment (e.g. one @-mentioned in a reply), handed between screens
 * through ParcelableWrapper. uinKey is the string key of a user from another source (from 2).
 */
public class User implements SmartParcelable {
    @NeedParcel
    public long uin;
    @NeedParcel
    public String nickName;
    @NeedParcel
    public String uinKey;
    @NeedParcel
    public int from;

    public User() {
    }

    public User(long uin, String nickName) {
        this.uin = uin;
        this.nickName = nickName;
    }
}
