/*
 * Groups action infos under an integer id for JCE transfer. The id at tag 0 is always written, and
 * the action list at tag 1 is written only when non-null. readFrom reads both as optional and
 * decodes list elements from the shared prototype list.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 动作集合
 */
public final class AiWidgetActionSet extends JceStruct {

    /**
     * actionSet唯一标识符
     */
    public int iID = 0;

    /**
     * 包含的动作信息列表
     */
    public ArrayList<AiWidgetActionInfo> vecActionInfo = null;

    public AiWidgetActionSet() {
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.iID, 0);
        if (null != this.vecActionInfo) {
            _os.write(vecActionInfo, 1);
        }
    }

    /**
     * Shared by every instance and read only as a type template during decoding.
     */
    static ArrayList<AiWidgetActionInfo> cache_vecActionInfo = new ArrayList<AiWidgetActionInfo>();

    static {
        cache_vecActionInfo.add(new AiWidgetActionInfo());
    }


    public void readFrom(JceInputStream _is) {
        this.iID = _is.read(this.iID, 0, false);
        this.vecActionInfo = (ArrayList<AiWidgetActionInfo>) _is.read(cache_vecActionInfo, 1, false);
    }


}
