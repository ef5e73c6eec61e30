/*
 * Represents one named column of card items as a JCE struct under tags 0 to 7. It holds an id,
 * name, description, icon link, the item list, a flag byte, a browse counter and an optional
 * action link. columnId and name are the only tags required on read. Among the object fields, only
 * name is written without a null check.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppGroup extends JceStruct {
    /**
     * Read templates: a list holding one CardItem fixes the element type of tag 4, and a blank
     * ActionUrl serves as the template for tag 7.
     */
    static ArrayList cache_appList;
    static ActionUrl cache_actionUrl;
    public String name = "";
    public ArrayList appList = null;
    public int browsePV = 0;
    public String iconUrl = "";
    public ActionUrl actionUrl = null;
    public String desc = "";
    public byte flag = (byte) 0;
    public int columnId = 0;

    public AppGroup(int columnId, String name, String desc, String iconUrl, ArrayList appList, byte flag, int browsePV, ActionUrl actionUrl) {
        this.columnId = columnId;
        this.name = name;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.appList = appList;
        this.flag = flag;
        this.browsePV = browsePV;
        this.actionUrl = actionUrl;
    }

    public AppGroup() {
    }

    static {
        cache_appList = new ArrayList();
        CardItem cardItem = new CardItem();
        cache_appList.add(cardItem);
        cache_actionUrl = new ActionUrl();
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.columnId, 0);
        jceOutputStream.write(this.name, 1);
        if (this.desc != null) {
            jceOutputStream.write(this.desc, 2);
        }
        if (this.iconUrl != null) {
            jceOutputStream.write(this.iconUrl, 3);
        }
        if (this.appList != null) {
            jceOutputStream.write(this.appList, 4);
        }
        jceOutputStream.write(this.flag, 5);
        jceOutputStream.write(this.browsePV, 6);
        if (this.actionUrl != null) {
            jceOutputStream.write(this.actionUrl, 7);
        }
    }

    /**
     * Reads in the same ascending order as writeTo. flag and browsePV pass their current values as
     * defaults, so they stay unchanged when tags 5 or 6 are absent.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.columnId = jceInputStream.read(this.columnId, 0, true);
        this.name = jceInputStream.readString(1, true);
        this.desc = jceInputStream.readString(2, false);
        this.iconUrl = jceInputStream.readString(3, false);
        this.appList = (ArrayList) jceInputStream.read(cache_appList, 4, false);
        this.flag = jceInputStream.read(this.flag, 5, false);
        this.browsePV = jceInputStream.read(this.browsePV, 6, false);
        this.actionUrl = (ActionUrl) jceInputStream.read(cache_actionUrl, 7, false);
    }
}
