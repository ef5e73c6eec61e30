/*
 * Holds one cell holder per column for a row of the three-column list; the array length follows
 * NUM_COLUMS, and each cell holder is created up front for bindCells to fill.
 */
package com.syteria.ui.cover;

import unnamed.CoverCellHolder;

public class QZoneCoverListMoreAdapter$CoverItemHolder {
    CoverCellHolder[] cells;
    final QZoneCoverListMoreAdapter owner;

    public QZoneCoverListMoreAdapter$CoverItemHolder(QZoneCoverListMoreAdapter owner) {
        this.owner = owner;
        this.cells = new CoverCellHolder[QZoneCoverListMoreAdapter.NUM_COLUMS];

        for (int i = 0; i < this.cells.length; ++i) {
            this.cells[i] = new CoverCellHolder(owner);
        }

    }
}
