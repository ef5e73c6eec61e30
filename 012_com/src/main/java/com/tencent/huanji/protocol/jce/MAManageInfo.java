/*
 * Describes an entry with a package name, name, byte type, lanchActivity, a nested ActionUrl
 * struct, two image strings and redType, encoded as JCE tags 0 to 7. Every tag is optional on
 * read, and writeTo skips null objects, so any field but the byte may be missing from the output.
 * The nested ActionUrl is decoded through the shared static cache_actionUrl, which hands its type
 * to the stream, and it is encoded by passing the struct itself to the output stream.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MAManageInfo extends JceStruct {
    /**
     * A single static instance shared by every MAManageInfo; readFrom passes it to the stream so
     * tag 4 can be decoded as an ActionUrl.
     */
    static ActionUrl cache_actionUrl = new ActionUrl();
    public ActionUrl actionUrl;
    public String iconUrl;
    public String imageUrl;
    public String lanchActivity;
    public String name;
    public String packageName;
    public String redType;
    public byte type;

    /**
     * actionUrl gets no default here, unlike the string fields, so it stays null until a
     * constructor argument or readFrom sets it.
     */
    public MAManageInfo() {
        this.packageName = "";
        this.name = "";
        this.type = 0;
        this.lanchActivity = "";
        this.iconUrl = "";
        this.imageUrl = "";
        this.redType = "";
    }

    public MAManageInfo(String packageName, String name, byte type, String lanchActivity, ActionUrl actionUrl, String iconUrl, String imageUrl, String redType) {
        this.packageName = "";
        this.name = "";
        this.type = 0;
        this.lanchActivity = "";
        this.iconUrl = "";
        this.imageUrl = "";
        this.redType = "";
        this.packageName = packageName;
        this.name = name;
        this.type = type;
        this.lanchActivity = lanchActivity;
        this.actionUrl = actionUrl;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.redType = redType;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.packageName = stream.readString(0, false);
        this.name = stream.readString(1, false);
        this.type = stream.read(this.type, 2, false);
        this.lanchActivity = stream.readString(3, false);
        // The result is cast back to ActionUrl; because the tag is optional, a stream without tag
        // 4 still decodes.
        this.actionUrl = (ActionUrl) stream.read(cache_actionUrl, 4, false);
        this.iconUrl = stream.readString(5, false);
        this.imageUrl = stream.readString(6, false);
        this.redType = stream.readString(7, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (this.packageName != null) {
            stream.write(this.packageName, 0);
        }
        if (this.name != null) {
            stream.write(this.name, 1);
        }
        stream.write(this.type, 2);
        if (this.lanchActivity != null) {
            stream.write(this.lanchActivity, 3);
        }
        // A null actionUrl leaves tag 4 out of the output, which the optional read at tag 4 in
        // readFrom accepts.
        if (this.actionUrl != null) {
            stream.write(this.actionUrl, 4);
        }
        if (this.iconUrl != null) {
            stream.write(this.iconUrl, 5);
        }
        if (this.imageUrl != null) {
            stream.write(this.imageUrl, 6);
        }
        if (this.redType != null) {
            stream.write(this.redType, 7);
        }
    }
}
