/*
 * Copies inputLength and totalLength into the activity's two text fields.
 */
package unnamed;

class ProxyRefreshRunnable implements Runnable {

	final ChatHistoryProxyObserver observer;

	ProxyRefreshRunnable(ChatHistoryProxyObserver paramChatHistoryProxyObserver) {

		this.observer = paramChatHistoryProxyObserver;

	}

	public void run() {
		
		this.observer.history.inputField.setText(String.valueOf(this.observer.history.inputLength));
		// The cursor is moved to the end of the input field, after the number just set.
		this.observer.history.inputField.setSelection(this.observer.history.inputField.getText().length());
		this.observer.history.countField.setText(String.valueOf(this.observer.history.totalLength));
		
	}
}
