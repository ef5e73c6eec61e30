/*
 * Wraps three nested JCE structs, the playing info, the app gift info and the other-app info, at
 * tags 0, 1 and 2. writeTo emits each struct under its tag, and readFrom decodes them back using
 * static cache_ instances that are built once when the class loads.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GftGetMyDesktopResponse extends JceStruct {
    public IsplayingInfo isplayingInfo;
    public GftAppGiftInfo appGiftInfo;
    public GftMydesktopOtherAppInfo gftMydesktopOtherAppInfo;

    public GftGetMyDesktopResponse() {
    }

    public GftGetMyDesktopResponse(final IsplayingInfo isplayingInfo, final GftAppGiftInfo appGiftInfo, final GftMydesktopOtherAppInfo gftMydesktopOtherAppInfo) {
        this.isplayingInfo = isplayingInfo;
        this.appGiftInfo = appGiftInfo;
        this.gftMydesktopOtherAppInfo = gftMydesktopOtherAppInfo;
    }

    @Override
    public void writeTo(final JceOutputStream jceos) {
        // Nothing here checks for null, so all three fields must be set before encoding.
        jceos.write(this.isplayingInfo, 0);
        jceos.write(this.appGiftInfo, 1);
        jceos.write(this.gftMydesktopOtherAppInfo, 2);
    }

    @Override
    public void readFrom(final JceInputStream jceis) {
        // The cache_ object tells read which struct type to decode; all three tags are required.
        this.isplayingInfo = (IsplayingInfo) jceis.read(GftGetMyDesktopResponse.cache_isplayingInfo, 0, true);
        this.appGiftInfo = (GftAppGiftInfo) jceis.read(GftGetMyDesktopResponse.cache_appGiftInfo, 1, true);
        this.gftMydesktopOtherAppInfo = (GftMydesktopOtherAppInfo) jceis.read(GftGetMyDesktopResponse.cache_gftMydesktopOtherAppInfo, 2, true);
    }

    static IsplayingInfo cache_isplayingInfo;
    static GftAppGiftInfo cache_appGiftInfo;
    static GftMydesktopOtherAppInfo cache_gftMydesktopOtherAppInfo;

    static {
        // This runs when the class is initialized, before any readFrom call, so the templates
        // exist even though they are declared after the methods.
        GftGetMyDesktopResponse.cache_isplayingInfo = new IsplayingInfo();
        GftGetMyDesktopResponse.cache_appGiftInfo = new GftAppGiftInfo();
        GftGetMyDesktopResponse.cache_gftMydesktopOtherAppInfo = new GftMydesktopOtherAppInfo();
    }
}
