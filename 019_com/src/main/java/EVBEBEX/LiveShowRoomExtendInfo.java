/*
 * Holds a room's like total, bonus total and a list of per-user InteractiveInfo entries as a JCE
 * struct under tags 0 to 2. Both long totals are always written, and the list is skipped when
 * null. The one-element static template lets readFrom decode tag 2 as a list of InteractiveInfo.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveShowRoomExtendInfo extends JceStruct {

    static ArrayList<InteractiveInfo> cache_userList = new ArrayList<InteractiveInfo>();

    static {
        cache_userList.add(new InteractiveInfo());
    }

    /**
     * These totals are longs, while the per-user likeNum and bonus in InteractiveInfo are ints, so
     * each must be read with its own width.
     */
    public long likeNum = 0;
    public long bonus = 0;
    public ArrayList<InteractiveInfo> userList = null;

    public LiveShowRoomExtendInfo() {

    }

    public LiveShowRoomExtendInfo(long likeNum, long bonus, ArrayList<InteractiveInfo> userList) {
        this.likeNum = likeNum;
        this.bonus = bonus;
        this.userList = userList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.likeNum, 0);
        _os.write(this.bonus, 1);
        if (null != this.userList) {
            _os.write(this.userList, 2);
        }

    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.likeNum = _is.read(this.likeNum, 0, false);
        this.bonus = _is.read(this.bonus, 1, false);
        // The cast to a list of InteractiveInfo follows the template's single element; the other
        // two reads keep the current value when their tag is missing.
        this.userList = (ArrayList<InteractiveInfo>) _is.read(cache_userList, 2, false);

    }
}
