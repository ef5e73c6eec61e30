/*
 * Describes a timed item for JCE transport at tags 0 to 17: identity and text, begin and end
 * times, run counts, an image, button placement and size, a target, and an optional recommendation
 * id byte array. Tags 0 to 8 are written unconditionally and are required on read. Tags 9 to 17
 * are optional, and the strings and the array among them are skipped on write when null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FlashInfo extends JceStruct {
    /**
     * A one-element byte array used as a type sample so the reader decodes tag 17 as bytes; the
     * static block sets its single element to 0.
     */
    static byte[] cache_recommend_id = new byte[1];
    public long beginTime = 0;
    public String btnImage = "";
    public int btnMarginBottom = 0;
    public int btnMarginLeft = 0;
    public int btnWidth = 0;
    public int btnHeight = 0;
    public String desc = "";
    public long endTime = 0;
    public long id = 0;
    public String image = "";
    public int runTime = 0;
    public byte runTimes = (byte) 0;
    public byte[] recommend_id = null;
    public int splashType = 0;
    public byte status = (byte) 0;
    public String target = "";
    public int targetType = 0;
    public String title = "";

    static {
        cache_recommend_id[0] = (byte) 0;
    }

    public FlashInfo() {
    }

    /**
     * Button sizes are passed height before width, matching tags 12 and 13, even though the fields
     * are declared width first.
     */
    public FlashInfo(long id, String title, String desc, long beginTime, long endTime, int runTime, byte runTimes, String image, byte status, String btnImage, int btnMarginLeft, int btnMarginBottom, int btnHeight, int btnWidth, int splashType, int targetType, String target, byte[] recommend_id) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.runTime = runTime;
        this.runTimes = runTimes;
        this.image = image;
        this.status = status;
        this.btnImage = btnImage;
        this.btnMarginLeft = btnMarginLeft;
        this.btnMarginBottom = btnMarginBottom;
        this.btnHeight = btnHeight;
        this.btnWidth = btnWidth;
        this.splashType = splashType;
        this.targetType = targetType;
        this.target = target;
        this.recommend_id = recommend_id;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        // title, desc and image are written without a null check; they start as empty strings.
        _os.write(this.title, 1);
        _os.write(this.desc, 2);
        _os.write(this.beginTime, 3);
        _os.write(this.endTime, 4);
        _os.write(this.runTime, 5);
        _os.write(this.runTimes, 6);
        _os.write(this.image, 7);
        _os.write(this.status, 8);
        if (this.btnImage != null) {
            _os.write(this.btnImage, 9);
        }
        _os.write(this.btnMarginLeft, 10);
        _os.write(this.btnMarginBottom, 11);
        _os.write(this.btnHeight, 12);
        _os.write(this.btnWidth, 13);
        _os.write(this.splashType, 14);
        _os.write(this.targetType, 15);
        if (this.target != null) {
            _os.write(this.target, 16);
        }
        if (this.recommend_id != null) {
            _os.write(this.recommend_id, 17);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The reads must stay in ascending tag order. The first nine are required, so a payload
        // that lacks tag 7, for example, fails to decode.
        this.id = _is.read(this.id, 0, true);
        this.title = _is.readString(1, true);
        this.desc = _is.readString(2, true);
        this.beginTime = _is.read(this.beginTime, 3, true);
        this.endTime = _is.read(this.endTime, 4, true);
        this.runTime = _is.read(this.runTime, 5, true);
        this.runTimes = _is.read(this.runTimes, 6, true);
        this.image = _is.readString(7, true);
        this.status = _is.read(this.status, 8, true);
        // From tag 9 on, a missing tag leaves numeric fields at their current values, so a payload
        // that stops at tag 8 still decodes.
        this.btnImage = _is.readString(9, false);
        this.btnMarginLeft = _is.read(this.btnMarginLeft, 10, false);
        this.btnMarginBottom = _is.read(this.btnMarginBottom, 11, false);
        this.btnHeight = _is.read(this.btnHeight, 12, false);
        this.btnWidth = _is.read(this.btnWidth, 13, false);
        this.splashType = _is.read(this.splashType, 14, false);
        this.targetType = _is.read(this.targetType, 15, false);
        this.target = _is.readString(16, false);
        this.recommend_id = (byte[]) _is.read(cache_recommend_id, 17, false);
    }
}
