/*
 * Two integers, a health value at tag 0 and a state code at tag 1. Both are written
 * unconditionally and read as optional JCE fields, so a missing tag leaves that field unchanged.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PetHealthInfo extends JceStruct {
    public int iHealthy = 0;    // _EOP_ 当前生命值
    public int iState   = 0;    // _EOP_ 0：正常、1：生病、2：已死

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iHealthy, 0);
        _os.write(this.iState, 1);
    }


    @Override
    public void readFrom(JceInputStream _is) {
        this.iHealthy = _is.read(this.iHealthy, 0, false);
        this.iState = _is.read(this.iState, 1, false);
    }
}
