// Stands in for the messaging platform's servlet observer (part of its SDK, not of this build).
package mqq.observer;

/** Told the outcome of a servlet request. */
public interface BusinessObserver {
	void onReceive(int type, boolean isSuccess, android.os.Bundle bundle);
}
