/*
 * Runs 1500 ms after TransferHandler updates the deleting dialog for message 1114115. It closes
 * that dialog, keeps indexInAlbum inside the shrunken fileKeysList and sends the result back to
 * the caller. It then closes the preview or slides to the new index.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.activity.PhotoPreview;

class DeleteCompleteTask
    implements Runnable
{
    final TransferHandler transferHandler;

    DeleteCompleteTask(TransferHandler transferhandler)
    {
        transferHandler = transferhandler;
    }

    public void run()
    {
        transferHandler.preview.deletingProgressDlg.dismiss();
        // An index equal to the list size means the removed photo was the last one. For example,
        // with three keys left, index 3 becomes 2.
        if (transferHandler.preview.indexInAlbum == transferHandler.preview.fileKeysList.size())
        {
            PhotoPreview photopreview1 = transferHandler.preview;
            photopreview1.indexInAlbum = -1 + photopreview1.indexInAlbum;
        }
        transferHandler.preview.photosInAlbumCount = transferHandler.preview.fileKeysList.size();
        Intent intent = new Intent();
        PhotoPreview photopreview = transferHandler.preview;
        boolean flag = false;
        if (photopreview.portraitChanged)
            flag = true;
        intent.putExtra("changed", flag);
        transferHandler.preview.setResult(-1, intent);
        // An empty album leaves nothing to show, so the activity finishes.
        if (transferHandler.preview.photosInAlbumCount == 0)
            transferHandler.preview.finish();
        else
            transferHandler.preview.slideToPortrait(transferHandler.preview.indexInAlbum);
    }
}
