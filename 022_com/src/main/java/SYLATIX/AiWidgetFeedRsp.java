/*
 * Feed response: a result code, an action set, newest and changed game values, an extension map
 * and a validator at tags 0 to 5. Only the code is always written; every other field is skipped
 * when null, and all six tags are optional on read, so a decoded response may lack any part. Each
 * struct tag decodes through its own static prototype.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AiWidgetFeedRsp extends JceStruct {

    public int iCode = 0;

    public AiWidgetActionSet stActionSet = null;

    public RspGameValue stNewestGameVal = null;


    /**
     * Same struct type as tag 2 but a separate tag, so the two values never overwrite each other
     * on read.
     */
    public RspGameValue stChangeGameVal = null;

    public Map<String, String> mapExtInfo = null;

    public AiWidgetValidator stValidator = null;

    public AiWidgetFeedRsp() {
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.iCode, 0);
        if (null != this.stActionSet) {
            _os.write(stActionSet, 1);
        }
        if (null != this.stNewestGameVal) {
            _os.write(stNewestGameVal, 2);
        }
        if (null != this.stChangeGameVal) {
            _os.write(stChangeGameVal, 3);
        }
        if (null != this.mapExtInfo) {
            _os.write(mapExtInfo, 4);
        }
        if (null != this.stValidator) {
            _os.write(stValidator, 5);
        }
    }

    static AiWidgetActionSet cache_stActionSet = new AiWidgetActionSet();

    static RspGameValue cache_stNewestGameVal = new RspGameValue();

    /**
     * A separate prototype from cache_stNewestGameVal even though both are RspGameValue.
     */
    static RspGameValue cache_stChangeGameVal = new RspGameValue();

    static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();

    static {
        cache_mapExtInfo.put("", "");
    }

    static AiWidgetValidator cache_stValidator = new AiWidgetValidator();


    public void readFrom(JceInputStream _is) {
        // A missing code tag leaves iCode at its current value, 0 on a fresh instance.
        this.iCode = _is.read(this.iCode, 0, false);
        this.stActionSet = (AiWidgetActionSet) _is.read(cache_stActionSet, 1, false);
        this.stNewestGameVal = (RspGameValue) _is.read(cache_stNewestGameVal, 2, false);
        this.stChangeGameVal = (RspGameValue) _is.read(cache_stChangeGameVal, 3, false);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 4, false);
        this.stValidator = (AiWidgetValidator) _is.read(cache_stValidator, 5, false);
    }


}
