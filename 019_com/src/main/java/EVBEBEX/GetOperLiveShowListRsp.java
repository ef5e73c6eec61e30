/*
 * Returns a CommonInfo header, a list of LiveShowRoomInfo and a follow status as JCE tags 0, 1 and
 * 2. Decoding relies on the two static prototypes, shared by every instance, to know the struct
 * and element types. Encoding drops null reference fields but always sends the int status.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetOperLiveShowListRsp extends JceStruct {

    static CommonInfo cache_commonInfo = new CommonInfo();
    static ArrayList<LiveShowRoomInfo> cache_roomList = new ArrayList();
    public CommonInfo commonInfo = null;
    public int followStatus = 0;
    public ArrayList<LiveShowRoomInfo> roomList = null;

    static {
        // One sample element fixes the list element type for decoding.
        cache_roomList.add(new LiveShowRoomInfo());
    }

    public GetOperLiveShowListRsp() {
    }

    /**
     * The argument order follows the tags, not the order in which the fields are declared.
     */
    public GetOperLiveShowListRsp(CommonInfo commonInfo, ArrayList<LiveShowRoomInfo> roomList, int followStatus) {
        this.commonInfo = commonInfo;
        this.roomList = roomList;
        this.followStatus = followStatus;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.commonInfo = (CommonInfo) jceInputStream.read(cache_commonInfo, 0, false);
        this.roomList = (ArrayList) jceInputStream.read(cache_roomList, 1, false);
        // A missing tag 2 leaves followStatus at its previous value.
        this.followStatus = jceInputStream.read(this.followStatus, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.commonInfo != null) {
            jceOutputStream.write(this.commonInfo, 0);
        }
        if (this.roomList != null) {
            jceOutputStream.write(this.roomList, 1);
        }
        jceOutputStream.write(this.followStatus, 2);
    }
}
