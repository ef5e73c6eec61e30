/*
 * Asks for the last sync time, either for a given account, login key and area code or with no
 * arguments.
 */
package com.tencent.belnonor.sdk.accesslayer.interfaces;

import com.tencent.belnonor.sdk.accesslayer.def.SyncProfileResult;

public interface ISyncProfile {
    public SyncProfileResult reqForLastSyncTime(String accout, String loginKey, String areaCode);

    public SyncProfileResult reqForLastSyncTime();
}
