/*
 * Per-domain engine settings plus a cache of IP lists keyed by nac key. putIpData stores an entry
 * and trims the cache first so it stays at about ten entries. The getters read entries by key and
 * index, and getIpPair stamps the entry's access time. refreshExpired clears an entry's addresses
 * once its expiration has passed, while the advertised IP array is separate and is set directly by
 * NACEngineParameter.
 */
package com.tencent.huanji.module.nac;

import android.util.Pair;

import com.tencent.huanji.protocol.jce.IPData;
import com.tencent.huanji.protocol.jce.IPDataAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.IpInfoComparator;

public class NACEngineParameter$Parameter {

    public IPDataAddress[] advIpDatas;
    public short engineType;
    public String domainString;
    public int domainPort;
    public String domainFile;
    /**
     * Null until the first putIpData with data, so most readers check it for null first.
     */
    public Map ipInfoMap;

    public NACEngineParameter$Parameter(short s, String str, int i, String str2) {
        this.engineType = s;
        this.domainString = str;
        this.domainPort = i;
        this.domainFile = str2;
    }

    public void putIpData(String str, long j, IPData iPData) {
        // Data without an address list is ignored and leaves the cache untouched.
        if (iPData != null && iPData.addrList != null) {
            if (this.ipInfoMap == null) {
                this.ipInfoMap = new ConcurrentHashMap(2);
            }
            // Trimming runs before the put, so a new key can bring the count back to ten.
            trimIpInfo();
            this.ipInfoMap.put(str, new NACEngineParameter$Parameter$IpInfoContainer(str, j, System.currentTimeMillis(), iPData.addrList, iPData.expirationTime));
        }
    }

    public void trimIpInfo() {
        List ipInfoList = getIpInfoList();
        if (ipInfoList != null && ipInfoList.size() >= 10) {
            Collections.sort(ipInfoList, new IpInfoComparator(this));
            // Keeps the first nine entries in comparator order. Example: ten entries are sorted,
            // index 9 is removed, nine remain, and the put that follows makes ten.
            for (int index = 9; index < ipInfoList.size(); index++) {
                String str = ((NACEngineParameter$Parameter$IpInfoContainer) ipInfoList.get(index)).nackey;
                this.ipInfoMap.remove(str);
            }
        }
    }

    public void removeIpInfo(String str) {
        if (this.ipInfoMap != null) {
            this.ipInfoMap.remove(str);
        }
    }

    /**
     * The argument is not used; only the shared advertised array is checked.
     */
    public boolean isAdvIpsEmpty(String str) {
        return this.advIpDatas == null || this.advIpDatas.length == 0;
    }

    public int getAdvIpCount() {
        return this.advIpDatas == null ? 0 : this.advIpDatas.length;
    }

    public boolean isIpListEmpty(String str) {
        if (this.ipInfoMap == null || !this.ipInfoMap.containsKey(str)) {
            return true;
        }
        NACEngineParameter$Parameter$IpInfoContainer ipInfoContainer = (NACEngineParameter$Parameter$IpInfoContainer) this.ipInfoMap.get(str);
        return ipInfoContainer == null || ipInfoContainer.ipDataAddress == null || ipInfoContainer.ipDataAddress.isEmpty();
    }

    public Pair getIpPair(String str, int i) {
        if (this.ipInfoMap == null) {
            return null;
        }
        NACEngineParameter$Parameter$IpInfoContainer ipInfoContainer = (NACEngineParameter$Parameter$IpInfoContainer) this.ipInfoMap.get(str);
        // Returns null when the index is past the end; on success the pair is the area code and
        // the address at that index.
        if (ipInfoContainer == null || ipInfoContainer.ipDataAddress == null || ipInfoContainer.ipDataAddress.size() <= i) {
            return null;
        }
        ipInfoContainer.lastAccessTime = System.currentTimeMillis();
        return Pair.create(Long.valueOf(ipInfoContainer.areacode), ipInfoContainer.ipDataAddress.get(i));
    }

    public boolean refreshExpired(String str) {
        NACEngineParameter$Parameter$IpInfoContainer ipInfoContainer = (NACEngineParameter$Parameter$IpInfoContainer) this.ipInfoMap.get(str);
        if (ipInfoContainer == null) {
            return false;
        }
        // the expiration time is in seconds
        if (ipInfoContainer.iplistExpirationTime == 0 || ipInfoContainer.iplistExpirationTime >= NACUtil.getCurrentTime() / 1000L) {
            // An expiration of 0 counts as never expired.
            return false;
        }
        // Reached only when the expiration is nonzero and earlier than the current time in
        // seconds. Example: an expiration of 1000 and a current time of 1001000 ms gives 1001
        // seconds, so the list is dropped while the entry stays, after which isIpListEmpty returns
        // true and getIpCount returns 0 for that key.
        ipInfoContainer.ipDataAddress = null;
        return true;
    }

    public IPDataAddress getAdvIp(int i) {
        return (this.advIpDatas == null || this.advIpDatas.length <= i) ? null : this.advIpDatas[i];
    }

    public int getIpCount(String str) {
        if (this.ipInfoMap == null) {
            return 0;
        }
        NACEngineParameter$Parameter$IpInfoContainer ipInfoContainer = (NACEngineParameter$Parameter$IpInfoContainer) this.ipInfoMap.get(str);
        return (ipInfoContainer == null || ipInfoContainer.ipDataAddress == null) ? 0 : ipInfoContainer.ipDataAddress.size();
    }

    /**
     * Returns a fresh list of the entries, or null rather than an empty list when none are cached.
     */
    public List getIpInfoList() {
        if (this.ipInfoMap == null || this.ipInfoMap.size() <= 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList(this.ipInfoMap.size());
        for (Map.Entry value : (Set<Map.Entry>) this.ipInfoMap.entrySet()) {
            arrayList.add(value.getValue());
        }
        return arrayList;
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder().append("Parameter{mEngineType=").append(this.engineType).append(", mDomainString='").append(this.domainString).append('\'').append(", mDomainPort=").append(this.domainPort).append(", mDomainFile='").append(this.domainFile).append('\'').append(", iplist size=");
        int i = 0;
        StringBuilder append2 = append.append(this.ipInfoMap != null ? this.ipInfoMap.size() : 0).append(", advIpDatas size=");
        if (this.advIpDatas != null) {
            i = this.advIpDatas.length;
        }
        return append2.append(i).append('}').toString();
    }
}
