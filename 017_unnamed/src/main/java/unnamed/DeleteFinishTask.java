/*
 * Posted by TransferHandler 1500 ms after it updates the deleting dialog for message 1114116. It
 * closes that dialog, frees the current image and finishes the preview.
 */
package unnamed;

class DeleteFinishTask
    implements Runnable
{
    final TransferHandler transferHandler;

    DeleteFinishTask(TransferHandler transferhandler)
    {
        transferHandler = transferhandler;
    }

    public void run()
    {
        transferHandler.preview.deletingProgressDlg.dismiss();
        transferHandler.preview.recycleCurrImage();
        transferHandler.preview.finish();
    }
}
