/*
 * Describes one audio post as a flat JCE struct on tags 0 to 33: its media, author, counters,
 * display window, album, gift and comment settings. Nested structs are written as sub-structs.
 * readFrom decodes them against the static template instances built in the static block. writeTo
 * and readFrom list the fields in the same tag order, so a new field needs the same tag in both.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 说说
 */
public final class Show extends JceStruct {

    /**
     * 说说ID
     */
    public String showID = "";
    /**
     * 说说类型，0表示音频，1表示视频（预留）
     */
    public byte type = 0;
    /**
     * 说说主题
     */
    public String name = "";
    /**
     * 说说描述
     */
    public String desc = "";
    /**
     * 说说封面
     */
    public Picture cover = null;
    /**
     * 说说音频信息
     */
    public Audio audioURL = null;
    /**
     * 说说创建时间
     */
    public int createTime = 0;
    /**
     * 说说时长
     */
    public int duration = 0;
    /**
     * 作者信息
     */
    public User owner = null;
    /**
     * 播放数量
     */
    public int playNum = 0;
    /**
     * 点赞数量
     */
    public int likeNum = 0;
    /**
     * 评论数量
     */
    public int commentNum = 0;
    /**
     * 下载数量（预留）
     */
    public int downloadNum = 0;
    /**
     * 是否建立与说说关系（点过赞）
     */
    public byte isLiked = 0;
    /**
     * 分享出去的数量和信息
     */
    public OutShare share = null;
    /**
     * 说说来源
     */
    public String sourceInfo = "";
    /**
     * 是否建立与说说关系（收藏）(预留)
     */
    public byte isCollected = 0;
    /**
     * 预留权限
     */
    public String reservedRight = "";
    /**
     * 版权标记位
     */
    public int copyrightFlag = 0;
    /**
     * 说说开始展现时间
     */
    public int startTime = 0;
    /**
     * 说说结束展现时间
     */
    public int endTime = 0;
    /**
     * 所在专辑的排行（预留）
     */
    public int numInAlbum = -1;
    /**
     * 是否是收费专辑
     */
    public int isCharge = 0;
    /**
     * 专辑ID
     */
    public String albumID = "";
    /**
     * 激励活动名称
     */
    public String operationName = "";
    /**
     * 分类名字
     */
    public String categoryName = "";
    /**
     * 角标地址
     */
    public String cornerMarkUrl = "";
    /**
     * 说说是否静音,1表示静音(默认)，0表示非静音
     */
    public int silence = 1;
    /**
     * 说说广告(预留)
     */
    public AdvertiseInfo advert = null;
    /**
     * 金币/钻石比例值
     */
    public double balanceRatio = 0;
    /**
     * 显示是否打赏(0:不显示打赏,1:显示打赏)
     */
    public int allowGift = 0;
    /**
     * 上传时间戳
     */
    public int uploadTime = 0;
    /**
     * ip直连地址
     */
    public String ipDirectHost = "";
    /**
     * 说说是否允许评论(0:允许,1:禁评)
     */
    public int iControl = 0;

    public Show() {
    }

    /**
     * Null references, both strings and nested structs, are skipped, so the receiver sees those
     * tags as absent. Every numeric and byte field is written unconditionally, so the non-zero
     * defaults go out as set: numInAlbum as -1 and silence as 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.showID) {
            _os.write(this.showID, 0);
        }
        _os.write(this.type, 1);
        if (null != this.name) {
            _os.write(this.name, 2);
        }
        if (null != this.desc) {
            _os.write(this.desc, 3);
        }
        // cover, audioURL, owner, share and advert are each written as a whole nested struct under
        // a single tag, and only when present.
        if (null != this.cover) {
            _os.write(this.cover, 4);
        }
        if (null != this.audioURL) {
            _os.write(this.audioURL, 5);
        }
        _os.write(this.createTime, 6);
        _os.write(this.duration, 7);
        if (null != this.owner) {
            _os.write(this.owner, 8);
        }
        _os.write(this.playNum, 9);
        _os.write(this.likeNum, 10);
        _os.write(this.commentNum, 11);
        _os.write(this.downloadNum, 12);
        _os.write(this.isLiked, 13);
        if (null != this.share) {
            _os.write(this.share, 14);
        }
        if (null != this.sourceInfo) {
            _os.write(this.sourceInfo, 15);
        }
        _os.write(this.isCollected, 16);
        if (null != this.reservedRight) {
            _os.write(this.reservedRight, 17);
        }
        _os.write(this.copyrightFlag, 18);
        _os.write(this.startTime, 19);
        _os.write(this.endTime, 20);
        _os.write(this.numInAlbum, 21);
        _os.write(this.isCharge, 22);
        if (null != this.albumID) {
            _os.write(this.albumID, 23);
        }
        if (null != this.operationName) {
            _os.write(this.operationName, 24);
        }
        if (null != this.categoryName) {
            _os.write(this.categoryName, 25);
        }
        if (null != this.cornerMarkUrl) {
            _os.write(this.cornerMarkUrl, 26);
        }
        _os.write(this.silence, 27);
        if (null != this.advert) {
            _os.write(this.advert, 28);
        }
        // balanceRatio is a double and goes out with the stream's double encoding on tag 29.
        _os.write(this.balanceRatio, 29);
        _os.write(this.allowGift, 30);
        _os.write(this.uploadTime, 31);
        if (null != this.ipDirectHost) {
            _os.write(this.ipDirectHost, 32);
        }
        _os.write(this.iControl, 33);
    }

    /**
     * All reads are optional. Each numeric read passes the field's current value as its fallback,
     * so on a freshly built Show a missing tag 21 leaves numInAlbum at -1 and a missing tag 27
     * leaves silence at 1 rather than 0.
     */
    public void readFrom(JceInputStream _is) {
        this.showID = _is.readString(0, false);
        this.type = _is.read(this.type, 1, false);
        this.name = _is.readString(2, false);
        this.desc = _is.readString(3, false);
        // The static cache_cover is handed to read as the template for the struct on tag 4. The
        // result is cast back to Picture and replaces the field; the same pattern follows for
        // audio, owner, share and advert.
        this.cover = (Picture) _is.read(cache_cover, 4, false);
        this.audioURL = (Audio) _is.read(cache_audioURL, 5, false);
        this.createTime = _is.read(this.createTime, 6, false);
        this.duration = _is.read(this.duration, 7, false);
        this.owner = (User) _is.read(cache_owner, 8, false);
        this.playNum = _is.read(this.playNum, 9, false);
        this.likeNum = _is.read(this.likeNum, 10, false);
        this.commentNum = _is.read(this.commentNum, 11, false);
        this.downloadNum = _is.read(this.downloadNum, 12, false);
        this.isLiked = _is.read(this.isLiked, 13, false);
        this.share = (OutShare) _is.read(cache_share, 14, false);
        this.sourceInfo = _is.readString(15, false);
        this.isCollected = _is.read(this.isCollected, 16, false);
        this.reservedRight = _is.readString(17, false);
        this.copyrightFlag = _is.read(this.copyrightFlag, 18, false);
        this.startTime = _is.read(this.startTime, 19, false);
        this.endTime = _is.read(this.endTime, 20, false);
        this.numInAlbum = _is.read(this.numInAlbum, 21, false);
        this.isCharge = _is.read(this.isCharge, 22, false);
        this.albumID = _is.readString(23, false);
        this.operationName = _is.readString(24, false);
        this.categoryName = _is.readString(25, false);
        this.cornerMarkUrl = _is.readString(26, false);
        this.silence = _is.read(this.silence, 27, false);
        this.advert = (AdvertiseInfo) _is.read(cache_advert, 28, false);
        // The double fallback works like the int ones, so a missing tag 29 keeps the current
        // ratio.
        this.balanceRatio = _is.read(this.balanceRatio, 29, false);
        this.allowGift = _is.read(this.allowGift, 30, false);
        this.uploadTime = _is.read(this.uploadTime, 31, false);
        this.ipDirectHost = _is.readString(32, false);
        this.iControl = _is.read(this.iControl, 33, false);
    }

    /**
     * Template instances shared by every Show and created once when the class loads; readFrom
     * passes them to the stream as the expected type for each nested tag.
     */
    static Picture cache_cover;
    static Audio cache_audioURL;
    static User cache_owner;
    static OutShare cache_share;
    static int cache_copyrightFlag;
    static AdvertiseInfo cache_advert;
    static {
        cache_cover = new Picture();
        cache_audioURL = new Audio();
        cache_owner = new User();
        cache_share = new OutShare();
        cache_copyrightFlag = 0;
        cache_advert = new AdvertiseInfo();
    }
}
