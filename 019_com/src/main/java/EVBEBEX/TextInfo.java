/*
 * Text style pair of a raw size as a long and a colour string, on tags 0 and 1.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 文字信息
 */
public final class TextInfo extends JceStruct {

    /**
     * 文字大小(传递原始文字大小值)
     */
    public long textSize = 0;
    /**
     * 文字颜色
     */
    public String textColor = "";

    public TextInfo() {
    }

    /**
     * textSize is always written, even at zero; textColor is skipped when null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.textSize, 0);
        if (null != this.textColor) {
            _os.write(this.textColor, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.textSize = _is.read(this.textSize, 0, false);
        this.textColor = _is.readString(1, false);
    }

}
