/*
 * Pairs a list of LiveShowRoomInfo records at tag 0 with one string at tag 1 for JCE transfer.
 * Either is skipped on write when null, and both are optional on read.
 */
package ZALMEFEN;

import EVBEBEX.LiveShowRoomInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RecomInfo extends JceStruct {

    public ArrayList<LiveShowRoomInfo> roomInfoList = null;

    public String hotPageUrl_h5 = "";

    public RecomInfo() {
    }

    public RecomInfo(ArrayList<LiveShowRoomInfo> roomInfoList, String hotPageUrl_h5) {
        this.roomInfoList = roomInfoList;
        this.hotPageUrl_h5 = hotPageUrl_h5;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.roomInfoList) {
            _os.write(this.roomInfoList, 0);
        }
        if (null != this.hotPageUrl_h5) {
            _os.write(this.hotPageUrl_h5, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The element type comes from cache_roomInfoList, whose single sample element is how the
        // stream learns to decode LiveShowRoomInfo entries.
        this.roomInfoList = (ArrayList<LiveShowRoomInfo>) _is.read(cache_roomInfoList, 0, false);
        this.hotPageUrl_h5 = _is.readString(1, false);
    }

    static ArrayList<LiveShowRoomInfo> cache_roomInfoList = new ArrayList<LiveShowRoomInfo>();

    static {
        // One element is added so the prototype list carries an element type.
        LiveShowRoomInfo liveShowRoomInfo = new LiveShowRoomInfo();
        cache_roomInfoList.add(liveShowRoomInfo);
    }
}
