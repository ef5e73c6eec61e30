/*
 * A choice option: display text at tag 0 and the index of the next page at tag 1, both optional on
 * read. The text is skipped on write when null, while the index is always written.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AiWidgetChoiceInfo extends JceStruct {

    /**
     * 选项文本
     */
    public String strText = "";

    /**
     * 下一页index
     */
    public int iNextIndex = 0;

    public AiWidgetChoiceInfo() {
    }


    public void writeTo(JceOutputStream _os) {
        if (null != this.strText) {
            _os.write(strText, 0);
        }
        _os.write(this.iNextIndex, 1);
    }


    public void readFrom(JceInputStream _is) {
        this.strText = _is.readString(0, false);
        this.iNextIndex = _is.read(this.iNextIndex, 1, false);
    }


}
