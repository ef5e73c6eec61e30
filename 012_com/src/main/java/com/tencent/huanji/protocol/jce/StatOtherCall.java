/*
 * Records where a call came from, through callFrom, scene, extra, callerUin and callerVia, plus an
 * isCache flag. These are encoded as JCE tags 0 to 5, and readFrom reads the same tags, all of
 * them optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatOtherCall extends JceStruct {
    public String callFrom;
    public long callerUin;
    public String extra;
    public int isCache;
    public String scene;

    public String callerVia;

    /**
     * All four strings start empty, so a fresh object writes every tag.
     */
    public StatOtherCall() {
        this.callFrom = "";
        this.scene = "";
        this.extra = "";
        this.callerVia = "";
    }

    public StatOtherCall(String callFrom, String scene, String extra, int isCache, long callerUin, String callerVia) {
        // These defaults are replaced right after by the arguments, so a null argument stays null.
        this.callFrom = "";
        this.scene = "";
        this.extra = "";
        this.callerVia = "";
        this.callFrom = callFrom;
        this.scene = scene;
        this.extra = extra;
        this.isCache = isCache;
        this.callerUin = callerUin;
        this.callerVia = callerVia;
    }

    public void writeTo(JceOutputStream stream) {
        // Each null string is omitted from the stream; isCache and callerUin are always written.
        if (this.callFrom != null) {
            stream.write(this.callFrom, 0);
        }
        if (this.scene != null) {
            stream.write(this.scene, 1);
        }
        if (this.extra != null) {
            stream.write(this.extra, 2);
        }

        stream.write(this.isCache, 3);
        stream.write(this.callerUin, 4);
        if (this.callerVia != null) {
            stream.write(this.callerVia, 5);
        }
    }

    public void readFrom(JceInputStream stream) {
        // A missing string tag decodes to null, while a missing numeric tag keeps the current
        // value.
        this.callFrom = stream.readString(0, false);
        this.scene = stream.readString(1, false);
        this.extra = stream.readString(2, false);
        this.isCache = stream.read(this.isCache, 3, false);
        this.callerUin = stream.read(this.callerUin, 4, false);
        this.callerVia = stream.readString(5, false);
    }
}
