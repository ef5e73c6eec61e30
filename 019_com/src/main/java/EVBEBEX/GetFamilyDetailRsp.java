/*
 * Response combining a FamilyInfo (tag 0), a list of LiveShowRoomInfo (tag 1) and a CommonInfo
 * (tag 2). Decoding nests: reading tag 0 runs FamilyInfo's own tagged read inside this one, and
 * the list is decoded element by element using the single-item prototype. Any null field is
 * omitted by writeTo.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetFamilyDetailRsp extends JceStruct {

    public FamilyInfo famInfo = null;
    public ArrayList<LiveShowRoomInfo> vecLiveList = null;
    public CommonInfo commonInfo = null;

    public GetFamilyDetailRsp() {
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (famInfo != null) {
            jceoutputstream.write(famInfo, 0);
        }
        if (vecLiveList != null) {
            jceoutputstream.write(vecLiveList, 1);
        }
        if (commonInfo != null) {
            jceoutputstream.write(commonInfo, 2);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        famInfo = (FamilyInfo) jceinputstream.read(cache_famInfo, 0, false);
        vecLiveList = (ArrayList) jceinputstream.read(cache_vecLiveList, 1, false);
        commonInfo = (CommonInfo) jceinputstream.read(cache_commonInfo, 2, false);
    }

    static FamilyInfo cache_famInfo;
    static ArrayList<LiveShowRoomInfo> cache_vecLiveList;
    static CommonInfo cache_commonInfo;

    static {
        cache_famInfo = new FamilyInfo();
        // One default LiveShowRoomInfo in the list marks the element type for decoding tag 1.
        cache_vecLiveList = new ArrayList<LiveShowRoomInfo>();
        LiveShowRoomInfo liveShowRoomInfo = new LiveShowRoomInfo();
        cache_vecLiveList.add(liveShowRoomInfo);
        cache_commonInfo = new CommonInfo();
    }
}
