package com.syteria.business.data;

import NS_MOBILE_USERLOGO_TIMESTAMP.mobile_userlogo_timestamp_rsp;

import java.util.ArrayList;
import java.util.List;

/**
 * A user whose avatar changed since the last check, as the avatar-update answer lists them; the
 * avatar cache drops that user's portrait.
 */
public class BusinessAvatarUpdateData {
    public long uin;
    public long timestamp;

    /**
     * The users of the answer. The answer's wire fields are not given by the code
     * (mobile_userlogo_timestamp_rsp holds none), so it names no user.
     */
    public static List<BusinessAvatarUpdateData> createFromResponse(mobile_userlogo_timestamp_rsp rsp) {
        return new ArrayList<BusinessAvatarUpdateData>();
    }
}
