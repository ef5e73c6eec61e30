/*
 * Receiver for a message to display and for its dismissal.
 */
package unnamed;

public interface MessageListener2 {
    void showMessage(String message);

    void onDismiss();
}
