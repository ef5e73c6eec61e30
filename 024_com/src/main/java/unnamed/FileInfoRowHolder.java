/*
 * Caches one grid row's cell views by slot so rows can reuse them.
 */
package unnamed;

import android.view.View;

class FileInfoRowHolder {
    View[] views = new View[12];
}
