/*
 * Pairs a required list of per-app gift entries with a required jump URL, encoded under JCE tags 0
 * and 1; both tags must be present on read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GftAppGiftInfo extends JceStruct {
    /**
     * Single-element template from which the reader takes the OneAppGift element type.
     */
    static ArrayList<OneAppGift> cache_oneAppGift = new ArrayList<>();
    public ArrayList<OneAppGift> oneAppGift = null;
    public String allJumpUrl = "";

    static {
        cache_oneAppGift.add(new OneAppGift());
    }

    public GftAppGiftInfo() {
    }

    public GftAppGiftInfo(ArrayList<OneAppGift> oneAppGift, String allJumpUrl) {
        this.oneAppGift = oneAppGift;
        this.allJumpUrl = allJumpUrl;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Neither field has a null check, so both go out as they stand.
        stream.write(this.oneAppGift, 0);
        stream.write(this.allJumpUrl, 1);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.oneAppGift = (ArrayList) stream.read((Object) cache_oneAppGift, 0, true);
        this.allJumpUrl = stream.readString(1, true);
    }
}
