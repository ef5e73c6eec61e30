package com.syteria.module.access.statistic;

import com.syteria.module.access.statistic.concept.Key;

/**
 * Stands in for the WNS statistics framework's standard field keys (the maker's network SDK): the
 * fields a QZone report row carries.
 */
public final class WnsKeys {
    public static final Key CommandId = new Key("commandid");
    public static final Key ResultCode_i = new Key("resultcode");
    public static final Key TimeCost = new Key("tmcost");
    public static final Key AppId = new Key("appid");
    public static final Key ReleaseVersion = new Key("releaseversion");
    public static final Key ToUIN = new Key("touin");
    public static final Key Qua = new Key("qua");
    public static final Key Build = new Key("build");
    public static final Key Detail = new Key("detail");

    private WnsKeys() {
    }
}
