/*
 * Describes one application category (id, name, icon, description, parent id, tag groups, column
 * and total count) as a JCE struct serialized under tags 0 to 7. Tags 0 to 4 are written
 * unconditionally and read as required. Tags 5 to 7 are optional on read, and tagGroupList is
 * written only when non-null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppCategory extends JceStruct {
    /**
     * Static templates handed to readFrom: a blank PicInfo for tag 2, and a list holding one
     * TagGroup that sets the element type for tag 5.
     */
    static PicInfo cache_iconUrl;
    static ArrayList cache_tagGroupList;
    public int column = 0;
    public ArrayList tagGroupList = null;
    public String description = "";
    public PicInfo iconUrl = null;
    public long parentId = 0;
    public String categoryName = "";
    public long categoryId = 0;
    public int totalNum = 0;

    /**
     * Stores every argument directly, keeping the caller's own list and icon objects.
     */
    public AppCategory(long categoryId, String categoryName, PicInfo iconUrl, String description, long parentId, ArrayList tagGroupList, int column, int totalNum) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.iconUrl = iconUrl;
        this.description = description;
        this.parentId = parentId;
        this.tagGroupList = tagGroupList;
        this.column = column;
        this.totalNum = totalNum;
    }

    public AppCategory() {
    }

    static {
        cache_iconUrl = new PicInfo();
        cache_tagGroupList = new ArrayList();
        TagGroup tagGroup = new TagGroup();
        cache_tagGroupList.add(tagGroup);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.categoryId, 0);
        jceOutputStream.write(this.categoryName, 1);
        jceOutputStream.write(this.iconUrl, 2);
        jceOutputStream.write(this.description, 3);
        jceOutputStream.write(this.parentId, 4);
        if (this.tagGroupList != null) {
            jceOutputStream.write(this.tagGroupList, 5);
        }
        jceOutputStream.write(this.column, 6);
        jceOutputStream.write(this.totalNum, 7);
    }

    /**
     * Reads in ascending tag order to match writeTo. An absent column or totalNum keeps its
     * current value, because that value is passed as the default.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.categoryId = jceInputStream.read(this.categoryId, 0, true);
        this.categoryName = jceInputStream.readString(1, true);
        this.iconUrl = (PicInfo) jceInputStream.read(cache_iconUrl, 2, true);
        this.description = jceInputStream.readString(3, true);
        this.parentId = jceInputStream.read(this.parentId, 4, true);
        this.tagGroupList = (ArrayList) jceInputStream.read(cache_tagGroupList, 5, false);
        this.column = jceInputStream.read(this.column, 6, false);
        this.totalNum = jceInputStream.read(this.totalNum, 7, false);
    }
}
