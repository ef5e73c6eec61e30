/*
 * Holds five int fields named mcc, mnc, lac, cellId and rssi, encoded as JCE tags 0 to 4 in that
 * order. readFrom requires every tag and writeTo writes each one on every call, so an encoded cell
 * always has all five values.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LbsCell extends JceStruct {
    public int cellId;
    public int lac;
    public int mcc;
    public int mnc;
    public int rssi;

    public LbsCell() {
        this.mcc = 0;
        this.mnc = 0;
        this.lac = 0;
        this.cellId = 0;
        this.rssi = 0;
    }

    /**
     * Every field is reset to 0 and then assigned from its argument, so the zero defaults never
     * survive this constructor.
     */
    public LbsCell(int mcc, int mnc, int lac, int cellId, int rssi) {
        this.mcc = 0;
        this.mnc = 0;
        this.lac = 0;
        this.cellId = 0;
        this.rssi = 0;
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cellId = cellId;
        this.rssi = rssi;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Each read passes the current field value as its default and marks the tag as required,
        // so every one of the five tags must be present in the stream.
        this.mcc = stream.read(this.mcc, 0, true);
        this.mnc = stream.read(this.mnc, 1, true);
        this.lac = stream.read(this.lac, 2, true);
        this.cellId = stream.read(this.cellId, 3, true);
        this.rssi = stream.read(this.rssi, 4, true);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.mcc, 0);
        stream.write(this.mnc, 1);
        stream.write(this.lac, 2);
        stream.write(this.cellId, 3);
        stream.write(this.rssi, 4);
    }
}
