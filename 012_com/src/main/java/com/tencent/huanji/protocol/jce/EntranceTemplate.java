/*
 * Encodes an entrance template: an id, a background image URL and colour, an ActionUrl, a stats
 * id, and blocks, which is a list of rows that each hold a list of EntranceBlock. All six tags, 0
 * to 5, are written with no null checks and read as required, so each must be present in a
 * message.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class EntranceTemplate extends JceStruct {
    static ActionUrl cache_actionUrl = new ActionUrl();
    /**
     * A nested template needs one inner list that holds one block, so the reader can learn both
     * the row type and the element type two levels down; the static block below builds that list.
     */
    static ArrayList<ArrayList<EntranceBlock>> cache_blocks = new ArrayList();

    static {
        ArrayList<EntranceBlock> arrayList = new ArrayList();
        arrayList.add(new EntranceBlock());
        cache_blocks.add(arrayList);
    }

    public long id = 0;
    public String bgImgUrl = "";
    public String bgColor = "";
    public ActionUrl actionUrl = null;
    public String statsId = "";
    public ArrayList<ArrayList<EntranceBlock>> blocks = null;

    public EntranceTemplate() {
    }

    public EntranceTemplate(long id, String bgImgUrl, String bgColor, ActionUrl actionUrl, String statsId,
            ArrayList<ArrayList<EntranceBlock>> blocks) {
        this.id = id;
        this.bgImgUrl = bgImgUrl;
        this.bgColor = bgColor;
        this.actionUrl = actionUrl;
        this.statsId = statsId;
        this.blocks = blocks;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        _os.write(this.bgImgUrl, 1);
        _os.write(this.bgColor, 2);
        _os.write(this.actionUrl, 3);
        _os.write(this.statsId, 4);
        _os.write(this.blocks, 5);
    }

    public void readFrom(JceInputStream _is) {
        this.id = _is.read(this.id, 0, true);
        this.bgImgUrl = _is.readString(1, true);
        this.bgColor = _is.readString(2, true);
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 3, true);
        this.statsId = _is.readString(4, true);
        // Each decoded EntranceBlock runs its own readFrom, so a block missing any of its required
        // tags makes the whole template fail to decode.
        this.blocks = (ArrayList) _is.read(cache_blocks, 5, true);
    }
}
