/*
 * Carries three numeric values as JCE tags 0 to 2. Every field is primitive, so writeTo always
 * emits all three, and readFrom keeps a field's current value when its tag is missing.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AiWidgetBabaInfo extends JceStruct {

    public int iCount = 0;

    public int iNew = 0;

    public long lNewBabaTimeLeft = 0;

    public AiWidgetBabaInfo() {
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.iCount, 0);
        _os.write(this.iNew, 1);
        _os.write(this.lNewBabaTimeLeft, 2);
    }


    public void readFrom(JceInputStream _is) {
        this.iCount = _is.read(this.iCount, 0, false);
        this.iNew = _is.read(this.iNew, 1, false);
        this.lNewBabaTimeLeft = _is.read(this.lNewBabaTimeLeft, 2, false);
    }


}
