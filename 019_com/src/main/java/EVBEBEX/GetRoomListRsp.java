/*
 * Carries a CommonInfo header at tag 0 and a LiveShowRoomInfo list at tag 1. The static
 * prototypes, shared across all instances, give the decoder the header type and the list element
 * type. Null fields are left out on write, so the reader treats them as missing.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetRoomListRsp extends JceStruct {

    static CommonInfo cache_commonInfo = new CommonInfo();
    static ArrayList<LiveShowRoomInfo> cache_roomList = new ArrayList();
    public CommonInfo commonInfo = null;
    public ArrayList<LiveShowRoomInfo> roomList = null;

    static {
        // A single placeholder element marks the list as holding LiveShowRoomInfo.
        cache_roomList.add(new LiveShowRoomInfo());
    }

    public GetRoomListRsp() {
    }

    public GetRoomListRsp(CommonInfo commonInfo, ArrayList<LiveShowRoomInfo> roomList) {
        this.commonInfo = commonInfo;
        this.roomList = roomList;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.commonInfo = (CommonInfo) jceInputStream.read(cache_commonInfo, 0, false);
        // Decoded after the header, in ascending tag order like writeTo.
        this.roomList = (ArrayList) jceInputStream.read(cache_roomList, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.commonInfo != null) {
            jceOutputStream.write(this.commonInfo, 0);
        }
        if (this.roomList != null) {
            jceOutputStream.write(this.roomList, 1);
        }
    }
}
