package unnamed;

import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.TextCell;

import java.util.Comparator;

/** Orders the parsed cells of a CellTextView by where their text starts (range.first). */
public final class CellPositionComparator implements Comparator<Object> {
    private final CellTextView view;

    public CellPositionComparator(CellTextView view) {
        this.view = view;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        int l = ((Integer) ((TextCell) lhs).range.first).intValue();
        int r = ((Integer) ((TextCell) rhs).range.first).intValue();
        return l < r ? -1 : (l == r ? 0 : 1);
    }
}
