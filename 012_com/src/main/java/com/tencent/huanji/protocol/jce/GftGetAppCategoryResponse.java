/*
 * Response listing app categories with a revision, colour cards, a common category list and game
 * colour cards, under JCE tags 0 to 5. ret and appCategoryList are always written and required on
 * read. The other fields are optional: skipped on write when null and tolerated when missing on
 * read. Two pairs of templates share element types, AppCategory for tags 1 and 4 and ColorCardItem
 * for tags 3 and 5, but each tag has its own template object.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GftGetAppCategoryResponse extends JceStruct {
    static ArrayList<AppCategory> cache_appCategoryList = new ArrayList<>();
    static ArrayList<ColorCardItem> cache_colorCards;
    static ArrayList<AppCategory> cache_commonAppCategoryList;
    static ArrayList<ColorCardItem> cache_gameColorCards;
    public int ret = 0;
    public ArrayList<AppCategory> appCategoryList = null;
    public long revision = 0;
    public ArrayList<ColorCardItem> colorCards = null;
    public ArrayList<AppCategory> commonAppCategoryList = null;
    public ArrayList<ColorCardItem> gameColorCards = null;

    static {
        // Each template holds one default element; they are built once when the class loads and
        // shared by every instance.
        cache_appCategoryList.add(new AppCategory());
        cache_colorCards = new ArrayList<>();
        cache_colorCards.add(new ColorCardItem());
        cache_commonAppCategoryList = new ArrayList<>();
        cache_commonAppCategoryList.add(new AppCategory());
        cache_gameColorCards = new ArrayList<>();
        cache_gameColorCards.add(new ColorCardItem());
    }

    public GftGetAppCategoryResponse() {
    }

    public GftGetAppCategoryResponse(int ret, ArrayList<AppCategory> appCategoryList, long revision, ArrayList<ColorCardItem> colorCards, ArrayList<AppCategory> commonAppCategoryList, ArrayList<ColorCardItem> gameColorCards) {
        this.ret = ret;
        this.appCategoryList = appCategoryList;
        this.revision = revision;
        this.colorCards = colorCards;
        this.commonAppCategoryList = commonAppCategoryList;
        this.gameColorCards = gameColorCards;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // With the no-arg constructor and only appCategoryList set, output holds tags 0, 1 and 2,
        // since the three trailing lists are null.
        stream.write(this.ret, 0);
        stream.write(this.appCategoryList, 1);
        stream.write(this.revision, 2);
        if (this.colorCards != null) {
            stream.write(this.colorCards, 3);
        }
        if (this.commonAppCategoryList != null) {
            stream.write(this.commonAppCategoryList, 4);
        }
        if (this.gameColorCards != null) {
            stream.write(this.gameColorCards, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Decoding fails if tag 0 or 1 is missing; revision keeps its current value when tag 2 is
        // absent.
        this.ret = stream.read(this.ret, 0, true);
        this.appCategoryList = (ArrayList) stream.read((Object) cache_appCategoryList, 1, true);
        this.revision = stream.read(this.revision, 2, false);
        this.colorCards = (ArrayList) stream.read((Object) cache_colorCards, 3, false);
        this.commonAppCategoryList = (ArrayList) stream.read((Object) cache_commonAppCategoryList, 4, false);
        this.gameColorCards = (ArrayList) stream.read((Object) cache_gameColorCards, 5, false);
    }
}
