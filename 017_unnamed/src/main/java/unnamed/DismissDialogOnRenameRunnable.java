/*
 * Delayed task that closes the progress dialog after a failed rename.
 */
package unnamed;

class DismissDialogOnRenameRunnable implements Runnable
{
    final DiscussionChangeObserver owner;

    DismissDialogOnRenameRunnable(DiscussionChangeObserver o)
    {
        owner = o;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        // The checks repeat at run time because during the 1500 ms delay the dialog may have
        // closed or the activity may have begun finishing.
        if (owner.activity.progressDialog == null || !owner.activity.progressDialog.isShowing()) return;
        if (!owner.activity.isFinishing())
        {
            owner.activity.progressDialog.dismiss();
        }
    }
}
