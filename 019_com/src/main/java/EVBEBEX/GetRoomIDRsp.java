/*
 * Describes the room returned for a room-id request. It holds a CommonInfo header, room and file
 * identifiers, feature flags and ints, a timestamp and a list of RoomRightItem: fifteen fields in
 * all, under JCE tags 0 to 14. readFrom and writeTo walk the tags in the same ascending order.
 * Reference fields are skipped on write when null, while every boolean and int is always written.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetRoomIDRsp extends JceStruct {

    static CommonInfo cache_commonInfo = new CommonInfo();
    /**
     * A shared one-element prototype that only tells the decoder tag 11 holds RoomRightItem
     * elements.
     */
    static ArrayList<RoomRightItem> cache_enableRightItems = new ArrayList();
    public int anchorIdentity = 0;
    public CommonInfo commonInfo = null;
    public String continueRoomId = "";
    public int enableHlsMultRate = 0;
    public int enableMic = 0;
    /**
     * Starts as true, so a fresh instance that decodes a stream without tag 14 reports MP4
     * recording as enabled.
     */
    public boolean enableMp4Record = true;
    public int enableRight = 0;
    public ArrayList<RoomRightItem> enableRightItems = null;
    public String fileName = "";
    public boolean isBrand = false;
    /**
     * Also starts as true, so a missing tag 5 on read leaves it true rather than false.
     */
    public boolean isDefaultRecord = true;
    public int realNameVerify = 0;
    public String roomID = "";
    public int serverTimestamp = 0;
    public String upStreamEngine = "";

    static {
        cache_enableRightItems.add(new RoomRightItem());
    }

    public GetRoomIDRsp() {
    }

    /**
     * Parameters come in tag order, from commonInfo at tag 0 to enableMp4Record at tag 14. This
     * differs from the alphabetical field order above.
     */
    public GetRoomIDRsp(CommonInfo commonInfo, String roomID, String fileName, String continueRoomId, boolean isBrand, boolean isDefaultRecord, int enableRight, String upStreamEngine, int serverTimestamp, int enableHlsMultRate, int anchorIdentity, ArrayList<RoomRightItem> enableRightItems, int enableMic, int realNameVerify, boolean enableMp4Record) {
        this.commonInfo = commonInfo;
        this.roomID = roomID;
        this.fileName = fileName;
        this.continueRoomId = continueRoomId;
        this.isBrand = isBrand;
        this.isDefaultRecord = isDefaultRecord;
        this.enableRight = enableRight;
        this.upStreamEngine = upStreamEngine;
        this.serverTimestamp = serverTimestamp;
        this.enableHlsMultRate = enableHlsMultRate;
        this.anchorIdentity = anchorIdentity;
        this.enableRightItems = enableRightItems;
        this.enableMic = enableMic;
        this.realNameVerify = realNameVerify;
        this.enableMp4Record = enableMp4Record;
    }

    /**
     * Each primitive read passes the field's current value as the default, so missing tags keep
     * whatever the instance already held. On a fresh object that is 0 for the ints, false for
     * isBrand and true for the two record flags.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.commonInfo = (CommonInfo) jceInputStream.read(cache_commonInfo, 0, false);
        this.roomID = jceInputStream.readString(1, false);
        this.fileName = jceInputStream.readString(2, false);
        this.continueRoomId = jceInputStream.readString(3, false);
        this.isBrand = jceInputStream.read(this.isBrand, 4, false);
        this.isDefaultRecord = jceInputStream.read(this.isDefaultRecord, 5, false);
        this.enableRight = jceInputStream.read(this.enableRight, 6, false);
        this.upStreamEngine = jceInputStream.readString(7, false);
        this.serverTimestamp = jceInputStream.read(this.serverTimestamp, 8, false);
        this.enableHlsMultRate = jceInputStream.read(this.enableHlsMultRate, 9, false);
        this.anchorIdentity = jceInputStream.read(this.anchorIdentity, 10, false);
        // Tag 11 uses the shared prototype list to learn that its elements are RoomRightItem.
        this.enableRightItems = (ArrayList) jceInputStream.read(cache_enableRightItems, 11, false);
        this.enableMic = jceInputStream.read(this.enableMic, 12, false);
        this.realNameVerify = jceInputStream.read(this.realNameVerify, 13, false);
        this.enableMp4Record = jceInputStream.read(this.enableMp4Record, 14, false);
    }

    /**
     * The tag numbers here must match readFrom exactly. If they differ, the receiver puts a value
     * into a different field or misses it.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.commonInfo != null) {
            jceOutputStream.write(this.commonInfo, 0);
        }
        if (this.roomID != null) {
            jceOutputStream.write(this.roomID, 1);
        }
        if (this.fileName != null) {
            jceOutputStream.write(this.fileName, 2);
        }
        if (this.continueRoomId != null) {
            jceOutputStream.write(this.continueRoomId, 3);
        }
        // Booleans and ints are always sent, so a reader of this writer's output never falls back
        // to its defaults for these tags.
        jceOutputStream.write(this.isBrand, 4);
        jceOutputStream.write(this.isDefaultRecord, 5);
        jceOutputStream.write(this.enableRight, 6);
        if (this.upStreamEngine != null) {
            jceOutputStream.write(this.upStreamEngine, 7);
        }
        jceOutputStream.write(this.serverTimestamp, 8);
        jceOutputStream.write(this.enableHlsMultRate, 9);
        jceOutputStream.write(this.anchorIdentity, 10);
        if (this.enableRightItems != null) {
            jceOutputStream.write(this.enableRightItems, 11);
        }
        jceOutputStream.write(this.enableMic, 12);
        jceOutputStream.write(this.realNameVerify, 13);
        jceOutputStream.write(this.enableMp4Record, 14);
    }
}
