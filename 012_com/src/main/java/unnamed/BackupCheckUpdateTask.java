/*
 * Runs on the main handler after BackupCountTask has counted a category. It flips the row's title
 * selection and brings the item's selected flag and totals in line with it.
 */
package unnamed;

class BackupCheckUpdateTask implements Runnable {

    final BackupCountTask task;

    BackupCheckUpdateTask(BackupCountTask backupCountTask) {
        this.task = backupCountTask;
    }

    @Override
    public void run() {
        this.task.holder.titleText.setSelected(!this.task.holder.titleText.isSelected());
        this.task.item.selected = this.task.holder.titleText.isSelected();
        if (this.task.item.selected) {
            this.task.item.selectedTotal = this.task.item.count;
        } else {
            // Deselecting zeroes count as well as selectedTotal, so afterwards the item's count
            // reads zero.
            this.task.item.selectedTotal = 0;
            this.task.item.count = 0;
        }
        this.task.adapter.notifyDataSetChanged();
    }

}
