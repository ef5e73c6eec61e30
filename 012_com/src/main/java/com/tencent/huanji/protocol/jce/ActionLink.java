/*
 * Serializes a link made of an optional ActionUrl at JCE tag 0 and a title string at tag 1.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ActionLink extends JceStruct {

    /**
     * Shared prototype that tells the reader which struct type to decode at tag 0; it is never
     * written.
     */
    static ActionUrl cache_actionUrl = new ActionUrl();
    public ActionUrl actionUrl = null;
    public String title = "";

    public ActionLink() {
    }

    public ActionLink(ActionUrl actionUrl, String title) {
        this.actionUrl = actionUrl;
        this.title = title;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        // Null fields are left out of the stream rather than written.
        if (this.actionUrl != null) {
            bos.write(this.actionUrl, 0);
        }
        if (this.title != null) {
            bos.write(this.title, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.actionUrl = (ActionUrl) bis.read(cache_actionUrl, 0, false);
        this.title = bis.readString(1, false);
    }
}
