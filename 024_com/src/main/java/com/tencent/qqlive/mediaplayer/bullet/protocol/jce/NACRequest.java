/*
 * Carries one string at tag 0. writeTo leaves the tag out when content is null, and readFrom
 * treats the tag as optional.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceInputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceStruct;

public final class NACRequest extends JceStruct {
    public String content = "";

    public NACRequest() {
    }

    @Override
    public void writeTo(JceOutputStream j) {
        if (this.content != null) {
            j.write(this.content, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream j) {
        this.content = j.readString(0, false);
    }

}
