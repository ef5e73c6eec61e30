/*
 * Keeps one grid row's cell views by slot so rebinding can reuse them.
 */
package unnamed;

import android.view.View;

class FileManagerRowHolder {
    View[] views = new View[12];
}
