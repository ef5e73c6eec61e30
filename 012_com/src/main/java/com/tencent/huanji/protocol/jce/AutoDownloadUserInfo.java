/*
 * Holds two int switches and an optional list of strings, and converts them to and from JCE tags 0
 * to 2. Only tag 0 is required on decode, and the list is written only when non-null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AutoDownloadUserInfo extends JceStruct {
    /**
     * The static block adds one empty string so the stream decodes tag 1 as a list of strings.
     */
    static ArrayList<String> cache_reliableWifi = new ArrayList<>();
    public int switch_update;
    public ArrayList<String> reliableWifi;
    public int switch_newApp;

    public void writeTo(JceOutputStream stream) {
        stream.write(this.switch_update, 0);
        if (this.reliableWifi != null) {
            stream.write(this.reliableWifi, 1);
        }
        stream.write(this.switch_newApp, 2);
    }

    static {
        cache_reliableWifi.add("");
    }

    public AutoDownloadUserInfo() {
    }

    public AutoDownloadUserInfo(int switch_update, ArrayList<String> reliableWifi, int switch_newApp) {
        this.switch_update = switch_update;
        this.reliableWifi = reliableWifi;
        this.switch_newApp = switch_newApp;
    }

    public void readFrom(JceInputStream stream) {
        this.switch_update = stream.read(this.switch_update, 0, true);
        this.reliableWifi = (ArrayList) stream.read(cache_reliableWifi, 1, false);
        // The current switch_newApp is passed as the default, so a missing tag 2 keeps that value
        // instead of resetting it. On a reused instance the previous value carries over.
        this.switch_newApp = stream.read(this.switch_newApp, 2, false);
    }
}
