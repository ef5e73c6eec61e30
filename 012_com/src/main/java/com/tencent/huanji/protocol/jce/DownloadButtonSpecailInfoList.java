/*
 * Wraps a single optional list of DownloadButtonSpecailInfo under tag 0. writeTo leaves the tag
 * out when the list is null. readFrom decodes it with cache_buttonlist, whose one placeholder
 * element tells the reader which element type to build.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DownloadButtonSpecailInfoList extends JceStruct {
    static ArrayList<DownloadButtonSpecailInfo> cache_buttonlist = new ArrayList();

    static {
        cache_buttonlist.add(new DownloadButtonSpecailInfo());
    }

    public ArrayList<DownloadButtonSpecailInfo> buttonlist = null;

    public DownloadButtonSpecailInfoList() {
    }

    public DownloadButtonSpecailInfoList(ArrayList<DownloadButtonSpecailInfo> buttonlist) {
        this.buttonlist = buttonlist;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.buttonlist != null) {
            _os.write(this.buttonlist, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Passes false for required, so a message with no tag 0 still decodes.
        this.buttonlist = (ArrayList) _is.read(cache_buttonlist, 0, false);
    }
}
