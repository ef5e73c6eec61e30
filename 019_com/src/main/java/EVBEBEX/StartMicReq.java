/*
 * Request to open a microphone in a room, on tags 0 to 5. It carries the operator, the target
 * user, the mic and show types, the room id and a sequence string meant to stop duplicate
 * submission.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 开麦请求：StartMicReq
 */
public final class StartMicReq extends JceStruct {

    /**
     * 操作人
     */
    public String strOpUid = "";
    /**
     * 开麦人(选麦得到的id)
     */
    public String strToUid = "";
    /**
     * 开麦类型
     */
    public int micType = 0;
    /**
     * 开麦的视频内容方式(,音频也是0)
     */
    public int showType = 0;
    /**
     * 房间id
     */
    public String roomID = "";
    /**
     * 防重复提交
     */
    public String seq = "";

    public StartMicReq() {
    }

    /**
     * Strings are sent only when non-null. micType and showType always go out, so a zero show
     * type, the audio case, is still transmitted.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.strOpUid) {
            _os.write(this.strOpUid, 0);
        }
        if (null != this.strToUid) {
            _os.write(this.strToUid, 1);
        }
        _os.write(this.micType, 2);
        _os.write(this.showType, 3);
        if (null != this.roomID) {
            _os.write(this.roomID, 4);
        }
        if (null != this.seq) {
            _os.write(this.seq, 5);
        }
    }

    /**
     * Decodes the same six tags as writeTo; missing ints keep their current values, and each
     * string is replaced by readString's result.
     */
    public void readFrom(JceInputStream _is) {
        this.strOpUid = _is.readString(0, false);
        this.strToUid = _is.readString(1, false);
        this.micType = _is.read(this.micType, 2, false);
        this.showType = _is.read(this.showType, 3, false);
        this.roomID = _is.readString(4, false);
        this.seq = _is.readString(5, false);
    }

}
