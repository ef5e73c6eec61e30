/*
 * Wraps a single integer-keyed map of action sets at tag 0, written only when non-null and
 * optional on read. It is the value type of AiWidgetBasicRsp's category map, the middle level
 * between category and action set.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AiWidgetEventActions extends JceStruct {

    /**
     * 所有事件
     */
    public Map<Integer, AiWidgetActionSet> mapEventActions = null;

    public AiWidgetEventActions() {
    }


    public void writeTo(JceOutputStream _os) {
        if (null != this.mapEventActions) {
            _os.write(mapEventActions, 0);
        }
    }

    /**
     * The placeholder entry (0, empty action set) tells the decoder to build AiWidgetActionSet
     * values under Integer keys.
     */
    static Map<Integer, AiWidgetActionSet> cache_mapEventActions = new HashMap<Integer, AiWidgetActionSet>();

    static {
        cache_mapEventActions.put(0, new AiWidgetActionSet());
    }


    public void readFrom(JceInputStream _is) {
        this.mapEventActions = (Map<Integer, AiWidgetActionSet>) _is.read(cache_mapEventActions, 0, false);
    }


}
