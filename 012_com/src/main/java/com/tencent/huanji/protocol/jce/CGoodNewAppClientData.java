/*
 * Bundles a CardItem with several strings, a long timestamp, an int type and a list of strings,
 * and converts them to and from JCE tags 0 to 9. Every tag except 9 is written unconditionally and
 * required on decode. end_datetime is the only optional field and is skipped when null. readFrom
 * uses the static templates to learn the struct type for tag 0 and the element type for tag 8.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CGoodNewAppClientData extends JceStruct {
    static CardItem cache_item = new CardItem();
    static ArrayList<String> cache_picture_url = new ArrayList<>();
    public String id = "";
    public String detail_url = "";
    public String praise = "";
    public String oneword_desc = "";
    public String app_desc = "";
    public String end_datetime = "";
    /**
     * item is declared after the string fields but carries tag 0. Tag numbers, not declaration
     * order, fix the wire layout.
     */
    public CardItem item;
    /**
     * end_timestamp (tag 3) and end_datetime (tag 9) are stored separately. Nothing in this class
     * keeps them consistent with each other.
     */
    public long end_timestamp;
    public int content_type;
    public ArrayList<String> picture_url;

    public void writeTo(JceOutputStream stream) {
        stream.write(this.item, 0);
        stream.write(this.id, 1);
        stream.write(this.detail_url, 2);
        stream.write(this.end_timestamp, 3);
        stream.write(this.praise, 4);
        stream.write(this.oneword_desc, 5);
        stream.write(this.app_desc, 6);
        stream.write(this.content_type, 7);
        // picture_url is written without a null check, matching readFrom, which requires tag 8.
        stream.write(this.picture_url, 8);
        if (this.end_datetime != null) {
            stream.write(this.end_datetime, 9);
        }
    }

    static {
        // One empty string so the stream decodes tag 8 as a list of strings.
        cache_picture_url.add("");
    }

    public CGoodNewAppClientData() {
    }

    public CGoodNewAppClientData(CardItem item, String id, String detail_url, long end_timestamp, String praise, String oneword_desc, String app_desc, int content_type, ArrayList<String> picture_url, String end_datetime) {
        this.item = item;
        this.id = id;
        this.detail_url = detail_url;
        this.end_timestamp = end_timestamp;
        this.praise = praise;
        this.oneword_desc = oneword_desc;
        this.app_desc = app_desc;
        this.content_type = content_type;
        this.picture_url = picture_url;
        this.end_datetime = end_datetime;
    }

    public void readFrom(JceInputStream stream) {
        this.item = (CardItem) stream.read(cache_item, 0, true);
        this.id = stream.readString(1, true);
        this.detail_url = stream.readString(2, true);
        this.end_timestamp = stream.read(this.end_timestamp, 3, true);
        this.praise = stream.readString(4, true);
        this.oneword_desc = stream.readString(5, true);
        this.app_desc = stream.readString(6, true);
        this.content_type = stream.read(this.content_type, 7, true);
        this.picture_url = (ArrayList) stream.read(cache_picture_url, 8, true);
        // The only optional tag. A message without it leaves end_datetime null, which is why
        // writeTo checks it before writing.
        this.end_datetime = stream.readString(9, false);
    }
}
