/*
 * Main-thread step after PictureBackupTask: it writes the picture count into the type-32 item and
 * redraws.
 */
package unnamed;

import java.util.ArrayList;

class PictureBackupResultTask implements Runnable {

    final PictureBackupTask task;

    final ArrayList result;

    PictureBackupResultTask(PictureBackupTask pictureBackupTask, ArrayList arrayList) {
        this.task = pictureBackupTask;
        this.result = arrayList;
    }

    @Override
    public void run() {
        SelectItemInfo item = this.task.adapter.getItemByType(32);
        // A null result counts as zero.
        item.count = this.result == null ? 0 : this.result.size();
        // An item with nothing selected is unmarked; an item with a non-zero selectedTotal keeps
        // its flag.
        if (item.selectedTotal == 0) {
            item.selected = false;
        }
        this.task.adapter.notifyDataSetChanged();
    }

}
