/*
 * Response to the basic call: frequency, widget info, per-category event actions, extension map,
 * uin, sequence, menu items and checksums at tags 0 to 7. Tags 0 to 2 are written without null
 * checks and read as required, so iFreq, stAiWidgetInfo and mapCateActions form the mandatory
 * core; tags 3 to 7 are optional. mapCateActions holds AiWidgetEventActions, which hold action
 * sets, so decoding this struct pulls in the whole action tree.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AiWidgetBasicRsp extends JceStruct {

    public int iFreq = 0;

    public AiWidgetInfo stAiWidgetInfo = null;

    /**
     * Integer-keyed categories. Each value holds that category's own map from integer key to
     * action set.
     */
    public Map<Integer, AiWidgetEventActions> mapCateActions = null;

    public Map<String, String> mapExtInfo = null;


    /**
     * A missing tag 4 on read keeps the current value, 0L on a fresh instance.
     */
    public long lUin = 0L;

    public int iSeq = 0;

    /**
     * 菜单选项
     */
    public ArrayList<AiWidgetMenuItemInfo> vecMenuItem = null;

    public Map<Integer, String> mapCheckSum = null;

    public AiWidgetBasicRsp() {
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.iFreq, 0);
        // Written without a null check, unlike the optional fields that follow. readFrom treats
        // tags 1 and 2 as required.
        _os.write(this.stAiWidgetInfo, 1);
        _os.write(this.mapCateActions, 2);
        if (null != this.mapExtInfo) {
            _os.write(mapExtInfo, 3);
        }
        _os.write(this.lUin, 4);
        _os.write(this.iSeq, 5);
        if (null != this.vecMenuItem) {
            _os.write(vecMenuItem, 6);
        }
        if (null != this.mapCheckSum) {
            _os.write(mapCheckSum, 7);
        }
    }

    static AiWidgetInfo cache_stAiWidgetInfo = new AiWidgetInfo();

    /**
     * The placeholder value gives the decoder the nested struct type for each map entry.
     */
    static Map<Integer, AiWidgetEventActions> cache_mapCateActions = new HashMap<Integer, AiWidgetEventActions>();

    static {
        cache_mapCateActions.put(0, new AiWidgetEventActions());
    }

    static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();

    static {
        cache_mapExtInfo.put("", "");
    }

    static ArrayList<AiWidgetMenuItemInfo> cache_vecMenuItem = new ArrayList<AiWidgetMenuItemInfo>();

    static {
        cache_vecMenuItem.add(new AiWidgetMenuItemInfo());
    }

    static Map<Integer, String> cache_mapCheckSum = new HashMap<Integer, String>();

    static {
        cache_mapCheckSum.put(0, "");
    }


    public void readFrom(JceInputStream _is) {
        // The three required reads come first, matching ascending tag order; a stream missing any
        // of them fails to decode.
        this.iFreq = _is.read(this.iFreq, 0, true);
        this.stAiWidgetInfo = (AiWidgetInfo) _is.read(cache_stAiWidgetInfo, 1, true);
        this.mapCateActions = (Map<Integer, AiWidgetEventActions>) _is.read(cache_mapCateActions, 2, true);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 3, false);

        this.lUin = _is.read(this.lUin, 4, false);
        this.iSeq = _is.read(this.iSeq, 5, false);
        this.vecMenuItem = (ArrayList<AiWidgetMenuItemInfo>) _is.read(cache_vecMenuItem, 6, false);
        this.mapCheckSum = (Map<Integer, String>) _is.read(cache_mapCheckSum, 7, false);
    }


}
