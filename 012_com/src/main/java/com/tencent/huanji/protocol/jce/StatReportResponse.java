/*
 * Carries one int result code under JCE tag 0; decoding requires the tag and fails if it is
 * absent.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatReportResponse extends JceStruct {
    public int ret;

    public StatReportResponse() {
    }

    public StatReportResponse(int ret) {
        this.ret = ret;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
    }
}
