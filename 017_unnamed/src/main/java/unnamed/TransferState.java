/*
 * Nine transfer states; TransferStateSwitchMap indexes its table by their ordinals.
 */
package unnamed;

public enum TransferState
{
    unknown, request, download_pause, upload_pause, download_done, upload_done, downloading, uploading, overdue
    ;
}
