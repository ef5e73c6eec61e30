package unnamed;

/**
 * Callback that receives a TransferInfo for one transfer event.
 */
public interface TransferListener {
    public void onTransfer(TransferInfo info);
}
