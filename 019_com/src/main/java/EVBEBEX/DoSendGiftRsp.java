/*
 * Response to sending a gift: common metadata plus score, limit and balance ints at tags 0 to 3.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DoSendGiftRsp extends JceStruct {

    static CommonInfo cache_commonInfo = new CommonInfo();
    public CommonInfo commonInfo = null;
    public int score = 0;
    public int limit = 0;
    public int balance = 0;

    public DoSendGiftRsp() {
    }

    /**
     * Only commonInfo can be absent from the output. The three ints are written even when 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.commonInfo != null) {
            _os.write(this.commonInfo, 0);
        }
        _os.write(this.score, 1);
        _os.write(this.limit, 2);
        _os.write(this.balance, 3);
    }

    public void readFrom(JceInputStream _is) {
        // commonInfo is decoded through the CommonInfo template. The ints keep their current
        // values when their tags are missing.
        this.commonInfo = (CommonInfo)_is.read(cache_commonInfo, 0, false);
        this.score = _is.read(this.score, 1, false);
        this.limit = _is.read(this.limit, 2, false);
        this.balance = _is.read(this.balance, 3, false);
    }
}
