/*
 * Holds a response made of a result code, a message and six optional nested structs, and converts
 * it to and from JCE tagged binary form. writeTo always emits ret under tag 0, then writes the
 * message and each nested struct under tags 1 to 7 only when non-null. readFrom reads the same
 * tags, using static prototype instances to name the nested struct types.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserOnlineRsp extends JceStruct {

    /**
     * One shared prototype per nested field, used only as the type argument for the stream reads
     * in readFrom; all instances of this class use the same six objects.
     */
    static LiveShowRoomInfo cache_liveShowRoomInfo = new LiveShowRoomInfo();
    static InteractiveInfo cache_viewer_info = new InteractiveInfo();
    static LiveShowNotice cache_notice = new LiveShowNotice();
    static LiveShowUsrSysCtrl cache_usr_sys_ctrl = new LiveShowUsrSysCtrl();
    static EntranceShowInfo cache_entrance_show_info = new EntranceShowInfo();
    static ConnectMicList cache_micList = new ConnectMicList();
    public int ret = 0;
    public String msg = "";
    /**
     * The nested fields start as null, so a default-constructed response encodes only tags 0 and
     * 1.
     */
    public LiveShowRoomInfo liveShowRoomInfo = null;
    public InteractiveInfo viewer_info = null;
    public LiveShowNotice notice = null;
    public LiveShowUsrSysCtrl usr_sys_ctrl = null;
    public EntranceShowInfo entrance_show_info = null;
    public ConnectMicList micList = null;

    public UserOnlineRsp() {
    }

    public UserOnlineRsp(int ret, String msg, LiveShowRoomInfo liveShowRoomInfo, InteractiveInfo viewer_info, LiveShowNotice notice, LiveShowUsrSysCtrl usr_sys_ctrl, EntranceShowInfo entrance_show_info, ConnectMicList micList) {
        this.ret = ret;
        this.msg = msg;
        this.liveShowRoomInfo = liveShowRoomInfo;
        this.viewer_info = viewer_info;
        this.notice = notice;
        this.usr_sys_ctrl = usr_sys_ctrl;
        this.entrance_show_info = entrance_show_info;
        this.micList = micList;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (null != this.msg) {
            _os.write(this.msg, 1);
        }
        if (null != this.liveShowRoomInfo) {
            _os.write(this.liveShowRoomInfo, 2);
        }
        if (null != this.viewer_info) {
            _os.write(this.viewer_info, 3);
        }
        if (null != this.notice) {
            _os.write(this.notice, 4);
        }
        if (null != this.usr_sys_ctrl) {
            _os.write(this.usr_sys_ctrl, 5);
        }
        if (null != this.entrance_show_info) {
            _os.write(this.entrance_show_info, 6);
        }
        if (null != this.micList) {
            _os.write(this.micList, 7);
        }
    }

    public void readFrom(JceInputStream _is) {
        // ret passes its current value as the fallback, so if tag 0 is absent it keeps whatever it
        // held, which is 0 for a fresh object.
        this.ret = _is.read(this.ret, 0, false);
        this.msg = _is.readString(1, false);
        this.liveShowRoomInfo = (LiveShowRoomInfo) _is.read(cache_liveShowRoomInfo, 2, false);
        this.viewer_info = (InteractiveInfo) _is.read(cache_viewer_info, 3, false);
        this.notice = (LiveShowNotice) _is.read(cache_notice, 4, false);
        this.usr_sys_ctrl = (LiveShowUsrSysCtrl) _is.read(cache_usr_sys_ctrl, 5, false);
        this.entrance_show_info = (EntranceShowInfo) _is.read(cache_entrance_show_info, 6, false);
        this.micList = (ConnectMicList) _is.read(cache_micList, 7, false);
    }
}
