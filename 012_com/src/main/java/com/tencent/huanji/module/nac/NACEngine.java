/*
 * Picks the next server address to try by cycling through three modes: advertised addresses, a
 * per-key IP list held in the parameter object, and the plain domain. updateIpData stores a fresh
 * IP list and moves to list mode. createResult reads the current mode and listIndex to build a
 * NACResult. onTimeout and advanceIndex move the index forward and, past the end of a list, on to
 * the next mode. The key is read from NACUtil.getNacKey() on each call, and each mode switch
 * resets listIndex to 0 and stamps lastSwitchTime.
 */
package com.tencent.huanji.module.nac;

import android.util.Pair;

import com.tencent.huanji.protocol.jce.IPData;
import com.tencent.huanji.protocol.jce.IPDataAddress;

public class NACEngine {
    /**
     * Key seen on the previous createResult call; a different key forces a fresh try of the IP
     * list.
     */
    protected String nacKey;
    protected NACEngineParameter$Parameter parameter;
    /**
     * Time of the last mode switch in milliseconds; onTimeout ignores timeouts that are not later
     * than this.
     */
    protected long lastSwitchTime;
    protected int listIndex;
    protected NACEngine$NACEMode mode;

    public NACEngine(NACEngineParameter$Parameter parameter) {
        this.parameter = parameter;
        this.mode = NACEngine$NACEMode.NACMODE_DOMAIN;
        this.lastSwitchTime = System.currentTimeMillis();
        this.listIndex = 0;
    }

    /**
     * A null iPData changes nothing. A non-empty address list replaces the stored entry for str
     * and restarts list mode at index 0. An empty list removes the entry and falls back to the
     * domain.
     */
    public synchronized void updateIpData(String str, IPData iPData, long areaCode) {
        if (iPData != null) {
            if (iPData.addrList != null && !iPData.addrList.isEmpty()) {
                this.parameter.removeIpInfo(str);
                this.parameter.putIpData(str, areaCode, iPData);
                this.listIndex = 0;
                switchMode(NACEngine$NACEMode.NACMODE_IPLIST);
            } else {
                this.parameter.removeIpInfo(str);
                switchMode(NACEngine$NACEMode.NACMODE_DOMAIN);
            }
        }
    }

    public void refreshIpList(String str) {
        // refreshExpired drops an expired ip list; the current mode is left as it is
        if (this.mode == NACEngine$NACEMode.NACMODE_IPLIST && this.parameter.refreshExpired(str)) {
        }
    }

    public synchronized NACResult createResult() {
        long areaCode;
        IPDataAddress iPDataAddress;
        String nacKey = NACUtil.getNacKey();
        // A null key leaves the mode alone but is still stored below, so the next non-null key
        // counts as a change.
        if (nacKey != null && !nacKey.equals(this.nacKey)) {
            switchMode(NACEngine$NACEMode.NACMODE_IPLIST);
        }
        this.nacKey = nacKey;
        refreshIpList(nacKey);
        // Domain mode yields a null address and area code 0, so the result builds its URL from the
        // parameter's domain.
        areaCode = 0;
        IPDataAddress address = null;
        switch (this.mode) {
            case NACMODE_ADV:
                address = this.parameter.getAdvIp(this.listIndex);
                break;
            case NACMODE_IPLIST:
                Pair<Long, IPDataAddress> ipAddressPair = this.parameter.getIpPair(nacKey, this.listIndex);
                if (ipAddressPair != null) {
                    iPDataAddress = (IPDataAddress) ipAddressPair.second;
                    areaCode = ((Long) ipAddressPair.first).longValue();
                } else {
                    iPDataAddress = null;
                }
                address = iPDataAddress;
                break;
            default:
                break;
        }
        return new NACResult(address, this.mode, this.parameter.domainString, this.parameter.domainPort, this.parameter.domainFile, areaCode);
    }

    public synchronized void onTimeout(boolean z, long time) {
        // A true flag skips advancing. A timeout stamped at or before the last switch belongs to
        // an earlier mode or index and is ignored.
        if (!z && time > this.lastSwitchTime) {
            advanceIndex();
        }
    }

    /**
     * A mode whose list is empty for the current key falls through to domain mode; list mode does
     * this by calling itself with DOMAIN.
     */
    public void switchMode(NACEngine$NACEMode newMode) {
        String nacKey = NACUtil.getNacKey();
        switch (newMode) {
            case NACMODE_ADV:
                if (!this.parameter.isAdvIpsEmpty(nacKey)) {
                    this.mode = NACEngine$NACEMode.NACMODE_ADV;
                    break;
                } else {
                    this.mode = NACEngine$NACEMode.NACMODE_DOMAIN;
                    break;
                }
            case NACMODE_IPLIST:
                if (!this.parameter.isIpListEmpty(nacKey)) {
                    this.mode = NACEngine$NACEMode.NACMODE_IPLIST;
                    break;
                } else {
                    switchMode(NACEngine$NACEMode.NACMODE_DOMAIN);
                    break;
                }
            case NACMODE_DOMAIN:
                this.mode = NACEngine$NACEMode.NACMODE_DOMAIN;
                break;
            default:
                break;
        }
        this.listIndex = 0;
        this.lastSwitchTime = System.currentTimeMillis();
    }

    public void advanceIndex() {
        String nacKey = NACUtil.getNacKey();
        // The order is domain, then advertised addresses, then the IP list, then domain again.
        // Example: with 3 list entries, indexes 0 and 1 step up to 2, and at index 2 (2 >= 3-1)
        // the engine switches to domain and resets to 0.
        switch (this.mode) {
            case NACMODE_ADV:
                if (this.listIndex >= this.parameter.getAdvIpCount() - 1) {
                    switchMode(NACEngine$NACEMode.NACMODE_IPLIST);
                    return;
                } else {
                    this.listIndex++;
                    return;
                }
            case NACMODE_IPLIST:
                if (this.listIndex >= this.parameter.getIpCount(nacKey) - 1) {
                    switchMode(NACEngine$NACEMode.NACMODE_DOMAIN);
                    return;
                } else {
                    this.listIndex++;
                    return;
                }
            case NACMODE_DOMAIN:
                switchMode(NACEngine$NACEMode.NACMODE_ADV);
                return;
            default:
                return;
        }
    }

    public short getEngineType() {
        return this.parameter.engineType;
    }

    @Override
    public String toString() {
        return "nac mode:" + this.mode + ",nackey:" + NACUtil.getNacKey() + ",mode list index:" + this.listIndex + ",nac paramter:" + this.parameter + "," + super.toString();
    }
}
