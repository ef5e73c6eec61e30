/*
 * Response to a room-info change. It nests the shared CommonInfo, the room info, a type code, a
 * notice and a byte buffer at tags 0 to 4. Nested structs are encoded by their own writeTo, and on
 * read the reader is handed the static templates to pick each tag's type.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DoModifyLiveShowRoomInfoRsp extends JceStruct {

    /**
     * Each static cache instance is a type template for the matching tag in readFrom and is shared
     * by every object of this class.
     */
    static CommonInfo cache_commonInfo = new CommonInfo();
    static LiveShowRoomInfo cache_liveShowRoomInfo = new LiveShowRoomInfo();
    static LiveShowNotice cache_notice = new LiveShowNotice();
    static byte[] cache_liveDecoBuff = (byte[])(new byte[1]);
    public CommonInfo commonInfo = null;
    public LiveShowRoomInfo liveShowRoomInfo = null;
    public int type = 0;
    public LiveShowNotice notice = null;
    public byte[] liveDecoBuff = null;

    public DoModifyLiveShowRoomInfoRsp() {
    }

    public void writeTo(JceOutputStream _os) {
        if (this.commonInfo != null) {
            _os.write(this.commonInfo, 0);
        }
        if (this.liveShowRoomInfo != null) {
            _os.write(this.liveShowRoomInfo, 1);
        }
        // type is the only field written unconditionally; every other field is dropped when null.
        _os.write(this.type, 2);
        if (this.notice != null) {
            _os.write(this.notice, 3);
        }
        if (this.liveDecoBuff != null) {
            _os.write(this.liveDecoBuff, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.commonInfo = (CommonInfo)_is.read(cache_commonInfo, 0, false);
        this.liveShowRoomInfo = (LiveShowRoomInfo)_is.read(cache_liveShowRoomInfo, 1, false);
        this.type = _is.read(this.type, 2, false);
        this.notice = (LiveShowNotice)_is.read(cache_notice, 3, false);
        // liveDecoBuff is taken as a raw byte array, and its contents are not decoded here.
        this.liveDecoBuff = (byte[])_is.read(cache_liveDecoBuff, 4, false);
    }

    static {
        // Sets the single byte of the buffer template, which is already 0 after allocation.
        byte[] buffer = cache_liveDecoBuff;
        buffer[0] = 0;
    }
}
