/*
 * Holds a weight, three strings, an ActionUrl, a hide byte, an optional list of BannerRollNode and
 * an optional string, and converts them to and from JCE tags 0 to 7. Tags 0 to 4 are required on
 * decode and written unconditionally. rollNodeList and bgImgUrl are written only when non-null.
 * The static templates tell readFrom which struct to build for tag 4 and which element type the
 * list in tag 5 holds.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Banner extends JceStruct {
    /**
     * A blank ActionUrl used only as the type template for tag 4. cache_rollNodeList gets one
     * BannerRollNode in the static block for the same role on tag 5.
     */
    static ActionUrl cache_uri = new ActionUrl();
    static ArrayList<BannerRollNode> cache_rollNodeList = new ArrayList<>();
    public int weight;
    public String name = "";
    public String icon = "";
    public String backgroundRGB = "";
    public ActionUrl uri;
    /**
     * hide is declared before rollNodeList and bgImgUrl but carries the last tag, 7. The wire
     * layout follows tag numbers, not field declaration order.
     */
    public byte hide;
    public ArrayList<BannerRollNode> rollNodeList;
    public String bgImgUrl = "";

    public void writeTo(JceOutputStream stream) {
        stream.write(this.weight, 0);
        stream.write(this.name, 1);
        stream.write(this.icon, 2);
        stream.write(this.backgroundRGB, 3);
        stream.write(this.uri, 4);
        if (this.rollNodeList != null) {
            stream.write(this.rollNodeList, 5);
        }
        if (this.bgImgUrl != null) {
            stream.write(this.bgImgUrl, 6);
        }
        stream.write(this.hide, 7);
    }

    static {
        cache_rollNodeList.add(new BannerRollNode());
    }

    public Banner() {
    }

    public Banner(int weight, String name, String icon, String backgroundRGB, ActionUrl uri, ArrayList<BannerRollNode> rollNodeList, String bgImgUrl, byte hide) {
        this.weight = weight;
        this.name = name;
        this.icon = icon;
        this.backgroundRGB = backgroundRGB;
        this.uri = uri;
        this.rollNodeList = rollNodeList;
        this.bgImgUrl = bgImgUrl;
        this.hide = hide;
    }

    public void readFrom(JceInputStream stream) {
        this.weight = stream.read(this.weight, 0, true);
        this.name = stream.readString(1, true);
        this.icon = stream.readString(2, true);
        this.backgroundRGB = stream.readString(3, true);
        this.uri = (ActionUrl) stream.read(cache_uri, 4, true);
        this.rollNodeList = (ArrayList) stream.read(cache_rollNodeList, 5, false);
        this.bgImgUrl = stream.readString(6, false);
        // A missing tag 7 leaves hide at its current value, which is 0 on a new instance.
        this.hide = stream.read(this.hide, 7, false);
    }
}
