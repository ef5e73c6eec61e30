/*
 * Per-row cache of cell views by column, filled by CloudFileGridAdapter.buildRow so cells can be
 * recycled.
 */
package unnamed;

import android.view.View;

class GridRowHolder {
    View[] cells = new View[3 * 4];
}
