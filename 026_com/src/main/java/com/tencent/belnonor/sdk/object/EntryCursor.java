/*
 * Abstract cursor over a list of DataEntry objects, with an integer position that starts at 0 and
 * only moves forward, plus an optional list of group ids and an id string. Callers move to the
 * first entry, read getCurrentValue, and advance with moveToNext until isAfterLast; estimateSize
 * sums the entries' estimates with extra for group ids and the id.
 */
package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.interfaces.IEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class EntryCursor implements IEntity {
    protected boolean editGroupNumberData;
    protected List groupIds;
    protected Integer position = Integer.valueOf(0);
    /**
     * estimateSize and getCurrentValue cast each element to DataEntry, so any other element type
     * makes them throw ClassCastException.
     */
    public ArrayList values = new ArrayList();
    protected String id = "";

    public void addValues(ArrayList vals) {
        if (vals != null) {
            this.values.addAll(vals);
        }
    }

    public void setGroupIds(List ids) {
        this.groupIds = ids;
    }

    public int estimateSize() {
        int s = 0;
        Iterator it = this.values.iterator();
        while (it.hasNext()) {
            DataEntry d = (DataEntry) it.next();
            s += d.estimateSize();
        }
        if (this.groupIds != null) {
            // Each group id counts 16 and each id char 2, plus a fixed 115: entries totalling 63,
            // two group ids and id "ab" give 63+32+43+4+72 = 214.
            s += this.groupIds.size() << 4;
        }
        return ((this.id.length() << 1) + (s + 43)) + 72;
    }

    public int getCount() {
        return this.values.size();
    }

    public DataEntry getCurrentValue() {
        // Returns null only when the list is empty; the position is not checked against the size
        // here, so check isAfterLast after moving.
        return isEmpty() ? null : (DataEntry) this.values.get(this.position.intValue());
    }

    public List getGroupIds() {
        return this.groupIds;
    }

    public String getId() {
        return this.id;
    }

    public boolean isAfterLast() {
        return this.position.intValue() >= this.values.size();
    }

    public boolean isEditGroupNumberData() {
        return this.editGroupNumberData;
    }

    public boolean isEmpty() {
        return this.values.size() <= 0;
    }

    public boolean isLast() {
        // An empty list counts as being at its last entry.
        return this.values.size() == 0 || this.position.intValue() == this.values.size() - 1;
    }

    public boolean moveToFirst() {
        if (this.values.size() <= 0) {
            return false;
        }
        this.position = 0;
        return true;
    }

    public boolean moveToNext() {
        // Always advances and returns true, even past the end; isAfterLast is what detects the
        // end.
        this.position = Integer.valueOf(this.position.intValue() + 1);
        return true;
    }

    public void putValue(DataEntry entry) {
        if (entry != null) {
            this.values.add(entry);
        }
    }

    public void setId(String id) {
        this.id = id;
    }
}
