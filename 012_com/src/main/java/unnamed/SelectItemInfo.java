/*
 * Mutable per-type record shared by the adapter and its listeners. It holds the loaded items with
 * their count, plus the selected flag, selectedTotal and selectedItems.
 */
package unnamed;

import java.util.ArrayList;

public class SelectItemInfo {
    public ArrayList items;
    public boolean selected;
    public int selectedTotal;
    public ArrayList selectedItems;
    public int count;
    public int type;

    public SelectItemInfo(int type) {
        this.type = type;
    }
}
