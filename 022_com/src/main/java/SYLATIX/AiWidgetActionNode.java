/*
 * One step in an action sequence, serialized as JCE tags 0 to 2: a list of names, a loop count and
 * a playback speed that defaults to 1. Only the name list is optional on write; the two numbers
 * are always emitted.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 动作序列
 */
public final class AiWidgetActionNode extends JceStruct {

    public ArrayList<String> vecName = null;

    /**
     * 播放次数
     */
    public int iLoopCount = 0;

    /**
     * 播放速度
     */
    public double fSpeed = 1;

    public AiWidgetActionNode() {
    }


    public void writeTo(JceOutputStream _os) {
        if (null != this.vecName) {
            _os.write(vecName, 0);
        }
        _os.write(this.iLoopCount, 1);
        _os.write(this.fSpeed, 2);
    }

    /**
     * The single empty string marks the list element type as String for the decoder; the string
     * itself is never written.
     */
    static ArrayList<String> cache_vecName = new ArrayList<String>();

    static {
        cache_vecName.add("");
    }


    public void readFrom(JceInputStream _is) {
        this.vecName = (ArrayList<String>) _is.read(cache_vecName, 0, false);
        this.iLoopCount = _is.read(this.iLoopCount, 1, false);
        this.fSpeed = _is.read(this.fSpeed, 2, false);
    }


}
