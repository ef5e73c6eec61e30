/*
 * Defines one card entry of a JCE-encoded protocol, which is a flat record of display, sharing,
 * ranking and download-count fields plus nested structs and lists. readFrom and writeTo map each
 * field to a fixed numeric tag, from 0 to 39, and walk the tags in ascending order. The static
 * cache_ objects act as shared type templates that readFrom passes to the JCE reader so it knows
 * which class to build for struct, byte-array and list fields. Only the tag-0 type byte is
 * required on input. On output, every primitive is always written, and a reference field is
 * written only when it is not null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CardItem extends JceStruct {
    /**
     * Static prototypes, one for each struct, list or byte-array field. readFrom passes them to
     * the reader and keeps only the value the reader returns. They are filled once in the static
     * block and shared by every CardItem.
     */
    static SimpleAppInfo cache_app;
    static ActionUrl cache_actionUrl;
    static byte[] cache_extraData;
    static ArrayList cache_searchSnapshotsUrl;
    static RelatedInfo cache_relatedInfo;
    static ListRecommend cache_recommend;
    static RelateNews cache_relateNews;
    static ArrayList cache_searchExplicitContentList;
    static SearchLiBaoContent cache_searchLiBaoContent;
    static ActionUrl cache_mediaRecomUrl;
    static ArrayList cache_commentTagInfoList;
    static ArrayList cache_cardItemTagList;
    /**
     * Fields without an initializer, such as cardFtid, rich and showFlag, start at Java's default
     * of 0. searchLiBaoContent starts as null, like the other reference fields that are set to
     * null explicitly.
     */
    public int cardFtid;
    public String categoryName = "";
    public long freeWifiSeconds;
    public int rich;
    public String searchExplicitContentMoreUrl = "";
    public SearchLiBaoContent searchLiBaoContent;
    public int showFlag;
    public byte type;
    /**
     * Primitive defaults matter for decoding, because readFrom passes each current value as the
     * fallback for its tag. A card decoded without tag 39 therefore keeps oneWeekDownCount at 0.
     */
    public long oneWeekDownCount = 0;
    public String title = "";
    public String imageUrl = "";
    public String videoUrl = "";
    public SimpleAppInfo app = null;
    public ActionUrl actionUrl = null;
    public long monthDownCount = 0;
    public String downloadRateDesc = "";
    public int orderDiff = 0;
    public int showType = 0;
    public String shareLocalContent = "";
    public String shareReachContent = "";
    public RelatedInfo relatedInfo = null;
    public ListRecommend recommend = null;
    public int position = 0;
    public RelateNews relateNews = null;
    public ArrayList searchExplicitContentList = null;
    public String mediaRecom = "";
    public ActionUrl mediaRecomUrl = null;
    public ArrayList commentTagInfoList = null;
    public String applinkurl = "";
    public String down_bt_name = "";
    public String extensionDesc = "";
    public String recommandedInfo = "";
    public String editorIntro = "";
    public byte[] extraData = null;
    public ArrayList searchSnapshotsUrl = null;
    public byte needReport = 0;
    public int snapshotOrientation = 0;
    public ArrayList cardItemTagList = null;
    public double weekDownIncreasePercent = 0.0d;

    /**
     * Decodes the fields by tag, in the same order writeTo emits them. Every call except the one
     * for tag 0 passes false for the required flag, so a stream that carries only the type byte
     * still decodes, and the other fields keep their fallbacks.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is the only required field here. A stream that lacks it makes the JCE reader fail
        // instead of falling back.
        this.type = jceInputStream.read(this.type, 0, true);
        this.title = jceInputStream.readString(1, false);
        this.imageUrl = jceInputStream.readString(2, false);
        this.videoUrl = jceInputStream.readString(3, false);
        this.editorIntro = jceInputStream.readString(4, false);
        // The static prototype only tells the reader which struct class to decode for tag 5. The
        // field receives the reader's result, not cache_app itself.
        this.app = (SimpleAppInfo) jceInputStream.read(cache_app, 5, false);
        this.actionUrl = (ActionUrl) jceInputStream.read(cache_actionUrl, 6, false);
        // The tags jump from 6 to 8. Tag 7 is neither read here nor written in writeTo, so the two
        // methods stay symmetric.
        this.extraData = (byte[]) jceInputStream.read(cache_extraData, 8, false);
        this.rich = jceInputStream.read(this.rich, 9, false);
        this.downloadRateDesc = jceInputStream.readString(10, false);
        // The list prototype holds a single SnapshotsPic, which gives the reader the element type
        // for the tag-11 list.
        this.searchSnapshotsUrl = (ArrayList) jceInputStream.read(cache_searchSnapshotsUrl, 11, false);
        this.orderDiff = jceInputStream.read(this.orderDiff, 12, false);
        this.showType = jceInputStream.read(this.showType, 13, false);
        this.shareLocalContent = jceInputStream.readString(14, false);
        this.shareReachContent = jceInputStream.readString(15, false);
        this.relatedInfo = (RelatedInfo) jceInputStream.read(cache_relatedInfo, 16, false);
        // needReport is a byte, so the overload of read that takes a byte keeps it at one byte on
        // the wire.
        this.needReport = jceInputStream.read(this.needReport, 17, false);
        this.recommend = (ListRecommend) jceInputStream.read(cache_recommend, 18, false);
        this.position = jceInputStream.read(this.position, 19, false);
        this.categoryName = jceInputStream.readString(20, false);
        this.relateNews = (RelateNews) jceInputStream.read(cache_relateNews, 21, false);
        this.freeWifiSeconds = jceInputStream.read(this.freeWifiSeconds, 22, false);
        this.showFlag = jceInputStream.read(this.showFlag, 23, false);
        this.searchExplicitContentList = (ArrayList) jceInputStream.read(cache_searchExplicitContentList, 24, false);
        this.searchExplicitContentMoreUrl = jceInputStream.readString(25, false);
        this.searchLiBaoContent = (SearchLiBaoContent) jceInputStream.read(cache_searchLiBaoContent, 26, false);
        this.mediaRecom = jceInputStream.readString(27, false);
        this.mediaRecomUrl = (ActionUrl) jceInputStream.read(cache_mediaRecomUrl, 28, false);
        this.commentTagInfoList = (ArrayList) jceInputStream.read(cache_commentTagInfoList, 29, false);
        this.applinkurl = jceInputStream.readString(30, false);
        this.down_bt_name = jceInputStream.readString(31, false);
        this.extensionDesc = jceInputStream.readString(32, false);
        this.cardFtid = jceInputStream.read(this.cardFtid, 33, false);
        this.snapshotOrientation = jceInputStream.read(this.snapshotOrientation, 34, false);
        this.cardItemTagList = (ArrayList) jceInputStream.read(cache_cardItemTagList, 35, false);
        this.recommandedInfo = jceInputStream.readString(36, false);
        this.monthDownCount = jceInputStream.read(this.monthDownCount, 37, false);
        // weekDownIncreasePercent is the only double in the struct and uses the double overload of
        // read.
        this.weekDownIncreasePercent = jceInputStream.read(this.weekDownIncreasePercent, 38, false);
        this.oneWeekDownCount = jceInputStream.read(this.oneWeekDownCount, 39, false);
    }

    /**
     * Emits the tags in ascending order, from 0 to 39, with 7 skipped, to mirror readFrom. For
     * example, if title is null, tag 1 is left out, and a later readFrom of that output gets no
     * value for title from the stream.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        // The type byte is always written, which meets readFrom's required read of tag 0.
        jceOutputStream.write(this.type, 0);
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        if (this.imageUrl != null) {
            jceOutputStream.write(this.imageUrl, 2);
        }
        if (this.videoUrl != null) {
            jceOutputStream.write(this.videoUrl, 3);
        }
        if (this.editorIntro != null) {
            jceOutputStream.write(this.editorIntro, 4);
        }
        if (this.app != null) {
            jceOutputStream.write(this.app, 5);
        }
        if (this.actionUrl != null) {
            jceOutputStream.write(this.actionUrl, 6);
        }
        if (this.extraData != null) {
            jceOutputStream.write(this.extraData, 8);
        }
        // Primitives such as rich have no null state, so they are written even when they hold
        // their default of 0.
        jceOutputStream.write(this.rich, 9);
        if (this.downloadRateDesc != null) {
            jceOutputStream.write(this.downloadRateDesc, 10);
        }
        if (this.searchSnapshotsUrl != null) {
            jceOutputStream.write(this.searchSnapshotsUrl, 11);
        }
        jceOutputStream.write(this.orderDiff, 12);
        jceOutputStream.write(this.showType, 13);
        if (this.shareLocalContent != null) {
            jceOutputStream.write(this.shareLocalContent, 14);
        }
        if (this.shareReachContent != null) {
            jceOutputStream.write(this.shareReachContent, 15);
        }
        if (this.relatedInfo != null) {
            jceOutputStream.write(this.relatedInfo, 16);
        }
        jceOutputStream.write(this.needReport, 17);
        if (this.recommend != null) {
            jceOutputStream.write(this.recommend, 18);
        }
        jceOutputStream.write(this.position, 19);
        if (this.categoryName != null) {
            jceOutputStream.write(this.categoryName, 20);
        }
        if (this.relateNews != null) {
            jceOutputStream.write(this.relateNews, 21);
        }
        // freeWifiSeconds is a long and goes through the long overload of write under tag 22.
        jceOutputStream.write(this.freeWifiSeconds, 22);
        jceOutputStream.write(this.showFlag, 23);
        if (this.searchExplicitContentList != null) {
            jceOutputStream.write(this.searchExplicitContentList, 24);
        }
        if (this.searchExplicitContentMoreUrl != null) {
            jceOutputStream.write(this.searchExplicitContentMoreUrl, 25);
        }
        if (this.searchLiBaoContent != null) {
            jceOutputStream.write(this.searchLiBaoContent, 26);
        }
        if (this.mediaRecom != null) {
            jceOutputStream.write(this.mediaRecom, 27);
        }
        if (this.mediaRecomUrl != null) {
            jceOutputStream.write(this.mediaRecomUrl, 28);
        }
        if (this.commentTagInfoList != null) {
            jceOutputStream.write(this.commentTagInfoList, 29);
        }
        if (this.applinkurl != null) {
            jceOutputStream.write(this.applinkurl, 30);
        }
        if (this.down_bt_name != null) {
            jceOutputStream.write(this.down_bt_name, 31);
        }
        if (this.extensionDesc != null) {
            jceOutputStream.write(this.extensionDesc, 32);
        }
        jceOutputStream.write(this.cardFtid, 33);
        jceOutputStream.write(this.snapshotOrientation, 34);
        if (this.cardItemTagList != null) {
            jceOutputStream.write(this.cardItemTagList, 35);
        }
        if (this.recommandedInfo != null) {
            jceOutputStream.write(this.recommandedInfo, 36);
        }
        jceOutputStream.write(this.monthDownCount, 37);
        jceOutputStream.write(this.weekDownIncreasePercent, 38);
        jceOutputStream.write(this.oneWeekDownCount, 39);
    }

    static {
        // Builds the shared type prototypes once, when the class loads. The byte-array prototype
        // has one element only to mark the type.
        cache_app = new SimpleAppInfo();
        cache_actionUrl = new ActionUrl();
        cache_extraData = new byte[]{(byte) 0};
        // Each list prototype gets exactly one element of the expected class. The reader takes the
        // element type from it, so an empty prototype list would not tell it what to decode.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SnapshotsPic());
        cache_searchSnapshotsUrl = arrayList;
        cache_relatedInfo = new RelatedInfo();
        cache_recommend = new ListRecommend();
        cache_relateNews = new RelateNews();
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(new SearchExplicitContent());
        cache_searchExplicitContentList = arrayList2;
        cache_searchLiBaoContent = new SearchLiBaoContent();
        cache_mediaRecomUrl = new ActionUrl();
        // The local arrayList2 is pointed at a new list here. cache_searchExplicitContentList
        // still refers to the earlier list that holds SearchExplicitContent.
        arrayList2 = new ArrayList();
        arrayList2.add(new CommentTagInfo());
        cache_commentTagInfoList = arrayList2;
        cache_cardItemTagList = new ArrayList();
        cache_cardItemTagList.add(new CardItemTag());
    }

    /**
     * The parameters follow tag order, type at tag 0 through oneWeekDownCount at tag 39, not the
     * order of the field declarations. The constructor stores each argument as given, with no null
     * checks and no defaults.
     */
    public CardItem(byte type, String title, String imageUrl, String videoUrl, String editorIntro, SimpleAppInfo app, ActionUrl actionUrl, byte[] extraData, int rich, String downloadRateDesc, ArrayList searchSnapshotsUrl, int orderDiff, int showType, String shareLocalContent, String shareReachContent, RelatedInfo relatedInfo, byte needReport, ListRecommend recommend, int position, String categoryName, RelateNews relateNews, long freeWifiSeconds, int showFlag, ArrayList searchExplicitContentList, String searchExplicitContentMoreUrl, SearchLiBaoContent searchLiBaoContent, String mediaRecom, ActionUrl mediaRecomUrl, ArrayList commentTagInfoList, String applinkurl, String down_bt_name, String extensionDesc, int cardFtid, int snapshotOrientation, ArrayList cardItemTagList, String recommandedInfo, long monthDownCount, double weekDownIncreasePercent, long oneWeekDownCount) {
        this.type = type;
        this.title = title;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.editorIntro = editorIntro;
        this.app = app;
        this.actionUrl = actionUrl;
        this.extraData = extraData;
        this.rich = rich;
        this.downloadRateDesc = downloadRateDesc;
        this.searchSnapshotsUrl = searchSnapshotsUrl;
        this.orderDiff = orderDiff;
        this.showType = showType;
        this.shareLocalContent = shareLocalContent;
        this.shareReachContent = shareReachContent;
        this.relatedInfo = relatedInfo;
        this.needReport = needReport;
        this.recommend = recommend;
        this.position = position;
        this.categoryName = categoryName;
        this.relateNews = relateNews;
        this.freeWifiSeconds = freeWifiSeconds;
        this.showFlag = showFlag;
        this.searchExplicitContentList = searchExplicitContentList;
        this.searchExplicitContentMoreUrl = searchExplicitContentMoreUrl;
        this.searchLiBaoContent = searchLiBaoContent;
        this.mediaRecom = mediaRecom;
        this.mediaRecomUrl = mediaRecomUrl;
        this.commentTagInfoList = commentTagInfoList;
        this.applinkurl = applinkurl;
        this.down_bt_name = down_bt_name;
        this.extensionDesc = extensionDesc;
        this.cardFtid = cardFtid;
        this.snapshotOrientation = snapshotOrientation;
        this.cardItemTagList = cardItemTagList;
        this.recommandedInfo = recommandedInfo;
        this.monthDownCount = monthDownCount;
        this.weekDownIncreasePercent = weekDownIncreasePercent;
        this.oneWeekDownCount = oneWeekDownCount;
    }

    /**
     * Leaves every field at its initializer: empty strings, null references and zeros. readFrom
     * starts from this state, so these values become the fallbacks for absent tags.
     */
    public CardItem() {
    }
}
