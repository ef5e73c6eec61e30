/*
 * Flattens an EVBEBEX.LiveShowNotice, whose notice_items_map groups notices by integer key, into a
 * flat list of display notices. Each produced item takes its type from the group key. Its text,
 * link, colours and extra map come from the StNoticeInfo entry. Output order follows the map's
 * entry iteration, then each group's list order.
 */
package com.syteria.commoncode.module.livevideo.model;

import EVBEBEX.StNoticeInfo;
import EVBEBEX.StNoticeItems;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class LiveShowNotice implements SmartParcelable {
    @NeedParcel
    public int type;

    @NeedParcel
    public String content;

    @NeedParcel
    public String jumpUrl;

    @NeedParcel
    public String nick;

    @NeedParcel
    public String nickColor;

    @NeedParcel
    public String contentColor;

    /**
     * Set by reference from the source, so changes to the source map show through here.
     */
    @NeedParcel
    public Map<String, String> extendInfoMap = null;

    public LiveShowNotice() {
    }

    /**
     * type is not a parameter and stays 0.
     */
    public LiveShowNotice(String content, String jumpUrl, String nick, String nickColor, String contentColor, Map<String, String> map) {
        this.content = content;
        this.jumpUrl = jumpUrl;
        this.nick = nick;
        this.nickColor = nickColor;
        this.contentColor = contentColor;
        extendInfoMap = map;
    }

    /**
     * Always returns a list, which is empty when the notice or its map is null or holds nothing
     * usable.
     */
    public static ArrayList<LiveShowNotice> liveShowNoticeFromJce(EVBEBEX.LiveShowNotice showNotice) {

        final ArrayList<LiveShowNotice> result = new ArrayList<>();

        if (null != showNotice && showNotice.notice_items_map != null) {

            final Iterator<Map.Entry<Integer, StNoticeItems>> itNoticeItem = showNotice.notice_items_map.entrySet().iterator();

            while (itNoticeItem.hasNext()) {
                final Map.Entry<Integer, StNoticeItems> pair = itNoticeItem.next();

                // The key is unboxed, and every notice in this group takes it as its type; for
                // example, a key of 3 holding two notices yields two items with type 3.
                final int key = pair.getKey().intValue();
                final StNoticeItems value = pair.getValue();

                // Groups with a null value or an empty notice list add nothing.
                if (null == value || null == value.notice_vec || value.notice_vec.size() <= 0) {
                    continue;
                }

                final Iterator<StNoticeInfo> itNoticeInfo = value.notice_vec.iterator();

                while (itNoticeInfo.hasNext()) {
                    final StNoticeInfo tmp = itNoticeInfo.next();

                    // Null entries are skipped, so the result can be shorter than the total notice
                    // count.
                    if (null == tmp) {
                        continue;
                    }

                    final LiveShowNotice item = new LiveShowNotice();

                    item.content = tmp.content;
                    item.jumpUrl = tmp.jumpUrl;
                    item.type = key;
                    item.nick = tmp.nick;
                    item.contentColor = tmp.contentColor;
                    item.nickColor = tmp.nickColor;
                    item.extendInfoMap = tmp.extend_info_map;

                    result.add(item);
                }
            }
        }

        return result;
    }
}
