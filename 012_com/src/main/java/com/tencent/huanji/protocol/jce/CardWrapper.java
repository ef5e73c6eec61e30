/*
 * Carries a card's int type, a SmartCardCommon header, a list of AppWrapper entries and an opaque
 * byte payload over JCE tags 0 to 3. Every tag is optional on read, and writeTo skips any null
 * reference, so an empty CardWrapper round-trips as only the tag-0 int.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CardWrapper extends JceStruct {
    static SmartCardCommon cache_smartCardCommon;
    static ArrayList cache_appList;
    static byte[] cache_extraData;
    public ArrayList appList = null;
    public byte[] extraData = null;
    public int type = 0;
    public SmartCardCommon smartCardCommon = null;

    public CardWrapper(int type, SmartCardCommon smartCardCommon, ArrayList appList, byte[] extraData) {
        this.type = type;
        this.smartCardCommon = smartCardCommon;
        this.appList = appList;
        this.extraData = extraData;
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Even type at tag 0 is optional here. If the tag is missing, the current value, 0 on a
        // fresh instance, is kept.
        this.type = jceInputStream.read(this.type, 0, false);
        this.smartCardCommon = (SmartCardCommon) jceInputStream.read(cache_smartCardCommon, 1, false);
        this.appList = (ArrayList) jceInputStream.read(cache_appList, 2, false);
        this.extraData = (byte[]) jceInputStream.read(cache_extraData, 3, false);
    }

    /**
     * Writes type unconditionally and each reference field only when it is non-null, so input that
     * omits tags 1 to 3 is reproduced without them.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        if (this.smartCardCommon != null) {
            jceOutputStream.write(this.smartCardCommon, 1);
        }
        if (this.appList != null) {
            jceOutputStream.write(this.appList, 2);
        }
        if (this.extraData != null) {
            jceOutputStream.write(this.extraData, 3);
        }
    }

    static {
        cache_smartCardCommon = new SmartCardCommon();
        ArrayList arrayList = new ArrayList();
        // The single AppWrapper sets the element type that the reader expects for the tag-2 list.
        arrayList.add(new AppWrapper());
        cache_appList = arrayList;
        cache_extraData = new byte[]{(byte) 0};
    }

    public CardWrapper() {
    }
}
