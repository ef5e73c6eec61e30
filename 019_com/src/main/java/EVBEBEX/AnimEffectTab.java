/*
 * Groups animation effects under a tab with an ID, key, name and new-item flag, serialised as a
 * JCE struct whose writeTo and readFrom use matching tags 0 to 4.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AnimEffectTab extends JceStruct {

    /**
     * The static block puts one empty AnimEffect here so the reader can learn the element type of
     * the list at tag 3.
     */
    static ArrayList<AnimEffect> cache_vecAnim = new ArrayList();
    public int tabId = 0;
    public String tabKey = "";
    public String tabName = "";
    public ArrayList<AnimEffect> vecAnim = null;
    public int iHasNewFlag = 0;

    public AnimEffectTab() {
    }

    public void writeTo(JceOutputStream _os) {
        // Int fields are written unconditionally, unlike the strings and the list, which are
        // skipped when null.
        _os.write(this.tabId, 0);
        if (this.tabKey != null) {
            _os.write(this.tabKey, 1);
        }
        if (this.tabName != null) {
            _os.write(this.tabName, 2);
        }
        if (this.vecAnim != null) {
            _os.write(this.vecAnim, 3);
        }
        _os.write(this.iHasNewFlag, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Passing the current value as the default leaves tabId unchanged (0 on a fresh object)
        // when tag 0 is absent.
        this.tabId = _is.read(this.tabId, 0, false);
        this.tabKey = _is.readString(1, false);
        this.tabName = _is.readString(2, false);
        this.vecAnim = (ArrayList)_is.read(cache_vecAnim, 3, false);
        this.iHasNewFlag = _is.read(this.iHasNewFlag, 4, false);
    }

    static {
        cache_vecAnim.add(new AnimEffect());
    }
}
