/*
 * Runnable that passes the owner's activity to LiteMutiPicViewerActivity.updateViewer each time it
 * runs.
 */
package unnamed;

import com.welveno.activities.LiteMutiPicViewerActivity;

class PicViewerTask implements Runnable
{
    final PicViewerHost owner;

    PicViewerTask(PicViewerHost param)
    {
        owner = param;
    }

    public void run()
    {
        LiteMutiPicViewerActivity.updateViewer(owner.activity);
    }
}
