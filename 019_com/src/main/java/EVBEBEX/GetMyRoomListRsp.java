/*
 * Pairs a CommonInfo header at tag 0 with a list of LiveShowRoomInfo at tag 1 as a JCE struct.
 * readFrom reads both tags in order using static prototypes shared by all instances. writeTo
 * leaves out any null field, so the receiver sees it as absent.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetMyRoomListRsp extends JceStruct {

    static CommonInfo cache_commonInfo = new CommonInfo();
    static ArrayList<LiveShowRoomInfo> cache_roomList = new ArrayList();
    public CommonInfo commonInfo = null;
    public ArrayList<LiveShowRoomInfo> roomList = null;

    static {
        // Gives the list prototype one element, so the decoder knows to build LiveShowRoomInfo
        // entries.
        cache_roomList.add(new LiveShowRoomInfo());
    }

    public GetMyRoomListRsp() {
    }

    public GetMyRoomListRsp(CommonInfo commonInfo, ArrayList<LiveShowRoomInfo> roomList) {
        this.commonInfo = commonInfo;
        this.roomList = roomList;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional here, matching writeTo's choice to skip a null header.
        this.commonInfo = (CommonInfo) jceInputStream.read(cache_commonInfo, 0, false);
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
