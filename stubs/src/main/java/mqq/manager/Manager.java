// Stands in for the messaging platform's manager interface (part of its SDK, not of this build).
package mqq.manager;

/** A per-runtime service, told when its runtime goes away. */
public interface Manager {
	void onDestroy();
}
