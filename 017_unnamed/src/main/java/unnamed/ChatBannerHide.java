/*
 * Runnable that hides the owning worker's chat banner by setting its view visibility to GONE.
 */
package unnamed;

class ChatBannerHide implements Runnable {
    final ChatMessageWorker owner;

    ChatBannerHide(ChatMessageWorker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.bannerView.setVisibility(8);
    }
}
