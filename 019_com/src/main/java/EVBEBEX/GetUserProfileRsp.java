/*
 * Carries a user profile: an InteractiveInfo at JCE tag 0, a list of LiveShowRoomInfo history
 * rooms at tag 1 and a SimpleRankInfo at tag 2. readFrom decodes all three as optional through
 * static prototypes shared across instances. writeTo sends only the non-null ones, so any mix of
 * the three can be absent.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetUserProfileRsp extends JceStruct {

    /**
     * Only the list prototype gets a sample element; the two struct prototypes are used as they
     * are.
     */
    static ArrayList<LiveShowRoomInfo> cache_historyRooms = new ArrayList();
    static InteractiveInfo cache_user_info = new InteractiveInfo();
    static SimpleRankInfo cache_rank_info = new SimpleRankInfo();
    public ArrayList<LiveShowRoomInfo> historyRooms = null;
    public SimpleRankInfo rank_info = null;
    public InteractiveInfo user_info = null;

    static {
        cache_historyRooms.add(new LiveShowRoomInfo());
    }

    public GetUserProfileRsp() {
    }

    /**
     * The argument order follows tags 0, 1 and 2 rather than the field declarations.
     */
    public GetUserProfileRsp(InteractiveInfo user_info, ArrayList<LiveShowRoomInfo> historyRooms, SimpleRankInfo rank_info) {
        this.user_info = user_info;
        this.historyRooms = historyRooms;
        this.rank_info = rank_info;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.user_info = (InteractiveInfo) jceInputStream.read(cache_user_info, 0, false);
        this.historyRooms = (ArrayList) jceInputStream.read(cache_historyRooms, 1, false);
        // Decoded last, matching its position in writeTo.
        this.rank_info = (SimpleRankInfo) jceInputStream.read(cache_rank_info, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.user_info != null) {
            jceOutputStream.write(this.user_info, 0);
        }
        if (this.historyRooms != null) {
            jceOutputStream.write(this.historyRooms, 1);
        }
        if (this.rank_info != null) {
            jceOutputStream.write(this.rank_info, 2);
        }
    }
}
