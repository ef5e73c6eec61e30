/*
 * Holds one laid-out line as two parallel lists: the text cells, and the rects where those cells
 * are drawn. addCell fills both lists in step, and removeFrom trims them from the end. The lists
 * are created on the first addCell, so a line with no cells has no lists and its getters return
 * null or zero.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import android.graphics.Rect;

import java.util.ArrayList;

public class TextCellLayout$MeasuredLine
{
    private ArrayList cells;
    ArrayList rects;
    final TextCellLayout layout;

    public TextCellLayout$MeasuredLine(TextCellLayout layout)
    {
        this.layout = layout;
    }

    private void ensureLists()
    {
        if (this.cells == null) {
            this.cells = new ArrayList(1);
        }
        if (this.rects == null) {
            this.rects = new ArrayList(1);
        }
    }

    /**
     * Index i of cells and index i of rects always describe the same part, so callers read a cell
     * and its rect with one index.
     */
    public void addCell(TextCell cell, Rect rect)
    {
        ensureLists();
        this.cells.add(cell);
        this.rects.add(rect);
    }

    public TextCell getCell(int index)
    {
        if (this.cells != null) {
            return (TextCell)this.cells.get(index);
        }
        return null;
    }

    public Rect getRect(int index)
    {
        if (this.rects != null) {
            return (Rect)this.rects.get(index);
        }
        return null;
    }

    /**
     * Drops every cell and rect from position index onwards, removing from the end. An index
     * past the size does nothing, and an index equal to the size removes nothing.
     */
    public void removeFrom(int index)
    {
        if (this.cells != null)
        {
            int size = this.cells.size();
            if (index <= size) {
                for (int j = 0; j < size - index; j++)
                {
                    this.cells.remove(size - j - 1);
                    this.rects.remove(size - j - 1);
                }
            }
        }
    }

    public int getCellCount()
    {
        // Uses the smaller of the two sizes, so any index below the result is valid in both lists.
        if ((this.cells != null) && (this.rects != null))
        {
            int cellCount = this.cells.size();
            int rectCount = this.rects.size();
            return cellCount < rectCount ? cellCount : rectCount;
        }
        return 0;
    }
}
