/*
 * Describes one app for statistics: package, version, built-in flag, signature, install and update
 * times, launch counts and a launch map. writeTo encodes these as JCE tags 0 to 12, and readFrom
 * mirrors the same tags with every field optional. Tag 12 is decoded using the shared template
 * map.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class StatOtherApp extends JceStruct {
    /**
     * Type template for decoding tag 12. The static block gives it one entry, long 0 mapped to int
     * 0, so the decoder knows the key and value types.
     */
    static Map<Long, Integer> cache_launchInfos = new HashMap();
    public long costTime;
    public long firstInstallTime;
    public int isbuiltin;
    public int launchDate;
    public Map<Long, Integer> launchInfos;
    public int launchTimes;
    public long lastUpdateTime;
    public String packageName;
    public int reportType;
    public String signature;
    public long updateTime;
    public long versionCode;
    public String versionName;

    static {
        Long key = Long.valueOf(0L);
        Integer value = Integer.valueOf(0);
        cache_launchInfos.put(key, value);
    }

    /**
     * Strings start empty and isbuiltin starts at 1, so an object built with no arguments writes
     * tags 0, 1 and 5 as empty strings and tag 3 as 1.
     */
    public StatOtherApp() {
        this.packageName = "";
        this.versionName = "";
        this.isbuiltin = 1;
        this.signature = "";
    }

    public StatOtherApp(String packageName, String versionName, long versionCode, int isbuiltin, long updateTime, String signature, long firstInstallTime, long lastUpdateTime, int launchDate, int launchTimes, long costTime, int reportType, Map<Long, Integer> launchInfos) {
        // Defaults are set first and then overwritten by the arguments, so a null string argument
        // stays null and writeTo then omits its tag.
        this.packageName = "";
        this.versionName = "";
        this.isbuiltin = 1;
        this.signature = "";
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.isbuiltin = isbuiltin;
        this.updateTime = updateTime;
        this.signature = signature;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
        this.launchDate = launchDate;
        this.launchTimes = launchTimes;
        this.costTime = costTime;
        this.reportType = reportType;
        this.launchInfos = launchInfos;
    }

    public void writeTo(JceOutputStream stream) {
        // Null strings and a null launch map are skipped, which leaves those tags absent. Numeric
        // fields are always written.
        if (this.packageName != null) {
            stream.write(this.packageName, 0);
        }
        if (this.versionName != null) {
            stream.write(this.versionName, 1);
        }
        stream.write(this.versionCode, 2);
        stream.write(this.isbuiltin, 3);
        stream.write(this.updateTime, 4);
        if (this.signature != null) {
            stream.write(this.signature, 5);
        }
        stream.write(this.firstInstallTime, 6);
        stream.write(this.lastUpdateTime, 7);
        stream.write(this.launchDate, 8);
        stream.write(this.launchTimes, 9);
        stream.write(this.costTime, 10);
        stream.write(this.reportType, 11);
        if (this.launchInfos != null) {
            stream.write(this.launchInfos, 12);
        }
    }

    public void readFrom(JceInputStream stream) {
        // An absent string tag makes readString return null, replacing the empty default. An
        // absent numeric tag keeps the field's current value, because that value is passed as the
        // fallback.
        this.packageName = stream.readString(0, false);
        this.versionName = stream.readString(1, false);
        this.versionCode = stream.read(this.versionCode, 2, false);
        this.isbuiltin = stream.read(this.isbuiltin, 3, false);
        this.updateTime = stream.read(this.updateTime, 4, false);
        this.signature = stream.readString(5, false);
        this.firstInstallTime = stream.read(this.firstInstallTime, 6, false);
        this.lastUpdateTime = stream.read(this.lastUpdateTime, 7, false);
        this.launchDate = stream.read(this.launchDate, 8, false);
        this.launchTimes = stream.read(this.launchTimes, 9, false);
        this.costTime = stream.read(this.costTime, 10, false);
        this.reportType = stream.read(this.reportType, 11, false);
        this.launchInfos = (Map) stream.read(cache_launchInfos, 12, false);
    }
}
