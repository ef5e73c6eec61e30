/*
 * Holds one map from String to Long at JCE tag 0, written only when non-null and read back as
 * optional.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class VisitedLiveShowItem extends JceStruct {

    public Map<String, Long> mapVisitRoom = null;

    public VisitedLiveShowItem() {
    }

    public VisitedLiveShowItem(Map<String, Long> mapVisitRoom) {
        this.mapVisitRoom = mapVisitRoom;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.mapVisitRoom) {
            _os.write(this.mapVisitRoom, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The map's key and value types come from the single sample entry in cache_mapVisitRoom.
        this.mapVisitRoom = (Map<String, Long>) _is.read(cache_mapVisitRoom, 0, false);
    }

    static Map<String, Long> cache_mapVisitRoom = new HashMap<String, Long>();

    static {
        // Only the types of this entry matter for decoding.
        String key = "";
        Long value = 0L;
        cache_mapVisitRoom.put(key, value);
    }
}
