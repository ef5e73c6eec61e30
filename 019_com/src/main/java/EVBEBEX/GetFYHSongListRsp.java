/*
 * Wraps one string, jsonMusicInfo, as JCE tag 0, written only when non-null and read back as
 * optional, so an empty message still decodes.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetFYHSongListRsp extends JceStruct {

    public String jsonMusicInfo = "";

    public GetFYHSongListRsp() {
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (jsonMusicInfo != null) {
            jceoutputstream.write(jsonMusicInfo, 0);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        jsonMusicInfo = jceinputstream.readString(0, false);
    }
}
