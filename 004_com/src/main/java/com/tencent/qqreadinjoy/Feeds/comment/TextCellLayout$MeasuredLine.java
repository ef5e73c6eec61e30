/*
 * Holds one laid-out line as two parallel lists: the text cells placed on it and the rectangle
 * each one occupies, so index i of one list matches index i of the other. Both lists are created
 * on the first addCell, so a line that never got a cell reports zero cells and null lookups.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import android.graphics.Rect;

import java.util.ArrayList;

public class TextCellLayout$MeasuredLine
{
    private ArrayList cells;
    ArrayList rects;
    final TextCellLayout layout;

    public TextCellLayout$MeasuredLine(TextCellLayout paramTextCellLayout)
    {
        this.layout = paramTextCellLayout;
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

    public void addCell(TextCell paramTextCell, Rect paramRect)
    {
        ensureLists();
        this.cells.add(paramTextCell);
        this.rects.add(paramRect);
    }

    public TextCell getCell(int paramInt)
    {
        if (this.cells != null) {
            return (TextCell)this.cells.get(paramInt);
        }
        return null;
    }

    public Rect getRect(int paramInt)
    {
        if (this.rects != null) {
            return (Rect)this.rects.get(paramInt);
        }
        return null;
    }

    /**
     * Keeps the first paramInt cells and rects and deletes the rest from the end. For example,
     * with size 5 and paramInt 2 it removes indexes 4, 3 and 2. An index above the size leaves the
     * line unchanged.
     */
    public void removeFrom(int paramInt)
    {
        if (this.cells != null)
        {
            int i = this.cells.size();
            if (paramInt <= i) {
                for (int j = 0; j < i - paramInt; j++)
                {
                    this.cells.remove(i - j - 1);
                    this.rects.remove(i - j - 1);
                }
            }
        }
    }

    /**
     * Returns the size of the shorter list, or 0 before any cell is added.
     */
    public int getCellCount()
    {
        if ((this.cells != null) && (this.rects != null))
        {
            int i = this.cells.size();
            int j = this.rects.size();
            return i < j ? i : j;
        }
        return 0;
    }
}
