/*
 * Serializes a URL with an int flag as JCE tags 0 and 1, where only the URL is mandatory on read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ActionUrl extends JceStruct {

    public String url = "";
    public int flag = 0;

    public ActionUrl() {
    }

    public ActionUrl(String url, int flag) {
        this.url = url;
        this.flag = flag;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(this.url, 0);
        bos.write(this.flag, 1);
    }

    @Override
    public void readFrom(JceInputStream bis) {
        // Required read: a stream lacking tag 0 fails to decode, while a missing flag keeps its
        // current value.
        this.url = bis.readString(0, true);
        this.flag = bis.read(this.flag, 1, false);
    }
}
