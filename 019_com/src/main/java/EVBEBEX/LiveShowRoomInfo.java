/*
 * Encodes and decodes a live room record as a JCE struct with 64 optional tags. writeTo walks the
 * fields in ascending tag order from 0 to 63, and readFrom reads them back with the same numbers.
 * Primitives are always emitted; a null object, string, list, map or array is skipped, so its tag
 * is absent from the stream. The static cache_ fields are shared by every instance and are built
 * once at class load. They exist only to tell the reader which concrete type to decode for each
 * non-primitive tag.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LiveShowRoomInfo extends JceStruct {
    /**
     * Filled in the static block with a one-byte array that marks tag 58 as a byte array when
     * read.
     */
    static byte[] cache_gameDetailInfo;
    /**
     * Holds a single sample GiftSender so that the reader knows the list elements for tag 9 are
     * GiftSender structs.
     */
    static ArrayList<GiftSender> cache_giftSenders = new ArrayList();
    static Action cache_action = new Action();
    static ShowInfo cache_backgroudMusic = new ShowInfo();
    static Picture cache_backgroundPic = new Picture();
    static ArrayList<String> cache_backupRtmpUrl;
    static Picture cache_cover = new Picture();
    static LBSInfo cache_lbsInfo = new LBSInfo();
    static byte[] cache_lightspot;
    static LiveShowRoomExtendInfo cache_liveShowRoomExtendInfo = new LiveShowRoomExtendInfo();
    static GeoInfo cache_location = new GeoInfo();
    /**
     * Given one Integer-to-String entry in the static block, which fixes the key and value types
     * decoded for tag 63.
     */
    static Map<Integer, String> cache_mapExtendInfo;
    static User cache_owner = new User();
    static RecordPlayInfo cache_recordPlayInfo = new RecordPlayInfo();
    static int cache_roomRight = 0;
    static int cache_roomRightV2 = 0;
    static OutShare cache_share = new OutShare();
    static ArrayList<StarPageItem> cache_starPageItem = new ArrayList();
    static ArrayList<String> cache_taglist;
    static Map<Integer, String> cache_videoHlsUrlMap = new HashMap();
    static ArrayList<String> cache_vecUid;
    /**
     * Primitive fields start at 0 or false, except for the three booleans that default to true. A
     * fresh object keeps these values for any tag that is missing on read.
     */
    public long appointNum = 0;
    public long appointTime = 0;
    public int appointStatus = 0;
    public int anchorIncome = 0;
    public int anchorEnableMic = 0;
    public GeoInfo location = null;
    /**
     * Defaults to true, so a stream without tag 60 leaves the topic shown.
     */
    public boolean isShowTopic = true;
    public int cameraType = 0;
    public int cameraStatus = 0;
    public OutShare share = null;
    public int score = 0;
    public int roomStatus = 0;
    public int roomRightV2 = 0;
    public int roomRight = 0;
    public int roomFeedDel = 0;
    public String roomName = "";
    public String roomID = "";
    public LiveShowRoomExtendInfo liveShowRoomExtendInfo = null;
    public ArrayList<String> taglist = null;
    public long onlineNum = 0;
    public String multiVideoStreamUrl = "";
    public int micOpenType = 0;
    public int streamType = 0;
    public long increaseFansNum = 0;
    public int isEnableStartAppointLiveShow = 0;
    public long totalNum = 0;
    public long duration = 0;
    public String fileName = "";
    public String videoRtmpUrl = "";
    public int disableComment = 0;
    public RecordPlayInfo recordPlayInfo = null;
    public ArrayList<GiftSender> giftSenders = null;
    public int enableGif = 0;
    public String upstreamUrl = "";
    public String upstreamChannelId = "";
    public String upStreamEngine = "";
    public int useUrlType = 0;
    public int serverTimestamp = 0;
    public long beignTime = 0;
    public int showType = 0;
    public Picture cover = null;
    public User owner = null;
    public Action action = null;
    public String roomDesc = "";
    public ArrayList<String> backupRtmpUrl = null;
    public String roomCreateQua = "";
    public String ugcId = "";
    public int isRecordVideo = 0;
    public Picture backgroundPic = null;
    public Map<Integer, String> videoHlsUrlMap = null;
    /**
     * Stored as a byte, so tag 36 goes through the byte overloads of write and read rather than
     * the int ones.
     */
    public byte isRoomAdmin = 0;
    public long audioBeginTimestamp = 0;
    public int serverClientTime = 0;
    public boolean supportRotate = true;
    public ArrayList<String> vecUid = null;
    public byte isEnableRecommend = 0;
    public LBSInfo lbsInfo = null;
    /**
     * Null by default, so writeTo leaves out tag 54 until an array is assigned.
     */
    public byte[] lightspot = null;
    public boolean bIsInActivity = true;
    public byte[] gameDetailInfo = null;
    public ShowInfo backgroudMusic = null;
    public ArrayList<StarPageItem> starPageItem = null;
    public String strGdtJson = "";
    public Map<Integer, String> mapExtendInfo = null;

    static {
        cache_giftSenders.add(new GiftSender());
        // The key 0 and the value "" matter only for their types, Integer and String, not for
        // their contents.
        cache_videoHlsUrlMap.put(Integer.valueOf(0), "");
        cache_taglist = new ArrayList();
        cache_taglist.add("");
        cache_backupRtmpUrl = new ArrayList();
        cache_backupRtmpUrl.add("");
        cache_vecUid = new ArrayList();
        cache_vecUid.add("");
        // A single zero byte is enough to mark the type. The contents of the cache never reach a
        // decoded field's data.
        cache_lightspot = new byte[1];
        cache_lightspot[0] = (byte) 0;
        cache_gameDetailInfo = new byte[1];
        cache_gameDetailInfo[0] = (byte) 0;
        cache_starPageItem.add(new StarPageItem());
        cache_mapExtendInfo = new HashMap();
        cache_mapExtendInfo.put(Integer.valueOf(0), "");
    }

    /**
     * The null checks mean that a field set to null is omitted, not written as empty. An empty
     * string "" or an empty list is still written under its tag.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.roomID != null) {
            _os.write(this.roomID, 0);
        }
        if (this.roomName != null) {
            _os.write(this.roomName, 1);
        }
        if (this.owner != null) {
            _os.write(this.owner, 2);
        }
        if (this.cover != null) {
            _os.write(this.cover, 3);
        }
        if (this.backgroundPic != null) {
            _os.write(this.backgroundPic, 4);
        }
        // Counters such as totalNum and onlineNum are written even when they are 0, so their tags
        // are always present.
        _os.write(this.totalNum, 5);
        _os.write(this.onlineNum, 6);
        if (this.location != null) {
            _os.write(this.location, 7);
        }
        _os.write(this.streamType, 8);
        // The list is written with its element count, followed by each GiftSender as a nested
        // struct under tag 9.
        if (this.giftSenders != null) {
            _os.write(this.giftSenders, 9);
        }
        if (this.share != null) {
            _os.write(this.share, 10);
        }
        _os.write(this.score, 11);
        _os.write(this.roomStatus, 12);
        if (this.fileName != null) {
            _os.write(this.fileName, 13);
        }
        _os.write(this.appointTime, 14);
        _os.write(this.appointNum, 15);
        _os.write(this.duration, 16);
        _os.write(this.increaseFansNum, 17);
        _os.write(this.isEnableStartAppointLiveShow, 18);
        _os.write(this.cameraType, 19);
        _os.write(this.enableGif, 20);
        _os.write(this.disableComment, 21);
        _os.write(this.roomRight, 22);
        if (this.liveShowRoomExtendInfo != null) {
            _os.write(this.liveShowRoomExtendInfo, 23);
        }
        if (this.multiVideoStreamUrl != null) {
            _os.write(this.multiVideoStreamUrl, 24);
        }
        _os.write(this.isRecordVideo, 25);
        if (this.recordPlayInfo != null) {
            _os.write(this.recordPlayInfo, 26);
        }
        _os.write(this.beignTime, 27);
        if (this.videoRtmpUrl != null) {
            _os.write(this.videoRtmpUrl, 28);
        }
        if (this.upStreamEngine != null) {
            _os.write(this.upStreamEngine, 29);
        }
        if (this.roomCreateQua != null) {
            _os.write(this.roomCreateQua, 30);
        }
        if (this.videoHlsUrlMap != null) {
            _os.write(this.videoHlsUrlMap, 31);
        }
        _os.write(this.serverTimestamp, 32);
        _os.write(this.serverClientTime, 33);
        _os.write(this.cameraStatus, 34);
        if (this.taglist != null) {
            _os.write(this.taglist, 35);
        }
        _os.write(this.isRoomAdmin, 36);
        _os.write(this.roomRightV2, 37);
        _os.write(this.appointStatus, 38);
        if (this.action != null) {
            _os.write(this.action, 39);
        }
        if (this.roomDesc != null) {
            _os.write(this.roomDesc, 40);
        }
        if (this.backupRtmpUrl != null) {
            _os.write(this.backupRtmpUrl, 41);
        }
        _os.write(this.roomFeedDel, 42);
        if (this.ugcId != null) {
            _os.write(this.ugcId, 43);
        }
        if (this.upstreamChannelId != null) {
            _os.write(this.upstreamChannelId, 44);
        }
        if (this.upstreamUrl != null) {
            _os.write(this.upstreamUrl, 45);
        }
        _os.write(this.audioBeginTimestamp, 46);
        // Booleans are written under their tags like the other primitives. Here supportRotate goes
        // to tag 47.
        _os.write(this.supportRotate, 47);
        _os.write(this.useUrlType, 48);
        _os.write(this.micOpenType, 49);
        if (this.vecUid != null) {
            _os.write(this.vecUid, 50);
        }
        _os.write(this.showType, 51);
        _os.write(this.isEnableRecommend, 52);
        if (this.lbsInfo != null) {
            _os.write(this.lbsInfo, 53);
        }
        if (this.lightspot != null) {
            _os.write(this.lightspot, 54);
        }
        _os.write(this.bIsInActivity, 55);
        _os.write(this.anchorEnableMic, 56);
        _os.write(this.anchorIncome, 57);
        if (this.gameDetailInfo != null) {
            _os.write(this.gameDetailInfo, 58);
        }
        if (this.backgroudMusic != null) {
            _os.write(this.backgroudMusic, 59);
        }
        _os.write(this.isShowTopic, 60);
        if (this.starPageItem != null) {
            _os.write(this.starPageItem, 61);
        }
        if (this.strGdtJson != null) {
            _os.write(this.strGdtJson, 62);
        }
        if (this.mapExtendInfo != null) {
            // The cast picks the Map overload of write for tag 63, the highest tag this struct
            // uses.
            _os.write((Map) this.mapExtendInfo, 63);
        }
    }

    /**
     * Reads every tag as optional (false), in the same ascending order that writeTo used. A new
     * field needs matching tag numbers in both methods.
     */
    public void readFrom(JceInputStream _is) {
        // The string reads return values that replace the "" defaults, whether or not the tag was
        // present.
        this.roomID = _is.readString(0, false);
        this.roomName = _is.readString(1, false);
        // The shared cache_owner serves only as the type template. The decoded User is assigned to
        // owner.
        this.owner = (User) _is.read(cache_owner, 2, false);
        this.cover = (Picture) _is.read(cache_cover, 3, false);
        this.backgroundPic = (Picture) _is.read(cache_backgroundPic, 4, false);
        // Passing the current value as the default means that an absent tag 5 leaves totalNum
        // unchanged. On a fresh object that is 0.
        this.totalNum = _is.read(this.totalNum, 5, false);
        this.onlineNum = _is.read(this.onlineNum, 6, false);
        this.location = (GeoInfo) _is.read(cache_location, 7, false);
        this.streamType = _is.read(this.streamType, 8, false);
        // The sample element in cache_giftSenders tells the reader to decode each list entry as a
        // GiftSender.
        this.giftSenders = (ArrayList) _is.read(cache_giftSenders, 9, false);
        this.share = (OutShare) _is.read(cache_share, 10, false);
        this.score = _is.read(this.score, 11, false);
        this.roomStatus = _is.read(this.roomStatus, 12, false);
        this.fileName = _is.readString(13, false);
        this.appointTime = _is.read(this.appointTime, 14, false);
        this.appointNum = _is.read(this.appointNum, 15, false);
        this.duration = _is.read(this.duration, 16, false);
        this.increaseFansNum = _is.read(this.increaseFansNum, 17, false);
        this.isEnableStartAppointLiveShow = _is.read(this.isEnableStartAppointLiveShow, 18, false);
        this.cameraType = _is.read(this.cameraType, 19, false);
        this.enableGif = _is.read(this.enableGif, 20, false);
        this.disableComment = _is.read(this.disableComment, 21, false);
        this.roomRight = _is.read(this.roomRight, 22, false);
        this.liveShowRoomExtendInfo = (LiveShowRoomExtendInfo) _is.read(cache_liveShowRoomExtendInfo, 23, false);
        this.multiVideoStreamUrl = _is.readString(24, false);
        this.isRecordVideo = _is.read(this.isRecordVideo, 25, false);
        this.recordPlayInfo = (RecordPlayInfo) _is.read(cache_recordPlayInfo, 26, false);
        this.beignTime = _is.read(this.beignTime, 27, false);
        this.videoRtmpUrl = _is.readString(28, false);
        this.upStreamEngine = _is.readString(29, false);
        this.roomCreateQua = _is.readString(30, false);
        // This read decodes tag 31 as a map with Integer keys and String values, because of the
        // one entry placed in cache_videoHlsUrlMap.
        this.videoHlsUrlMap = (Map) _is.read(cache_videoHlsUrlMap, 31, false);
        this.serverTimestamp = _is.read(this.serverTimestamp, 32, false);
        this.serverClientTime = _is.read(this.serverClientTime, 33, false);
        this.cameraStatus = _is.read(this.cameraStatus, 34, false);
        this.taglist = (ArrayList) _is.read(cache_taglist, 35, false);
        // Passing the byte field selects the byte read for tag 36, which matches how writeTo
        // stored it.
        this.isRoomAdmin = _is.read(this.isRoomAdmin, 36, false);
        this.roomRightV2 = _is.read(this.roomRightV2, 37, false);
        this.appointStatus = _is.read(this.appointStatus, 38, false);
        this.action = (Action) _is.read(cache_action, 39, false);
        this.roomDesc = _is.readString(40, false);
        this.backupRtmpUrl = (ArrayList) _is.read(cache_backupRtmpUrl, 41, false);
        this.roomFeedDel = _is.read(this.roomFeedDel, 42, false);
        this.ugcId = _is.readString(43, false);
        this.upstreamChannelId = _is.readString(44, false);
        this.upstreamUrl = _is.readString(45, false);
        this.audioBeginTimestamp = _is.read(this.audioBeginTimestamp, 46, false);
        // With true passed as the default, a stream lacking tag 47 keeps supportRotate true on a
        // fresh object.
        this.supportRotate = _is.read(this.supportRotate, 47, false);
        this.useUrlType = _is.read(this.useUrlType, 48, false);
        this.micOpenType = _is.read(this.micOpenType, 49, false);
        this.vecUid = (ArrayList) _is.read(cache_vecUid, 50, false);
        this.showType = _is.read(this.showType, 51, false);
        this.isEnableRecommend = _is.read(this.isEnableRecommend, 52, false);
        this.lbsInfo = (LBSInfo) _is.read(cache_lbsInfo, 53, false);
        // The one-byte cache marks tag 54 as a byte array. The decoded array is cast back to
        // byte[].
        this.lightspot = (byte[]) _is.read(cache_lightspot, 54, false);
        this.bIsInActivity = _is.read(this.bIsInActivity, 55, false);
        this.anchorEnableMic = _is.read(this.anchorEnableMic, 56, false);
        this.anchorIncome = _is.read(this.anchorIncome, 57, false);
        this.gameDetailInfo = (byte[]) _is.read(cache_gameDetailInfo, 58, false);
        this.backgroudMusic = (ShowInfo) _is.read(cache_backgroudMusic, 59, false);
        this.isShowTopic = _is.read(this.isShowTopic, 60, false);
        this.starPageItem = (ArrayList) _is.read(cache_starPageItem, 61, false);
        this.strGdtJson = _is.readString(62, false);
        // Tag 63 is the last one read, mirroring the final write in writeTo.
        this.mapExtendInfo = (Map) _is.read(cache_mapExtendInfo, 63, false);
    }
}
