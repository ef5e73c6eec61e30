/*
 * Carries a result code, a required list of AppCategory entries, a revision number and three
 * optional lists (color cards, common categories and game color cards) through JCE at tags 0 to 5.
 * The static cache lists give readFrom a sample element for each list so it knows what type to
 * decode. writeTo and readFrom use the same tags in ascending order.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetAppCategoryResponse extends JceStruct {
    static ArrayList<AppCategory> cache_appCategoryList = new ArrayList();
    static ArrayList<ColorCardItem> cache_colorCards = new ArrayList();
    static ArrayList<AppCategory> cache_commonAppCategoryList = new ArrayList();
    static ArrayList<ColorCardItem> cache_gameColorCards = new ArrayList();
    public ArrayList<AppCategory> appCategoryList = null;
    public ArrayList<ColorCardItem> colorCards = null;
    public ArrayList<AppCategory> commonAppCategoryList = null;
    public ArrayList<ColorCardItem> gameColorCards = null;
    public int ret = 0;
    public long revision = 0;

    static {
        cache_appCategoryList.add(new AppCategory());
        cache_colorCards.add(new ColorCardItem());
        cache_commonAppCategoryList.add(new AppCategory());
        cache_gameColorCards.add(new ColorCardItem());
    }

    public GetAppCategoryResponse() {
    }

    public GetAppCategoryResponse(int ret, ArrayList<AppCategory> appCategoryList, long revision, ArrayList<ColorCardItem> colorCards, ArrayList<AppCategory> commonAppCategoryList, ArrayList<ColorCardItem> gameColorCards) {
        this.ret = ret;
        this.appCategoryList = appCategoryList;
        this.revision = revision;
        this.colorCards = colorCards;
        this.commonAppCategoryList = commonAppCategoryList;
        this.gameColorCards = gameColorCards;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // appCategoryList is written without a null check, unlike the lists at tags 3 to 5.
        _os.write(this.appCategoryList, 1);
        _os.write(this.revision, 2);
        if (this.colorCards != null) {
            _os.write(this.colorCards, 3);
        }
        if (this.commonAppCategoryList != null) {
            _os.write(this.commonAppCategoryList, 4);
        }
        if (this.gameColorCards != null) {
            _os.write(this.gameColorCards, 5);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        // Required along with ret, and the returned list is cast back to ArrayList; revision and
        // the three later lists may be absent.
        this.appCategoryList = (ArrayList) _is.read(cache_appCategoryList, 1, true);
        this.revision = _is.read(this.revision, 2, false);
        this.colorCards = (ArrayList) _is.read(cache_colorCards, 3, false);
        this.commonAppCategoryList = (ArrayList) _is.read(cache_commonAppCategoryList, 4, false);
        this.gameColorCards = (ArrayList) _is.read(cache_gameColorCards, 5, false);
    }
}
