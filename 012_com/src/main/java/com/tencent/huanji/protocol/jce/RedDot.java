/*
 * Carries two long values, an id and an end time, as JCE tags 0 and 1; readFrom marks both tags as
 * required.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RedDot extends JceStruct {
    public long endTime;
    public long id;

    public RedDot() {
    }

    public RedDot(long id2, long endTime2) {
        this.id = id2;
        this.endTime = endTime2;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        _os.write(this.endTime, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.id = _is.read(this.id, 0, true);
        this.endTime = _is.read(this.endTime, 1, true);
    }
}
