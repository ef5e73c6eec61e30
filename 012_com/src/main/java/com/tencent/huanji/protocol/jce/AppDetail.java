/*
 * Bundles the full detail for one application: its AppInfo, a list of ApkInfo packages, an
 * extension struct, a list of extra configuration entries and two raw byte blobs. writeTo always
 * emits tags 0 and 1, and emits tags 2 to 5 only when they are non-null. readFrom requires tags 0
 * and 1 and treats the rest as optional. The static cache_ objects serve as type templates for the
 * reader.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppDetail extends JceStruct {
    static AppInfo cache_appInfo;
    static ArrayList cache_apkList;
    static AppDetailEx cache_appDetailEx;
    static ArrayList cache_cfgList;
    static byte[] cache_appDetailExGiftData;
    static byte[] cache_appDetailExRelateNewData;
    public AppInfo appInfo = null;
    public ArrayList apkList = null;
    public AppDetailEx appDetailEx = null;
    public ArrayList cfgList = null;
    public byte[] appDetailExGiftData = null;
    public byte[] appDetailExRelateNewData = null;

    public AppDetail(AppInfo appInfo, ArrayList apkList, AppDetailEx appDetailEx, ArrayList cfgList, byte[] appDetailExGiftData, byte[] appDetailExRelateNewData) {
        this.appInfo = appInfo;
        this.apkList = apkList;
        this.appDetailEx = appDetailEx;
        this.cfgList = cfgList;
        this.appDetailExGiftData = appDetailExGiftData;
        this.appDetailExRelateNewData = appDetailExRelateNewData;
    }

    public AppDetail() {
    }

    static {
        // Templates built once at class load. Each list template carries one sample element (an
        // ApkInfo and an AppExCfg) that fixes the element type.
        cache_appInfo = new AppInfo();
        cache_apkList = new ArrayList();
        ApkInfo apkInfo = new ApkInfo();
        cache_apkList.add(apkInfo);
        cache_appDetailEx = new AppDetailEx();
        cache_cfgList = new ArrayList();
        AppExCfg appExCfg = new AppExCfg();
        cache_cfgList.add(appExCfg);
        // The byte-array templates are needed only for their type; the single zero byte carries no
        // data of its own.
        cache_appDetailExGiftData = new byte[1];
        cache_appDetailExGiftData[0] = (byte) 0;
        cache_appDetailExRelateNewData = new byte[1];
        cache_appDetailExRelateNewData[0] = (byte) 0;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.appInfo, 0);
        jceOutputStream.write(this.apkList, 1);
        if (this.appDetailEx != null) {
            jceOutputStream.write(this.appDetailEx, 2);
        }
        if (this.cfgList != null) {
            jceOutputStream.write(this.cfgList, 3);
        }
        if (this.appDetailExGiftData != null) {
            jceOutputStream.write(this.appDetailExGiftData, 4);
        }
        if (this.appDetailExRelateNewData != null) {
            jceOutputStream.write(this.appDetailExRelateNewData, 5);
        }
    }

    /**
     * Each read gets the matching template and casts the result. Tags 4 and 5 come back as plain
     * byte arrays, and this class does not parse their contents.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.appInfo = (AppInfo) jceInputStream.read(cache_appInfo, 0, true);
        this.apkList = (ArrayList) jceInputStream.read(cache_apkList, 1, true);
        this.appDetailEx = (AppDetailEx) jceInputStream.read(cache_appDetailEx, 2, false);
        this.cfgList = (ArrayList) jceInputStream.read(cache_cfgList, 3, false);
        this.appDetailExGiftData = (byte[]) jceInputStream.read(cache_appDetailExGiftData, 4, false);
        this.appDetailExRelateNewData = (byte[]) jceInputStream.read(cache_appDetailExRelateNewData, 5, false);
    }
}
