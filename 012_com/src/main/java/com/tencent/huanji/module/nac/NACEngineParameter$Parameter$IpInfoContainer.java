/*
 * Cache entry for one nac key. It holds the area code, the address list, the expiration time in
 * seconds, and the time in milliseconds when the entry was last stored or read.
 */
package com.tencent.huanji.module.nac;

import java.util.ArrayList;

public class NACEngineParameter$Parameter$IpInfoContainer {

    long areacode;
    ArrayList ipDataAddress;
    /**
     * Refreshed by getIpPair on every successful lookup.
     */
    public long lastAccessTime;
    long iplistExpirationTime;
    String nackey;

    public NACEngineParameter$Parameter$IpInfoContainer(String str, long j, long j2, ArrayList arrayList, long j3) {
        this.nackey = str;
        this.areacode = j;
        this.lastAccessTime = j2;
        this.ipDataAddress = arrayList;
        this.iplistExpirationTime = j3;
    }

    @Override
    public String toString() {
        return "IpInfoContainer{nackey='" + this.nackey + '\'' + ", areacode=" + this.areacode + ", lastAccessTime=" + this.lastAccessTime + ", ipDataAddress=" + this.ipDataAddress + ", iplistExpirationTime=" + this.iplistExpirationTime + '}';
    }
}
