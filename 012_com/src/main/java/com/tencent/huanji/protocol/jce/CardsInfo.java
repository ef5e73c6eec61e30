/*
 * Describes a titled, sortable group of CardItem entries with a jump link, as four required JCE
 * tags. readFrom and writeTo use the same tag order, 0 to 3.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CardsInfo extends JceStruct {
    static ArrayList cache_appList;
    public ArrayList appList = null;
    public String jumpUrl = "";
    public int sortType = 0;
    public String title = "";

    public CardsInfo(ArrayList appList, String jumpUrl, int sortType, String title) {
        this.appList = appList;
        this.jumpUrl = jumpUrl;
        this.sortType = sortType;
        this.title = title;
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Every tag is read with the required flag set, so input that is missing any of the four
        // fails to decode.
        this.appList = (ArrayList) jceInputStream.read(cache_appList, 0, true);
        this.jumpUrl = jceInputStream.readString(1, true);
        this.sortType = jceInputStream.read(this.sortType, 2, true);
        this.title = jceInputStream.readString(3, true);
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        // Every field is written without a null check, matching the required reads. appList is
        // null after the no-arg constructor and needs a value before this method is called.
        jceOutputStream.write(this.appList, 0);
        jceOutputStream.write(this.jumpUrl, 1);
        jceOutputStream.write(this.sortType, 2);
        jceOutputStream.write(this.title, 3);
    }

    static {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new CardItem());
        cache_appList = arrayList;
    }

    public CardsInfo() {
    }
}
