/*
 * Describes one widget action as a JCE struct: a list of action nodes, optional content, a trace
 * string and a delay in milliseconds, bound to tags 0 to 3. writeTo emits the tags in ascending
 * order and skips null references. readFrom reads the same tags back in the same order, so the two
 * methods must change together.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 动作信息
 */
public final class AiWidgetActionInfo extends JceStruct {

    public ArrayList<AiWidgetActionNode> vecActionNode = null;

    /**
     * 内容信息
     */
    public AiWidgetContentInfo stContentInfo = null;

    public String strTrace = "";

    /**
     * Always written at tag 3, even when zero. On read, a missing tag leaves the current value in
     * place.
     */
    public int iDelayMs = 0;

    public AiWidgetActionInfo() {
    }


    public void writeTo(JceOutputStream _os) {
        if (null != this.vecActionNode) {
            _os.write(vecActionNode, 0);
        }
        if (null != this.stContentInfo) {
            _os.write(stContentInfo, 1);
        }
        if (null != this.strTrace) {
            _os.write(strTrace, 2);
        }
        _os.write(this.iDelayMs, 3);
    }

    /**
     * Prototype list for readFrom: its one placeholder node tells the decoder which element type
     * to build for tag 0.
     */
    static ArrayList<AiWidgetActionNode> cache_vecActionNode = new ArrayList<AiWidgetActionNode>();

    static {
        cache_vecActionNode.add(new AiWidgetActionNode());
    }

    static AiWidgetContentInfo cache_stContentInfo = new AiWidgetContentInfo();


    public void readFrom(JceInputStream _is) {
        this.vecActionNode = (ArrayList<AiWidgetActionNode>) _is.read(cache_vecActionNode, 0, false);
        this.stContentInfo = (AiWidgetContentInfo) _is.read(cache_stContentInfo, 1, false);
        this.strTrace = _is.readString(2, false);
        this.iDelayMs = _is.read(this.iDelayMs, 3, false);
    }


}
