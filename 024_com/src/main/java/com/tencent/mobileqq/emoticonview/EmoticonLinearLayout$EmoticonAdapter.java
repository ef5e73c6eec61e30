/*
 * Models one page of an emoticon grid. A shared list is cut into pages of rows × columns cells.
 * getIndexAt maps a cell of the current page to a list index, and getEmoticonAt turns that index
 * into the emoticon, the delete entry, or null for an empty cell. Subclasses draw cells in
 * bindItem, and changes reach the layout through the observer given by setObserver.
 */
package com.tencent.mobileqq.emoticonview;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

public abstract class EmoticonLinearLayout$EmoticonAdapter {
    int columns;
    EmoticonInfo deleteInfo;
    EmoticonLinearLayout$DataObserver observer;
    List<EmoticonInfo> emoticons;
    boolean deleteButtonEnabled;
    int rows;
    boolean loaded;
    int page;
    int pageSize;

    public EmoticonInfo getDeleteInfo() {
        return this.deleteInfo;
    }

    public void setDeleteInfo(EmoticonInfo deleteInfo) {
        this.deleteInfo = deleteInfo;
    }

    public boolean hasDeleteButton() {
        return this.deleteButtonEnabled;
    }

    public void setDeleteButton(boolean deleteButtonEnabled) {
        this.deleteButtonEnabled = deleteButtonEnabled;
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    void setObserver(EmoticonLinearLayout$DataObserver observer) {
        this.observer = observer;
    }

    public List<EmoticonInfo> getEmoticons() {
        return this.emoticons;
    }

    public void notifyDataChanged() {
        if (this.observer != null) {
            this.observer.onDataChanged();
        }
    }

    public void setEmoticons(List<EmoticonInfo> emoticons) {
        this.emoticons = emoticons;
    }

    public int getColumns() {
        return this.columns;
    }

    public int getRows() {
        return this.rows;
    }

    // Returns -1 for the last cell of a page when that cell holds the delete button.
    public int getIndexAt(int index) {
        if (this.deleteButtonEnabled) {
            // Example with pageSize 21 and the delete button on: cell 20 gives -1, and cell 5 of
            // page 2 maps to 2 × 20 + 5 = 45, because each page shows only 20 emoticons. Without
            // the button the same cell would map to 47.
            if ((index + 1) % this.pageSize == 0) {
                return -1;
            }
            return (this.page * (this.pageSize - 1)) + index;
        }
        return (this.page * this.pageSize) + index;
    }

    /**
     * The first argument goes to rows and the second to columns, and pageSize is their product.
     * The observer must already be set, as setAdapter does, since it is notified here.
     */
    public void setGridSize(int columns, int rows) {
        this.rows = columns;
        this.columns = rows;
        this.pageSize = columns * rows;
        this.observer.onGridChanged();
    }

    public EmoticonInfo getEmoticonAt(int index) {
        index = getIndexAt(index);
        if (index == -1) {
            return this.deleteInfo;
        }
        // Cells past the end of the list, or any cell when no list is set, give null.
        return (this.emoticons == null || index >= this.emoticons.size()) ? null : this.emoticons.get(index);
    }

    public abstract void bindItem(int position, RelativeLayout item, ViewGroup parent);
}
