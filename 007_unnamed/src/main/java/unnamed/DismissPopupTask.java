/*
 * Runnable that dismisses the popup menu held by the given item click listener when it runs.
 */
package unnamed;

class DismissPopupTask implements Runnable {
    final PopupMenuItemClickListener clickListener;

    DismissPopupTask(PopupMenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.popupMenu.dismissMenu();
    }
}
