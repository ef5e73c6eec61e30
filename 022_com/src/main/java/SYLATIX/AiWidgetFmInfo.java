/*
 * Radio show info: id, name, audio url, cover url, owner, duration and show url at tags 0 to 6.
 * Each string is skipped on write when null, and every tag is optional on read. Only the duration
 * at tag 5 is always written, placed between string tags.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 电台信息
 */
public final class AiWidgetFmInfo extends JceStruct {

    /**
     * 节目id
     */
    public String strShowId = "";

    /**
     * 节目名
     */
    public String strShowName = "";

    /**
     * 音频url
     */
    public String strAudioUrl = "";
    /**
     * 封面url
     */
    public String strCoverUrl = "";

    /**
     * 拥有者
     */
    public String strOwner = "";

    /**
     * 节目时长
     */
    public int iShowDuration = 0;

    /**
     * 节目url
     */
    public String strShowUrl = "";


    public AiWidgetFmInfo() {
    }


    public void writeTo(JceOutputStream _os) {
        if (null != this.strShowId) {
            _os.write(strShowId, 0);
        }
        if (null != this.strShowName) {
            _os.write(strShowName, 1);
        }
        if (null != this.strAudioUrl) {
            _os.write(strAudioUrl, 2);
        }
        if (null != this.strCoverUrl) {
            _os.write(strCoverUrl, 3);
        }
        if (null != this.strOwner) {
            _os.write(strOwner, 4);
        }
        // Emitted in its tag position between owner and show url, because writeTo and readFrom
        // both go through the tags in ascending order.
        _os.write(this.iShowDuration, 5);
        if (null != this.strShowUrl) {
            _os.write(strShowUrl, 6);
        }
    }


    /**
     * Reads mirror writeTo tag for tag; the duration keeps its current value when tag 5 is
     * missing.
     */
    public void readFrom(JceInputStream _is) {
        this.strShowId = _is.readString(0, false);

        this.strShowName = _is.readString(1, false);

        this.strAudioUrl = _is.readString(2, false);

        this.strCoverUrl = _is.readString(3, false);
        this.strOwner = _is.readString(4, false);
        this.iShowDuration = _is.read(this.iShowDuration, 5, false);
        this.strShowUrl = _is.readString(6, false);
    }


}
