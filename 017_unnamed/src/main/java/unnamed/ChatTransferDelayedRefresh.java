/*
 * Runnable that clears the chat activity's loading flag; the transfer handler posts it 600 ms
 * after stopping an item's progress view.
 */
package unnamed;

class ChatTransferDelayedRefresh implements Runnable {
    final ChatTransferHandler owner;

    ChatTransferDelayedRefresh(ChatTransferHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.setLoading(false);
    }
}
