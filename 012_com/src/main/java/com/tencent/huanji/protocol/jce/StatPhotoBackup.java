/*
 * Holds a photo-backup statistic made of connectType, the backUp flag, phoneNum and time, encoded
 * as JCE tags 0 to 3; all four are optional on read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatPhotoBackup extends JceStruct {
    public byte connectType;
    public short phoneNum;
    public long time;
    public boolean backUp;

    /**
     * backUp defaults to true, so decoding a stream that lacks tag 1 into a fresh object yields
     * true.
     */
    public StatPhotoBackup() {
        this.backUp = true;
    }

    /**
     * Parameter order follows the tags, with backUp at tag 1, not the order in which the fields
     * are declared.
     */
    public StatPhotoBackup(byte connectType, boolean backUp, short phoneNum, long time) {
        this.backUp = true;
        this.connectType = connectType;
        this.backUp = backUp;
        this.phoneNum = phoneNum;
        this.time = time;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.connectType, 0);
        stream.write(this.backUp, 1);
        stream.write(this.phoneNum, 2);
        stream.write(this.time, 3);
    }

    public void readFrom(JceInputStream stream) {
        this.connectType = stream.read(this.connectType, 0, false);
        this.backUp = stream.read(this.backUp, 1, false);
        this.phoneNum = stream.read(this.phoneNum, 2, false);
        this.time = stream.read(this.time, 3, false);
    }
}
