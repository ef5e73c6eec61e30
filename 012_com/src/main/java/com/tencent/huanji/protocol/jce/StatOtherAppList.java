/*
 * Wraps a list of StatOtherApp records with a separate size count, encoded as JCE tags 0 and 1;
 * size is its own field and is not derived from the list here.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class StatOtherAppList extends JceStruct {
    /**
     * Template list for decoding tag 0; its one default StatOtherApp tells the decoder which
     * struct type to build for each element.
     */
    static ArrayList<StatOtherApp> cache_itemList = new ArrayList();
    public ArrayList<StatOtherApp> itemList;
    public int size;

    static {
        StatOtherApp app = new StatOtherApp();
        cache_itemList.add(app);
    }

    public StatOtherAppList() {
    }

    public StatOtherAppList(ArrayList<StatOtherApp> itemList, int size) {
        this.itemList = itemList;
        this.size = size;
    }

    public void writeTo(JceOutputStream stream) {
        // A null list omits tag 0, while size is always written.
        if (this.itemList != null) {
            stream.write(this.itemList, 0);
        }
        stream.write(this.size, 1);
    }

    public void readFrom(JceInputStream stream) {
        this.itemList = (ArrayList) stream.read(cache_itemList, 0, false);
        this.size = stream.read(this.size, 1, false);
    }
}
