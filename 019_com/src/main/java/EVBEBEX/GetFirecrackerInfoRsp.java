/*
 * Response with an animation URL string, four longs and a boolean flag under JCE tags 0 to 5. Only
 * the string can be skipped on write; every other field is always sent.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetFirecrackerInfoRsp extends JceStruct {

    public String sAnimationUrl = "";
    public long uiBeginTime = 0;
    public long uiEndTime = 0;
    public long uiBoomScore = 0;
    public long uiCurScore = 0;
    /**
     * Starts true, so a decoded message that lacks tag 5 reports true, because readFrom uses the
     * current value as the fallback.
     */
    public boolean bIsInActivity = true;

    public GetFirecrackerInfoRsp() {
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (sAnimationUrl != null) {
            jceoutputstream.write(sAnimationUrl, 0);
        }
        jceoutputstream.write(uiBeginTime, 1);
        jceoutputstream.write(uiEndTime, 2);
        jceoutputstream.write(uiBoomScore, 3);
        jceoutputstream.write(uiCurScore, 4);
        jceoutputstream.write(bIsInActivity, 5);
    }

    public void readFrom(JceInputStream jceinputstream) {
        sAnimationUrl = jceinputstream.readString(0, false);
        uiBeginTime = jceinputstream.read(uiBeginTime, 1, false);
        uiEndTime = jceinputstream.read(uiEndTime, 2, false);
        uiBoomScore = jceinputstream.read(uiBoomScore, 3, false);
        uiCurScore = jceinputstream.read(uiCurScore, 4, false);
        bIsInActivity = jceinputstream.read(bIsInActivity, 5, false);
    }
}
