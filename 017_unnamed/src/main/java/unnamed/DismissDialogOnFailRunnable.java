/*
 * Delayed task that closes the progress dialog after a failed modify, checking again at run time
 * whether it is still showing and the activity is not finishing.
 */
package unnamed;

class DismissDialogOnFailRunnable implements Runnable
{
    final DiscussionChangeObserver owner;

    DismissDialogOnFailRunnable(DiscussionChangeObserver o)
    {
        owner = o;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) if (!owner.activity.isFinishing())
            owner.activity.progressDialog.dismiss();
    }
}
