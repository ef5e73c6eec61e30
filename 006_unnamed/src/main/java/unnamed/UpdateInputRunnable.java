/*
 * Writes the history's current page and total page count into their text views and places the page
 * field's cursor after the number; ChatProxyObserver posts it to the UI thread after page info is
 * updated.
 */
package unnamed;

class UpdateInputRunnable implements Runnable {
    final ChatProxyObserver observer;

    UpdateInputRunnable(ChatProxyObserver paramChatProxyObserver) {
        observer = paramChatProxyObserver;
    }

    @Override
    public void run() {
        observer.history.pageEditText.setText(String.valueOf(observer.history.currentPage));
        observer.history.pageEditText.setSelection(observer.history.pageEditText.getText().length());
        observer.history.totalPagesText.setText(String.valueOf(observer.history.totalPages));
    }
}
