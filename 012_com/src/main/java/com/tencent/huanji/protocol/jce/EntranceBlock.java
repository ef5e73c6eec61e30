/*
 * Encodes one entrance block: a type byte, a name, an image URL, a background colour, a nested
 * ActionUrl, a stats id and an optional string map. Tags 0 to 5 are always written and are read as
 * required, so a message missing any of them fails to decode. Tag 6 is optional in both
 * directions.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class EntranceBlock extends JceStruct {
    static ActionUrl cache_actionUrl = new ActionUrl();
    static Map<String, String> cache_extInfo = new HashMap();

    static {
        // One placeholder entry gives the map template its key and value types for the decoder.
        cache_extInfo.put("", "");
    }

    public byte type = (byte) 0;
    public String name = "";
    public String imgUrl = "";
    public String bgColor = "";
    public ActionUrl actionUrl = null;
    public String statsId = "";
    /**
     * The only field that starts null and is guarded on write.
     */
    public Map<String, String> extInfo = null;

    public EntranceBlock() {
    }

    public EntranceBlock(byte type, String name, String imgUrl, String bgColor, ActionUrl actionUrl, String statsId,
            Map<String, String> extInfo) {
        this.type = type;
        this.name = name;
        this.imgUrl = imgUrl;
        this.bgColor = bgColor;
        this.actionUrl = actionUrl;
        this.statsId = statsId;
        this.extInfo = extInfo;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.name, 1);
        _os.write(this.imgUrl, 2);
        _os.write(this.bgColor, 3);
        _os.write(this.actionUrl, 4);
        _os.write(this.statsId, 5);
        if (this.extInfo != null) {
            _os.write(this.extInfo, 6);
        }
    }

    /**
     * Reads the same tags in the same order writeTo emits them. Only extInfo passes false,
     * matching its null check on write.
     */
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        this.name = _is.readString(1, true);
        this.imgUrl = _is.readString(2, true);
        this.bgColor = _is.readString(3, true);
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 4, true);
        this.statsId = _is.readString(5, true);
        this.extInfo = (Map) _is.read(cache_extInfo, 6, false);
    }
}
